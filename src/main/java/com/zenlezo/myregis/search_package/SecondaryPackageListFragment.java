/*
 * Loads the secondary packages for the chosen main package, lets the user pick some, and hands the
 * picks on to a confirm screen. onCreateView binds the views and calls initView, which wires the
 * next button, adds the title to the app bar and calls loadPackages. loadPackages sends a GET
 * whose URL is built from MyRegisApplication.mainPackageCode and, in its success callback, shows
 * either the empty message or a SearchPackageAdapter that reports picks back through
 * onSelectedPackagesChanged. The next button turns the picks into codes, stores them in
 * MyRegisApplication and the MYREGIS_DATA preference, and replaces this screen with
 * ConfirmSelectedPackageFragment on the back stack.
 */
package com.zenlezo.myregis.search_package;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.d.OcrInfo;
import com.zenlezo.myregis.search_package.model.SearchPackageResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SecondaryPackageListFragment extends Fragment implements PackageSelectionListener {

    /**
     * Log tag
     */
    private final String logTag = "myRegis: " + SecondaryPackageListFragment.class.getSimpleName();
    /**
     * Packages loaded from the service
     */
    List<SearchPackageResponse> packages;
    /**
     * Copy of the adapter's selection, replaced on each onSelectedPackagesChanged call.
     */
    List<SearchPackageResponse> selectedPackages;
    /**
     * Object that used to populate data in to a RecyclerView
     */
    RecyclerView.Adapter<SearchPackageAdapter.PackageHolder> adapter;
    /**
     * Layout manager of the recycler view
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Shows the loading dialog
     */
    DialogManager loadingHelper;

    /**
     * LinearLayout that control app bar center
     */
    @BindView(R.id.center)
    LinearLayout linearLayoutCenterAppBar;
    /**
     * LinearLayout use for back button
     */
    @BindView(R.id.back)
    LinearLayout linearLayoutBack;
    /**
     * imageView next button
     */
    @BindView(R.id.arrow_forward)
    ImageView imageViewNext;
    /**
     * Title text view in the app bar
     */
    TextView titleView;
    /**
     * RecyclerView that used to show content package
     */
    @BindView(R.id.rc_secondary_package)
    RecyclerView recyclerView;
    /**
     * TextView shown when no package is available
     */
    @BindView(R.id.tv_no_package_secondary_package)
    TextView textViewNoPackage;
    /**
     * prgress bar show loading status
     */
    @BindView(R.id.progress_loader)
    ProgressBar progressBar;

    /**
     * default constructor
     */
    public SecondaryPackageListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(logTag, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_secondary_package_list_list, container, false);

        // create dialog for showing loading message.
        if (loadingHelper == null) {
            // Fields outlive the view, so a rebuilt view reuses the helper made the first time.
            loadingHelper = new DialogManager(getContext());
        }

        // Created here so the next button has a list to iterate even before any pick is made; a
        // pick sends nothing, which moves on with an empty code list.
        if (selectedPackages == null) {
            selectedPackages = new ArrayList<>();
        }

        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this, view);
        initView(view.getContext());


        return view;
    }

    public void initView(Context context) {
        Log.i(logTag, "iniView()");
        // Shown here and dismissed at the end of this method, after loadPackages returns.
        loadingHelper.showLoadingDialog();

        // click next button
        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Codes follow the order in which packages were picked.
                List<String> selectedPackageCode = new ArrayList<>();

                for (SearchPackageResponse searchPackageResponse : selectedPackages) {
                    Log.d(logTag, "searchPackageResponse: " + searchPackageResponse.toString());
                    selectedPackageCode.add(searchPackageResponse.getCode());
                }

                Log.d(logTag, "selectedPackageCode: " + selectedPackageCode.toString());

                // The same code list is stored in MyRegisApplication and, below, as the items of
                // OcrInfo.
                MyRegisApplication.setTextLines(selectedPackageCode);

                // get my regis data from preference store
                PreferenceStore preferenceStore = new PreferenceStore(context);
                String myRegisData = preferenceStore.getString("MYREGIS_DATA", "");
                Log.d(logTag, "myRegisData: " + myRegisData);

                // Same read pattern as PackageAdapter.saveSelection: missing data gives a new
                // OcrInfo, and the main package value and text saved there are kept.
                OcrInfo ocrInfo = new Gson().fromJson(myRegisData, OcrInfo.class);

                if (ocrInfo == null) {
                    ocrInfo = new OcrInfo();
                }

                ocrInfo.setItems(selectedPackageCode);

                // The confirm screen gets the main package description saved by PackageAdapter and
                // the text of the selected list's toString.
                preferenceStore.putPreference("MYREGIS_DATA", ocrInfo.toString());

                // Confirm List of package.
                ConfirmSelectedPackageFragment confirmSelectedPackageFragment =
                        ConfirmSelectedPackageFragment.newInstance(ocrInfo.getText(), selectedPackages.toString());

                //switch fragment package select
                FragmentManager fragmentManager = getFragmentManager();
                // getFragmentManager is null when the fragment is not attached, and this throws at
                // once rather than later on the transaction.
                Objects.requireNonNull(fragmentManager);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame, confirmSelectedPackageFragment);
                // Kept on the back stack under "package", so back returns to this list.
                ft.addToBackStack("package");
                ft.commit();
            }
        });

        // Built in code, not from the layout, and added to the centre of the app bar.
        titleView = new TextView(context);
        titleView.setText("\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e41\u0e1e\u0e04\u0e40\u0e01\u0e08\u0e40\u0e2a\u0e23\u0e34\u0e21");

        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));

        titleView.setTextColor(getResources().getColor(R.color.colorPrimary));

        // adding view to appbar
        linearLayoutCenterAppBar.addView(titleView);

        loadPackages();

        ViewUtils.applyFont(context, titleView, textViewNoPackage);

        loadingHelper.dismissDialog();
        // hide progress loader
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Load Secondary package from internet using service utils
     */
    public void loadPackages() {
        String url;

        try {
            // A null activity throws here and the outer catch only logs it, so no request is sent.
            TelephonyManager telephonyManager = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
            UserProfile userProfile = new UserProfile().loadUser(getActivity());

            // request parameters as key and value pairs.
            Map<String, String> params = new HashMap<>();
            params.put("channel", "PM-Mobile");
            // extId and userId both carry the user id.
            params.put("extId", userProfile.getUserId());
            params.put("imei", DeviceUtils.getAndroidId(getActivity(), telephonyManager));
            params.put("userId", userProfile.getUserId());

            // The code in MyRegisApplication.mainPackageCode fills the placeholder in packageSoUrl.
            // PackageAdapter.saveSelection sets it to the chosen main package code.
            url = String.format(ApiUrls.packageSoUrl, MyRegisApplication.mainPackageCode);

            // Send request to server to get the secondary package list.
            ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET,
                    params, null, new ServiceUtils.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {

                            Log.d(logTag, "Response: " + response);
                            // Only the exact body "[]" takes the empty branch; a body of "null"
                            // parses to null, fails hasPackages, and leaves both views as they
                            // were.
                            Log.d(logTag, "Response empty:" + response.equalsIgnoreCase("[]"));
                            //when service returns an empty list
                            if ("[]".equalsIgnoreCase(response)) {
                                Log.d(logTag, "Response empty: " + response);

                                // A detached fragment has no activity, so the reply is dropped.
                                if (getActivity() == null) {
                                    return;
                                }
                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        recyclerView.setVisibility(View.GONE);
                                        textViewNoPackage.setVisibility(View.VISIBLE);
                                        textViewNoPackage.setTextSize(24);
                                    }
                                });
                            } else {
                                // when service give data then update page
                                try {
                                    Type listType = new TypeToken<List<SearchPackageResponse>>() {
                                    }.getType();
                                    // Malformed JSON throws JsonSyntaxException, which is caught
                                    // below and only logged.
                                    List<SearchPackageResponse> responses = new Gson().fromJson(response, listType);

                                    if (hasPackages(responses)) {
                                        packages = responses;
                                        final FragmentActivity fragmentActivity = getActivity();
                                        if (fragmentActivity == null) {
                                            return;
                                        }

                                        fragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                recyclerView.setVisibility(View.VISIBLE);
                                                textViewNoPackage.setVisibility(View.GONE);

                                                recyclerView.setHasFixedSize(true);
                                                layoutManager = new LinearLayoutManager(fragmentActivity);
                                                recyclerView.setLayoutManager(layoutManager);
                                                // The adapter gets the parsed list and this fragment
                                                // as its listener; a new adapter is built for each
                                                // response and starts with an empty selection.
                                                adapter = new SearchPackageAdapter(fragmentActivity, responses, SecondaryPackageListFragment.this);
                                                recyclerView.setAdapter(adapter);
                                            }
                                        });
                                    }

                                } catch (JsonSyntaxException e) {
                                    Log.e(logTag, e.getMessage(), e);
                                }

                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Failures are only logged; the list and the empty message stay as
                            // they were.
                            Log.e(logTag, e.getMessage(), e);
                        }
                    });

        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
    }


    /**
     * True only for a non-null, non-empty list.
     */
    boolean hasPackages(List<SearchPackageResponse> packages) {
        return packages != null && !packages.isEmpty();
    }

    @Override
    public void onSelectedPackagesChanged(List<SearchPackageResponse> packages) {
        // Copies the list, so later changes inside the adapter reach this field only through the
        // next callback.
        selectedPackages = new ArrayList<>(packages);
    }

    /**
     * Navigates back to the previous screen.
     */
    @OnClick(R.id.back)
    public void back() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

}
