/*
 * Hosts the report screen's title bar and tabbed pages. onCreateView inflates the layout and binds
 * the title views with ButterKnife. onViewCreated connects a ViewPager to a
 * ReportSummaryPagerAdapter and a TabLayout, and each onResume creates a DialogManager and then
 * sets up the title bar. setupTitleBar uses progressHelper, so it depends on onResume having
 * created it first. The back arrow pops the fragment back stack.
 */
package com.zenlezo.myregis.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;

public class ReportOpenSimFragment extends Fragment {

    private final String logTag = "myRegis: " + ReportOpenSimFragment.class.getSimpleName();

    ViewPager viewPager;

    ReportSummaryPagerAdapter pagerAdapter;

    DialogManager progressHelper;

    @BindView(R.id.textViewTitle)
    TextView titleTextView;

    @BindView(R.id.imageViewBackTitle)
    ImageView backTitleImageView;

    @Override
    public void onResume() {
        super.onResume();
        // A fresh DialogManager is made on every resume, before setupTitleBar needs it.
        progressHelper = new DialogManager(getContext());
        setupTitleBar(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new ReportSummaryPagerAdapter(getChildFragmentManager());
        viewPager = view.findViewById(R.id.pagerReport);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tabLayoutReport);
        // The tabs take their count and titles from the adapter through the ViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setupTitleBar(Context context) {
        progressHelper.showLoadingDialog();
        ViewUtils.applyFont(context, titleTextView);
        titleTextView.setText("Report");
        backTitleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick()");
                Log.d(logTag, "getFragmentManager(): " + getFragmentManager());
                // This pops the top back-stack entry at once. With an empty back stack it returns
                // false and nothing changes.
                getFragmentManager().popBackStackImmediate();
            }
        });
        progressHelper.dismissDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_open_sim, container, false);
        // The bound title views stay null until this runs, so setupTitleBar must not be called
        // before onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }
}
