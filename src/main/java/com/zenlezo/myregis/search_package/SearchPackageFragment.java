/*
 * Lets the user pick a package while highlighting the fourth of four step indicators. It styles
 * the steps, toolbar title and search field, then fetches the package list for the stored user
 * over HTTP and shows it in a recycler view. The response callback keeps the parsed list in
 * packages and fills the view on the UI thread. The keyboard search action, or a tap on the search
 * field's right icon, then filters packages by getDescT into a new adapter. Back defers to the
 * activity, and Next only shows a dialog asking the user to choose a package.
 */
package com.zenlezo.myregis.search_package;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.search_package.model.SearchPackageResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchPackageFragment extends Fragment {

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.step1) TextView step1;
    @BindView(R.id.step2) TextView step2;
    @BindView(R.id.step3) TextView step3;
    @BindView(R.id.step4) TextView step4;
    @BindView(R.id.tvStep1) TextView tvStep1;
    @BindView(R.id.tvStep2) TextView tvStep2;
    @BindView(R.id.tvStep3) TextView tvStep3;
    @BindView(R.id.tvStep4) TextView tvStep4;
    @BindView(R.id.center) LinearLayout center;
    @BindView(R.id.etSearch) EditText etSearch;

    private final String logTag = "myRegis: " + SearchPackageFragment.class.getSimpleName();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * The last non-empty list loaded from the server, which filterPackages always filters in full,
     * never a previous result.
     */
    List<SearchPackageResponse> packages;
    TextView titleView;

    private void setupViews() {
        // The current step gets a 12 px ring against 5 px for the others, and a corner radius of
        // 250 rounds any badge up to 500 px across into a circle.
        GradientDrawable currentStepRing = new GradientDrawable();
        currentStepRing.setCornerRadius(250);
        currentStepRing.setColor(Color.WHITE);
        currentStepRing.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step4.setBackground(currentStepRing);

        // One drawable instance is shared by three views, so changing it later would change all
        // three backgrounds.
        GradientDrawable stepRing = new GradientDrawable();
        stepRing.setCornerRadius(250);
        stepRing.setStroke(5, getResources().getColor(R.color.colorPrimary));
        stepRing.setColor(Color.WHITE);
        step2.setBackground(stepRing);
        step1.setBackground(stepRing);
        step3.setBackground(stepRing);

        step4.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep4.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The title is built in code and appended to the toolbar's center container each time
        // setupViews runs.
        titleView = new TextView(getActivity());
        titleView.setText(getString(R.string.label_select_package));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(R.dimen.font_label_toolbar_size));
        titleView.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(titleView);

        GradientDrawable searchBackground = new GradientDrawable();
        searchBackground.setCornerRadius(20);
        searchBackground.setColor(Color.LTGRAY);
        etSearch.setBackground(searchBackground);
        // The keyboard search action and a tap on the right-side icon both lead to the same
        // filterPackages call.
        etSearch.setOnEditorActionListener(this::onSearchAction);
        etSearch.setOnTouchListener(this::onSearchIconTouch);

        // Throws here, instead of inside applyFont, when getActivity() returns null.
        Objects.requireNonNull(getActivity());
        ViewUtils.applyFont(getActivity()
                , step1
                , step2
                , step3
                , step4
                , tvStep1
                , tvStep2
                , tvStep3
                , tvStep4
                , titleView
                , etSearch
        );
    }

    /**
     * Returning true only for IME_ACTION_SEARCH consumes that action, and other actions fall
     * through to the default editor handling.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterPackages();
            return true;
        }
        return false;
    }

    private boolean onSearchIconTouch(View view, MotionEvent event) {
        boolean res = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable, so the field needs one set.
            // The hit zone starts one icon width left of the field's right edge: a right edge at
            // 1000 with a 60 px icon gives 940.
            int rightDrawableMinX = etSearch.getRight() - etSearch.getCompoundDrawables()[2].getBounds().width();
            // getRawX is in screen coordinates while getRight is relative to the parent, so the
            // comparison assumes the parent begins at the screen's left edge.
            if (event.getRawX() >= rightDrawableMinX) {
                filterPackages();
                res = true;
            }
        }
        return res;
    }

    /**
     * Retrieve package and show on UI
     *
     * */
    public void loadPackages() {
        // Any exception while building or sending the request, such as a null user id, is only
        // logged, and the list stays empty.
        try {
            UserProfile userProfile = new UserProfile();
            userProfile = userProfile.loadUser(getActivity());

            Map<String, String> requestHeader = new HashMap<>();
            // The request carries a fixed channel header plus the user id twice, as extId and
            // userId.
            requestHeader.put("channel", "PM-Mobile");

            Log.d(logTag, "user.getUserId(): " + userProfile.getUserId());
            Log.d(logTag, "user.getUserId(): " + userProfile.getUserId().length());
            Log.d(logTag, "user.getUserId(): " + userProfile.getUserId().trim().length());
            // strip zero-width spaces from the user id
            requestHeader.put("extId", userProfile.getUserId().replaceAll("\u200B", ""));
            // userId keeps any zero-width spaces, and only extId is stripped.
            requestHeader.put("userId", userProfile.getUserId());

            // The unstripped user id is what gets substituted into the URL template.
            final String packageUrl = String.format(ApiUrls.packageMainUrl, userProfile.getUserId());

            // UI work in this callback is posted with runOnUiThread, so it runs on the main thread
            // whichever thread delivers the response.
            ServiceUtils.sendRequest(getActivity(), packageUrl, ServiceUtils.Method.GET, requestHeader, null, new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    Type listType = new TypeToken<List<SearchPackageResponse>>(){}.getType();
                    // Let's parse json
                    List<SearchPackageResponse> listOfPackages = new Gson().fromJson(responseBody, listType);
                    // A null or empty result leaves both the stored packages and the shown list
                    // unchanged.
                    if (hasPackages(listOfPackages)) {
                        packages = listOfPackages;
                        // If the fragment was detached before the response came, getActivity is
                        // null, and the list is kept in packages but not shown.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> populateList(activity, listOfPackages));
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e(logTag, e.getMessage(), e);
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * Each call makes a new layout manager and adapter, and the parameter hides the packages field
     * of the same name.
     */
    private void populateList(Context context, List<SearchPackageResponse> packages) {

        /*
         * Construct the data source.
         * */
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new PackageAdapter(context, packages);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * True only for a non-null list with at least one element.
     */
    boolean hasPackages(List<SearchPackageResponse> list) {
        return !(list == null || list.isEmpty());
    }

    /**
     * Does nothing until a load has stored a non-empty packages list.
     */
    public void filterPackages() {
        String searchKeyword = etSearch.getText().toString().trim();
        Context context = getActivity();
        if (hasPackages(packages)) {
            // Comparing with "" is an emptiness check on the trimmed text, so a keyword of only
            // spaces shows the full list again.
            if ("".equalsIgnoreCase(searchKeyword)) {
                adapter = new PackageAdapter(context, packages);
            } else {
                List<SearchPackageResponse> matches = new ArrayList<>();
                DateUtils dateUtils = new DateUtils();
                for (SearchPackageResponse searchPackageResponse : packages) {
                    // DateUtils.contains gets the keyword first and getDescT second. Matches keep
                    // their original order, and a keyword that matches nothing gives an empty
                    // adapter rather than the full list.
                    if (dateUtils.contains(searchKeyword, searchPackageResponse.getDescT())) {
                        matches.add(searchPackageResponse);
                    }
                }
                adapter = new PackageAdapter(context, matches);
            }
            // The adapter is new, so setAdapter is the step that puts the filtered rows on screen.
            adapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        // requireNonNull throws NullPointerException if the fragment has no activity when the
        // click arrives.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.next)
    public void next() {
        // The dialog text asks the user to select a package, and both callbacks are empty, so
        // nothing follows when the dialog closes.
        new DialogManager(getActivity()).showOkDialog("กรุณาเลือกแพคเกจ", new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_package, container, false);
        ButterKnife.bind(this, view);
        // Both calls need the ButterKnife fields bound first. setupViews runs before the request
        // starts, so the title and search listeners exist while it is pending.
        setupViews();
        loadPackages();
        return view;
    }
}
