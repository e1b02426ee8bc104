/*
 * Shows a seller's profile card, an ads slider, and two lists of mobile numbers: those completed
 * today and those still incomplete. Two buttons switch between the lists. Each onResume makes a
 * fresh DialogManager, fills the profile and slider from JSON kept in PreferenceStore, and
 * requests both lists. Each button click restyles the buttons, swaps list visibility and reloads
 * one list. Both loaders post a JSON body with a device id and user id. On a SUCCESS response they
 * walk the "invtMast" array and add views through addMobileNumberRow and addDateHeader. Those
 * methods push each view change through runOnUiThread and check isAdded first.
 */
package com.zenlezo.myregis.sim_status;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.login.LoginProfile;
import com.zenlezo.myregis.promotion.f.PromotionArticle;
import com.zenlezo.myregis.slider.AdsSliderAdapter;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimStatusFragment extends Fragment {

    private static final String logTag = "myRegis: " + SimStatusFragment.class.getSimpleName();
    /**
     * Package-private and replaced on every onResume. showProfile, both loaders, the slider
     * adapter and each report button's click handler all show dialogs through it.
     */
    DialogManager loader;

    @BindView(R.id.partnerNameTextView)
    TextView partnerNameTextView;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.textViewNoMobileNoList)
    TextView textViewNoMobileList;

    @BindView(R.id.avatarImageViewProfile)
    ImageView partnerImageView;

    @BindView(R.id.layoutMobileNoListReportComplete)
    LinearLayout layoutMobileNoListComplete;
    @BindView(R.id.layoutMobileNoListReportInComplete)
    LinearLayout layoutMobileNoListInComplete;
    @BindView(R.id.layoutNoMobileNoListReport)
    LinearLayout layoutNoMobileNoList;

    @BindView(R.id.reportCompleteBtn)
    Button reportCompleteBtn;
    @BindView(R.id.reportInCompleteBtn)
    Button reportInCompleteBtn;

    @BindView(R.id.imageAdsSliderView)
    SliderView adsSliderView;

    /**
     * Created lazily in showProfile and reused for the fragment's life.
     */
    private PreferenceStore preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_in_progress, container, false);
        // The Unbinder returned by bind is discarded.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {

        // Runs on every return to the foreground, so the profile and both lists are refreshed each
        // time.
        Log.i(logTag, "onResume()");

        super.onResume();

        // A new DialogManager is made every time onResume runs. showProfile and both loads show its
        // loading dialog.
        loader = new DialogManager(getActivity());

        // Each of the next three calls shows the loading dialog on this new loader. showProfile
        // never dismisses it; the two load calls dismiss it when they finish or bail out.
        showProfile(getContext());

        // Both lists are requested even though only one is visible. The hidden list's rows are
        // still built, so switching tabs shows data without waiting.
        loadCompleteMobileNumbers(getActivity());
        loadIncompleteMobileNumbers(getActivity());
    }

    /****************************/
    /*** Init Views ***/
    private void showProfile(final Context context) {

        // Fills the slider from stored articles and the profile card from the stored user JSON. It
        // needs a stored "user" entry: Gson returns null for null input, and loginProfile is then
        // dereferenced without a check.
        Log.i(logTag, "showProfile()");

        ViewUtils.applyFont(context, shopNameTextView);

        loader.showLoadingDialog();

        if (preferences == null) {
            preferences = new PreferenceStore(context);
        }

        // Articles are stored as a JSON array under "ARTICLES". The adapter receives the loader so
        // it can show dialogs of its own.
        List<PromotionArticle> articles = new Gson().fromJson(preferences.getString("ARTICLES", ""), new TypeToken<List<PromotionArticle>>(){}.getType());

        adsSliderView.setSliderAdapter(new AdsSliderAdapter(context, articles, loader));

        String jsonUser = preferences.getString("user", null);
        LoginProfile loginProfile = new Gson().fromJson(jsonUser, LoginProfile.class);

        // Prefers the partner description when it is non-null and non-empty, else the employee's
        // full name. For example, a description of "" falls back to the full name.
        String shopName = (loginProfile.getPsaPartnerIdDesc() != null && !"".equals(loginProfile.getPsaPartnerIdDesc()))?loginProfile.getPsaPartnerIdDesc():loginProfile.getEmpFullName();
        shopNameTextView.setText(shopName);

        // For example, mobile "0812345678" and seller code "S01" give "0812345678 (S01)".
        String partnerNameLabel = loginProfile.getMobileNo() + " (" + loginProfile.getSellerCode() + ")";
        partnerNameTextView.setText(partnerNameLabel);

        /*######## Load full image profile ########*/
        byte[] base64Decoded = loginProfile.getEmpPhotoBase64() != null ? Base64.decode(loginProfile.getEmpPhotoBase64(), Base64.DEFAULT) : null;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.icon_profile);
        RequestBuilder<Drawable> shopImageBuilder = Glide.with(context).load(base64Decoded);
        shopImageBuilder.apply(options);
        shopImageBuilder.into(partnerImageView);
    }

    /****************************/
    /*** listener for click events ***/
    @OnClick(R.id.reportCompleteBtn)
    public void showReportSuccess(){
        // Activates the completed list: restyles both buttons, shows this list, hides the other
        // list and the empty-state panel, then reloads. The empty-state text is set before the
        // load, so it is ready if the response has no array.
        Log.i(logTag, "showReportSuccess()");
        // change background of buttons
        reportInCompleteBtn.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.style_sim_status_button_inactive));
        layoutMobileNoListInComplete.setVisibility(View.GONE);
        // change background of select button
        reportCompleteBtn.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.style_sim_status_button));
        layoutMobileNoListComplete.setVisibility(View.VISIBLE);
        layoutNoMobileNoList.setVisibility(View.GONE);
        textViewNoMobileList.setText(R.string.label_phone_complete_today_empty);
        loadCompleteMobileNumbers(getContext());
    }

    @OnClick(R.id.reportInCompleteBtn)
    public void showReportInComplete() {
        // Mirror of showReportSuccess for the incomplete list, with the button styles swapped and
        // the incomplete empty-state text.
        Log.i(logTag, "showReportInComplete()");
        // change background of buttons
        reportInCompleteBtn.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.style_sim_status_button));
        layoutMobileNoListInComplete.setVisibility(View.VISIBLE);
        // change background of select button
        reportCompleteBtn.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.style_sim_status_button_inactive));
        layoutMobileNoListComplete.setVisibility(View.GONE);
        layoutNoMobileNoList.setVisibility(View.GONE);
        textViewNoMobileList.setText(R.string.label_phone_incomplete_today_empty);
        loadIncompleteMobileNumbers(getContext());
    }

    /****************************/
    /*** Data for SIM Complete ***/
    private void loadCompleteMobileNumbers(final Context context){

        // Clears the completed list, then posts for today's completed numbers. Each returned "mdn"
        // becomes one green row formatted 3-3-4. Unlike the incomplete list, this list gets no
        // date headers.
        Log.i(logTag, "loadCompleteMobileNumbers()");

        try {
            // Clears rows from an earlier load, such as the one from onResume, before a button
            // click reloads.
            layoutMobileNoListComplete.removeAllViews();
            loader.showLoadingDialog();

            UserProfile userProfile = new UserProfile().loadUser(getActivity());
            TelephonyManager telephonyManager = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);

            JSONObject requestBody = new JSONObject();
            HashMap<String, String> headers = new HashMap<>();
            // Without READ_PHONE_STATE no request is sent. The dialog is dismissed and the list
            // stays empty after the clear above.
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                loader.dismissDialog();
                return;
            }
            requestBody.put("extId", DeviceUtils.getAndroidId(getActivity(), telephonyManager));
            requestBody.put("userId", userProfile.getUserId());
            // The body is built in this order: extId from DeviceUtils, userId from the stored
            // profile, then a fixed paginationInfo object. The headers map is sent empty.
            requestBody.put("paginationInfo", new JSONObject().put("pageNumber", 0).put("pageSize", 0));

            ServiceUtils.sendRawRequest(getActivity(), ApiUrls.soldResourceCompletedTodayUrl, ServiceUtils.Method.POST, headers, requestBody.toString(),  new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d(logTag, "resp: " + jsonObject.toString());

                        String respMsg = null;
                        // When "respMsg" is missing, it stays null. The SUCCESS check then fails,
                        // so nothing is added, the empty state is not touched, and only the dialog
                        // is dismissed.
                        if(jsonObject.has("respMsg")){
                            respMsg = jsonObject.optString("respMsg");
                        }
                        Log.d(logTag, "respMsg: " + respMsg);

                        // Case-insensitive, so "success" and "Success" also pass.
                        if(respMsg != null && respMsg.equalsIgnoreCase("SUCCESS")){
                            JSONArray jsonArray = null;
                            if(jsonObject.has("invtMast")){
                                jsonArray = jsonObject.optJSONArray("invtMast");
                            }

                            // optJSONArray also returns null when "invtMast" is present but not an
                            // array. That case shows the empty state the same way as a missing
                            // key.
                            if(jsonArray != null){
                                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", ThaiLocale.THAI_LOCALE);
                                String lastDate = "";
                                for(int i=0; i < jsonArray.length(); i++) {
                                    JSONObject rowObject = jsonArray.getJSONObject(i);
                                    String refOrderDate = null;
                                    if(rowObject.has("refOrderDate")) {
                                        refOrderDate = rowObject.getString("refOrderDate");
                                    }

                                    if(refOrderDate != null){
                                        // refOrderDate must be numeric epoch milliseconds. A
                                        // non-numeric value throws NumberFormatException, which
                                        // the catch below logs, so rows after it are not added.
                                        Date date = new Date(Long.parseLong(refOrderDate));
                                        if(!lastDate.equalsIgnoreCase(formatter.format(date))){
                                            lastDate = formatter.format(date) ;
                                        }
                                    }

                                    String mobileNumber = null;
                                    if(rowObject.has("mdn")) {
                                        mobileNumber = rowObject.getString("mdn");
                                    }
                                    if (mobileNumber != null) {
                                        // Format 3-3-4
                                        StringBuilder builder = new StringBuilder();
                                        // A dash goes before index 3 and index 6. For example,
                                        // "0812345678" becomes "081-234-5678", and a short "08123"
                                        // becomes "081-23".
                                        for (int n=0; n<mobileNumber.length(); n++)
                                        {
                                            if (n == 3 || n == 6)
                                            {
                                                builder.append("-");
                                            }
                                            builder.append(mobileNumber.charAt(n));
                                        }
                                        // The cast needs an Activity. onResume passes
                                        // getActivity(), and the click handlers pass getContext(),
                                        // which is the host activity. Any other context throws
                                        // ClassCastException, which the catch below logs.
                                        addMobileNumberRow((Activity) context, layoutMobileNoListComplete, builder.toString(), false, true);
                                    }
                                }
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the list on screen shows its empty state.
                                        if (layoutMobileNoListComplete.getVisibility() == View.VISIBLE) {
                                            layoutNoMobileNoList.setVisibility(View.VISIBLE);
                                        }
                                        // The list is hidden either way. The next button click
                                        // sets it back to VISIBLE before reloading.
                                        layoutMobileNoListComplete.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                        // Parse errors are only logged. Rows already posted to the UI thread stay
                        // in the list.
                        Log.e(logTag, ex.getMessage(), ex);
                    } finally {
                        // Runs only on the success path; onFailure dismisses the dialog itself.
                        loader.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                    // The dialog is dismissed here as well, so a failed request does not leave it
                    // showing.
                    loader.dismissDialog();
                }
            });
        } catch (Exception e) {
            // Covers synchronous errors before the request is sent, such as a null activity in
            // requireNonNull or a JSONException from put. These are only logged.
            Log.e(logTag, e.getMessage(), e);
        }
    }


    /****************************/
    /*** Data for SIM InComplete ***/
    private void loadIncompleteMobileNumbers(final Context context) {

        // Same request flow as the completed list, with three differences: it uses
        // soldResourceUrl, inserts a date header whenever the date changes between rows, and
        // passes each row's eligibility from isEligibleBatchStatus.
        Log.i(logTag, "loadIncompleteMobileNumbers()");

        try {
            loader.showLoadingDialog();
            layoutMobileNoListInComplete.removeAllViews();

            UserProfile userProfile = new UserProfile().loadUser(getActivity());
            TelephonyManager telephonyManager = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);

            JSONObject requestBody = new JSONObject();
            HashMap<String, String> headers = new HashMap<>();
            // This check uses context, while the complete list checks getActivity().
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                loader.dismissDialog();
                return;
            }
            requestBody.put("extId", DeviceUtils.getAndroidId(getActivity(), telephonyManager));
            requestBody.put("userId", userProfile.getUserId());
            requestBody.put("paginationInfo", new JSONObject().put("pageNumber", 0).put("pageSize", 0));

            ServiceUtils.sendRawRequest(getActivity(), ApiUrls.soldResourceUrl, ServiceUtils.Method.POST, headers, requestBody.toString(),  new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String respMsg = null;
                        if(jsonObject.has("respMsg")){
                            respMsg = jsonObject.getString("respMsg");
                        }

                        if(respMsg != null && respMsg.equalsIgnoreCase("SUCCESS")){
                            JSONArray jsonArray = null;
                            if(jsonObject.has("invtMast")){
                                jsonArray = jsonObject.optJSONArray("invtMast");
                            }

                            if(jsonArray != null){
                                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", ThaiLocale.THAI_LOCALE);
                                String lastDate = "";
                                for(int i=0; i < jsonArray.length(); i++) {
                                    JSONObject rowObject = jsonArray.getJSONObject(i);
                                    String refBatchStatus = rowObject.has("refBatchStatus") ? rowObject.optString("refBatchStatus") : null;
                                    String refOrderDate = rowObject.has("refOrderDate") ? rowObject.optString("refOrderDate"): null;

                                    if(refOrderDate != null){
                                        Date date = new Date(Long.parseLong(refOrderDate));
                                        // lastDate holds the previous row's formatted date, so a
                                        // header appears only on a change between consecutive
                                        // rows. For example, dates A, A, B, A give headers A, B,
                                        // A, so one header per day needs date-ordered rows.
                                        if(!lastDate.equalsIgnoreCase(formatter.format(date))){
                                            // The header is queued on the UI thread before its
                                            // row, so it is added above that row.
                                            addDateHeader((Activity) context, formatter.format(date));
                                            lastDate = formatter.format(date) ;
                                        }
                                    }

                                    String mobileNumber = rowObject.has("mdn") ? rowObject.optString("mdn") : null;

                                    boolean status = false;
                                    if (mobileNumber != null) {
                                        // true means the row is drawn without a report button. A
                                        // row without "mdn" adds nothing, though its date header
                                        // may already be queued.
                                        status = isEligibleBatchStatus(refBatchStatus);
                                        addMobileNumberRow((Activity) context, layoutMobileNoListInComplete, new DateUtils().formatIdNumber(mobileNumber), status, false);
                                    }
                                }
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the list on screen shows its empty state.
                                        if (layoutMobileNoListInComplete.getVisibility() == View.VISIBLE) {
                                            layoutNoMobileNoList.setVisibility(View.VISIBLE);
                                        }
                                        layoutMobileNoListInComplete.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(logTag, ex.getMessage(), ex);
                    } finally {
                        loader.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                    loader.dismissDialog();
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * Returns true only for a non-blank value equal, ignoring case, to one of the three fixed
     * codes. For example, "1009" gives true and "1002" gives false.
     */
    public boolean isEligibleBatchStatus(String refBatchStatus) {
        DateUtils dateUtils = new DateUtils();
        return dateUtils.isNotBlank(refBatchStatus) && (refBatchStatus.equalsIgnoreCase("1001") ||
                refBatchStatus.equalsIgnoreCase("1009") ||
                refBatchStatus.equalsIgnoreCase("1011"));
    }

    /**
     * Appends a centered date label to the incomplete list only, whatever list is currently shown.
     * It runs on the UI thread.
     */
    public void addDateHeader(Activity activity, String dateString) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The response can arrive after the fragment is detached. At that point
                // getContext() returns null and getResources() throws, so the row is skipped.
                if (!isAdded()) {
                    return;
                }
                LinearLayout dateRow = new LinearLayout(getContext());
                LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, not density-independent units.
                rowParam.setMargins(0, 16, 0, 8);
                dateRow.setGravity(Gravity.CENTER);
                dateRow.setLayoutParams(rowParam);

                TextView dateText = new TextView(getActivity());
                dateText.setTextSize(16);
                dateText.setText(dateString);
                ViewUtils.applyFont(activity, dateText);

                dateRow.addView(dateText);
                layoutMobileNoListInComplete.addView(dateRow);
            }
        });
    }

    /**
     * isComplete picks the style. Completed rows are a single green number. Incomplete rows add a
     * round report button that is blanked when status is true. status is read only in the
     * incomplete branch.
     */
    public void addMobileNumberRow(Activity activity, LinearLayout layout, String mobileNumber, boolean status, boolean isComplete) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                if(isComplete) {
                    LinearLayout mobileNumberRowComplete = new LinearLayout(getContext());
                    LinearLayout.LayoutParams rowParamComplete = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mobileNumberRowComplete.setGravity(Gravity.CENTER_HORIZONTAL);
                    mobileNumberRowComplete.setOrientation(LinearLayout.HORIZONTAL);
                    mobileNumberRowComplete.setLayoutParams(rowParamComplete);
                    TextView textViewComplete = new TextView(activity);
                    textViewComplete.setText(mobileNumber);
                    textViewComplete.setTextSize(30);
                    textViewComplete.setTextColor(getResources().getColor(R.color.green));
                    LinearLayout.LayoutParams layoutParamComplete = new LinearLayout.LayoutParams(80, 80);
                    layoutParamComplete.setMargins(20, 0, 0, 0);
                    ViewUtils.applyFont(activity, textViewComplete);
                    mobileNumberRowComplete.addView(textViewComplete);
                    layout.addView(mobileNumberRowComplete);
                } else {
                    LinearLayout mobileNumberRow = new LinearLayout(getContext());
                    LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mobileNumberRow.setGravity(Gravity.CENTER);
                    mobileNumberRow.setLayoutParams(rowParam);
                    mobileNumberRow.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView = new TextView(activity);
                    textView.setText(mobileNumber);
                    textView.setTextSize(30);
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    textView.setOnClickListener(null);
                    // A fixed 80x80 pixel square with a 20 pixel left margin. The large corner
                    // radius below rounds the stroke into a circle.
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(80, 80);
                    layoutParam.setMargins(20, 0, 0, 0);

                    TextView btnReport = new TextView(getActivity());
                    // A single glyph that applyIconFont renders with the icon font.
                    String iconHumanGuide = String.valueOf('\uf12a');
                    btnReport.setText(iconHumanGuide);
                    btnReport.setLayoutParams(layoutParam);
                    btnReport.setGravity(Gravity.CENTER);
                    btnReport.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    btnReport.setPadding(20, 20, 20, 20);

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setStroke(4, getResources().getColor(R.color.colorPrimaryDark));
                    drawable.setCornerRadius(250);

                    btnReport.setBackground(drawable);
                    // Shows an OK dialog with a fixed message, through the loader current at click
                    // time. Both callbacks are empty, so closing the dialog does nothing more.
                    btnReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loader.showOkDialog("โปรดติดต่อ Demo Store", new DialogManager.DialogCallback() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                        }
                    });
                    ViewUtils.applyIconFont(activity, btnReport);
                    ViewUtils.applyFont(activity, textView);
                    // eligible numbers show no report button
                    if (status) {
                        // Only the text and border are removed; the view keeps its 80 pixel slot.
                        // Eligible and ineligible numbers therefore stay aligned.
                        btnReport.setText("");
                        btnReport.setBackground(null);
                    }

                    mobileNumberRow.addView(textView);
                    mobileNumberRow.addView(btnReport);
                    layout.addView(mobileNumberRow);
                }
            }
        });
    }
}
