/*
 * Shows a summary of the packages chosen earlier: a main package string and a list of secondary
 * packages, both passed as JSON through the fragment arguments. newInstance stores both strings,
 * onCreate reads them back into fields, and onCreateView binds the views with ButterKnife before
 * calling initView. initView fills the toolbar title and the main package text, and fills a
 * recycler view when there are secondary packages. Next moves on to a new VerifyAFragment through
 * the hosting MainTab, and Back hands off to the activity's back handling.
 */
package com.zenlezo.myregis.search_package;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.search_package.model.SearchPackageResponse;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.verify.VerifyAFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfirmSelectedPackageFragment extends Fragment {

    private final String logTag = "myRegis: " + ConfirmSelectedPackageFragment.class.getSimpleName();

    @BindView(R.id.progress_loader) ProgressBar progressBarLoader;
    @BindView(R.id.center) LinearLayout linearLayoutCenterAppBar;
    @BindView(R.id.next) LinearLayout linearLayoutNext;
    @BindView(R.id.back) LinearLayout linearLayoutBack;
    @BindView(R.id.tv_selected_main_package_summary_package) TextView textViewSelectedMainPackage;
    @BindView(R.id.rcv_summary_package) RecyclerView recyclerView;

    /**
     * Null until onCreate has parsed the arguments, and still null if the secondary package JSON
     * was missing.
     */
    private List<SearchPackageResponse> selectedSecondaryPackages;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter<SearchPackageAdapter.PackageHolder> adapter;
    TextView titleView;
    private String selectedMainPackage;

    /**
     * These keys must match the ones read back in onCreate. secondaryPackageJson must be a JSON array of
     * SearchPackageResponse. A null or empty string leaves the list null, and the recycler view is
     * then not filled.
     */
    public static ConfirmSelectedPackageFragment newInstance(String mainPackageJson, String secondaryPackageJson) {
        ConfirmSelectedPackageFragment fragment = new ConfirmSelectedPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selectedMainPackage", mainPackageJson);
        bundle.putString("selectedSecondaryPackage", secondaryPackageJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the fields filled in onCreate. context must be a MainTab, because the Next listener casts it.
     */
    public void initView(Context context, View view) {
        Log.d(logTag, "initView()");
        titleView = new TextView(context);
        titleView.setText("สรุปแพคเกจ");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(R.dimen.font_label_toolbar_size));
        titleView.setTextColor(getResources().getColor(R.color.colorPrimary));
        linearLayoutCenterAppBar.addView(titleView);

        // The cast and the replacement happen only on click, and the new VerifyAFragment is given
        // nothing from this fragment's state.
        linearLayoutNext.setOnClickListener(v -> ((MainTab) context).replaceFragmentWithTag(new VerifyAFragment(), "tab"));
        linearLayoutBack.setOnClickListener(this::onBackClicked);

        textViewSelectedMainPackage.setText(selectedMainPackage);
        // With no secondary packages the recycler view gets no layout manager or adapter, and its
        // visibility stays as the layout sets it.
        if (selectedSecondaryPackages != null && !selectedSecondaryPackages.isEmpty()) {
            Log.d(logTag, "Got selected package.");
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new SearchPackageAdapter(context, selectedSecondaryPackages, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
        ViewUtils.applyStyle(context, view, 1);
        // The loader is hidden only after every view is filled, and nothing here waits on a
        // request because the data is already in memory.
        progressBarLoader.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        requireActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The TypeToken keeps the generic element type, so Gson builds SearchPackageResponse
            // objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<SearchPackageResponse>>(){}.getType();
            // The main package stays as the raw argument string and is shown unchanged in the text
            // view.
            selectedMainPackage = bundle.getString("selectedMainPackage");
            selectedSecondaryPackages = new Gson().fromJson(bundle.getString("selectedSecondaryPackage"), listType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_selected_package, container, false);
        // Binding must come before initView, because initView writes to the bound fields, which
        // would otherwise still be null.
        ButterKnife.bind(this, view);
        // The Next listener casts this context to MainTab only when clicked, so a host of another
        // type fails at that click, not here.
        Context context = getContext();
        initView(context, view);
        return view;
    }
}
