/*
 * Hosts the top-up screen as two tabs, the top-up form and its history, under an app bar whose
 * back control returns home. onCreate creates the dialog helper before onCreateView binds the
 * views and styles the bar. onViewCreated then attaches the pager adapter and links the tab strip
 * to the pager.
 */
package com.zenlezo.myregis.topup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class TopUpPagerFragment extends Fragment {

    private final String tag = "myRegis: ".concat(TopUpPagerFragment.class.getSimpleName());
    @BindView(R.id.back)
    LinearLayout backLinearLayout;
    @BindView(R.id.tv_label_app_bar)
    TextView titleTextView;
    @BindView(R.id.next)
    LinearLayout nextLinearLayout;
    @BindView(R.id.viewPagerTopUp)
    ViewPager viewPager;
    @BindView(R.id.tabLayoutTopUp)
    TabLayout tabLayout;
    /**
     * Created in onCreate, before initView needs it.
     */
    DialogManager dialogHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up_pager, container, false);

        //bind view id to the view objects. (Longhand: findViewById(R.id.))
        ButterKnife.bind(this, view);
        initView(getContext(), view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getContext());
        }
    }

    public void initView(Context context, View v) {
        // The loading dialog is shown and dismissed within this synchronous method.
        dialogHelper.showLoadingDialog();

        ViewUtils.applyStyle(context, v, Typeface.BOLD);
        //set title
        titleTextView.setText(R.string.top_up_title);
        //hide btn menu
        nextLinearLayout.setVisibility(View.INVISIBLE);

        //go to home
        backLinearLayout.setOnClickListener(backView -> onBackClicked(backView));

        // The back lambda set above replaces the debounced listener the binder attached during
        // bind, since a view keeps only one click listener. Both paths call goToHome.
        dialogHelper.dismissDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab's fragment, so each
        // tab's onResume runs when that tab is shown.
        TopUpPagerAdapter adapter = new TopUpPagerAdapter(this.getFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // The adapter is set before setupWithViewPager so the tabs take their titles from
        // getPageTitle.
        viewPager.setAdapter(adapter);
        //tab layout + view pager
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClicked(View v) {
        goToHome();
    }

    @OnClick(R.id.back)
    void goToHome() {
        // Replaces R.id.frame's content with a new HomeFragment. requireNonNull throws if the
        // fragment is detached.
        FragmentTransaction ft = Objects.requireNonNull(this.getFragmentManager()).beginTransaction();
        ft.replace(R.id.frame, new HomeFragment());
        ft.commit();
    }
}
