/*
 * Builds the home screen. onCreateView binds the layout's views through ButterKnife, then
 * loadHomeData fills the profile header, the menu grid and the advertisement slider, and for
 * employee type "2" it also fills the credit balance. Both network calls go through ServiceUtils
 * and post their view updates back with runOnUiThread, and their callbacks close the loading
 * dialog that loadHomeData opened. The slider response may open a promotion popup in popupDialog,
 * and tapping its image loads the full article and pushes PromotionItemFragment onto the back
 * stack. progressHelper is created lazily wherever it is first needed and popupDialog is created
 * in onResume; both are shared across these callbacks.
 */
package com.zenlezo.myregis.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.e.PromotionPrefs;
import com.zenlezo.myregis.promotion.PromotionItemFragment;
import com.zenlezo.myregis.promotion.f.PromotionArticle;
import com.zenlezo.myregis.promotion.f.PromotionArticleListResponse;
import com.zenlezo.myregis.promotion.f.PromotionArticleResponse;
import com.zenlezo.myregis.slider.AdsSliderAdapter;
import com.zenlezo.myregis.authen.login.LoginProfile;
import com.zenlezo.myregis.topup.model.PartnerInfo;
import com.zenlezo.myregis.topup.model.PartnerListResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smarteist.autoimageslider.SliderView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.format.DateTimeFormat;

/**
 * Fragment to display Home screen
 */
public class HomeFragment extends Fragment {

    private final String logTag = "myRegis: " + HomeFragment.class.getSimpleName();
    /**
     * Created lazily in loadHomeData on the first load, and later written to by the slider
     * callback, which stores the article list under the key "ARTICLES".
     */
    private PreferenceStore preferenceStore;

    @BindView(R.id.avatarImageViewProfile)
    ImageView partnerImageView;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.partnerNameTextView)
    TextView partnerNameTextView;
    @BindView(R.id.imageAdsHomeSliderView)
    SliderView imageAdsHomeSliderView;
    @BindView(R.id.menuGridViewHome)
    GridView gridView;
    @BindView(R.id.balanceLabelTextViewHome)
    TextView balanceLabelTextViewHome;
    @BindView(R.id.balanceValueTextViewHome)
    TextView balanceValueTextViewHome;
    @BindView(R.id.refreshDateTexViewHome)
    TextView refreshDateTexViewHome;
    @BindView(R.id.balanceValueDateTextViewHome)
    TextView balanceValueDateTextViewHome;

    /**
     * One dialog reused for the promotion popup: created in onResume, and dismissed in onPause, on
     * the close tap, or once the article fragment has been added.
     */
    private Dialog popupDialog;
    /**
     * Shows the loading spinner and warning dialogs; the slider and balance callbacks both dismiss
     * the spinner through it.
     */
    private DialogManager progressHelper;

    /**
     * Last credit amount read from the first partner entry; only updateBalance sets it, and it is
     * used to format the balance text.
     */
    private double balance = 0f;

    /**
     * Set as the close icon's click listener, so it receives the tapped view but acts only on
     * popupDialog.
     */
    private void dismissPopup(final View view) {
        popupDialog.dismiss();
    }

    /**
     * Fetches one article in popup form and on success opens it as a full-screen fragment in
     * R.id.frame, with a back-stack entry named "promotion", then closes the popup.
     */
    private void openPromotionPopup(final Context context, final int articleId, final View v) {
        final Map<String, String> headers = new HashMap<>();
        // For articleId 42 the URL becomes articleListUrl + "/42?type=popup".
        final String articleURL = ApiUrls.articleListUrl.concat("/").concat(String.valueOf(articleId).concat("?type=popup"));
        ServiceUtils.sendRequest(context, articleURL, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(final String responseBody) {
                // Parsed on the callback thread; the fragment transaction has to run on the UI
                // thread, hence runOnUiThread.
                PromotionArticle article = new Gson().fromJson(responseBody, PromotionArticleResponse.class).getArticle();
                ((Activity) context).runOnUiThread(() -> {
                // Any exception while formatting the date or committing the transaction is logged
                // and answered with a Thai warning asking the user to try again, so the popup
                // stays open.
                try {
                    DateUtils dateUtils = new DateUtils();
                    FragmentTransaction transection = getFragmentManager().beginTransaction();
                    // The creation date is formatted as day, full month name and year using the
                    // Thai locale.
                    transection.add(R.id.frame,PromotionItemFragment.newInstance(article.getImageUrlDetail(), article.getTitle(), article.getContent(), dateUtils.formatDate("dd MMMM yyyy", ThaiLocale.THAI_LOCALE, article.getCreateDate())));
                    // The back-stack entry lets Back return from the article to home.
                    transection.addToBackStack("promotion");
                    transection.commit();
                    // Closed only after the transaction is queued, so a failed transaction leaves
                    // the popup in place.
                    popupDialog.dismiss();
                } catch (Exception ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                    progressHelper.showWarningDialog("ไม่สามารถแสดงเนื้อหาที่ต้องการได้ กรุณาลองใหม่", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                }
                });
            }

            @Override
            public void onFailure(final Exception ex) {
            }
        });
    }

    /**
     * Handle Pause on Home Fragment
     */
    @Override
    public void onPause() {
        Log.i(logTag, "onPause()");
        super.onPause();
        // Dismissing here keeps the popup from staying attached to a window that is moving to the
        // background.
        if (popupDialog != null)
            popupDialog.dismiss();
    }

    /**
     * Handle Resume on Home Fragment
     */
    @Override
    public void onResume() {
        Log.i(logTag, "onResume()");
        super.onResume();

        // Lazy creation keeps the same dialog instances across pause and resume, so a popup opened
        // earlier can still be dismissed.
        if (popupDialog == null)
            popupDialog = new Dialog(requireContext());
        if (progressHelper == null)
            progressHelper = new DialogManager(getContext());
    }

    @Override
    public void onViewCreated(final View view , final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Display progress dialog
     */
    void showLoading() {
        // This guard covers calls that arrive before onCreateView or onResume has created the
        // helper.
        if (progressHelper == null)
            progressHelper = new DialogManager(getContext());
        progressHelper.showLoadingDialog();
    }

    /**
     * Display promotion popup
     * @param context context
     * @param promotionId promotion id
     * @param base64Image Base64 image string
     */
    public void displayPromotionImagePopup(final Context context, final int promotionId, final String base64Image) {
        // Preconditions: context must be an Activity and popupDialog must already exist, since it
        // is created in onResume.
        Log.i(logTag, "displayPromotionImagePopup()");

        final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View layout = inflater.inflate(R.layout.layout_ads_dialog, null);

        ImageView dialogImageView = layout.findViewById(R.id.imageViewDialogAds);
        ImageView closePopupImageView = layout.findViewById(R.id.imageViewDialogAdsClose);
        CheckBox dismissPopupCheckBox = layout.findViewById(R.id.checkboxDismissAdsHome);
        // The close icon is raised above the image so it stays tappable where the two overlap.
        closePopupImageView.bringToFront();


        final RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.logo);
        // base64Image holds the picture data itself; it is decoded to bytes and handed to Glide,
        // which fits it centred and shows the logo while loading.
        final byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(decodedString);
        requestBuilder.apply(options);
        requestBuilder.into(dialogImageView);

        popupDialog.setContentView(layout);
        // Not cancelable, so Back and outside taps do not close it; only the close icon or opening
        // the article does.
        popupDialog.setCancelable(false);

        final Window window = popupDialog.getWindow();
        // A transparent window background removes the default dialog frame behind the layout.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

        closePopupImageView.setOnClickListener(this::dismissPopup);

        dismissPopupCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

        // Checking the box adds the promotion id to PromotionPrefs' do-not-show list, and
        // unchecking removes it; a Thai toast reports whether the save worked or failed.
        dismissPopupCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final PromotionPrefs appPrefs = new PromotionPrefs(context);
            boolean result;
            final String promoIdString = String.valueOf(promotionId);
            if (isChecked) {
                result = appPrefs.addDoNotShowPromotion(promoIdString);
            } else {
                result = appPrefs.removeDoNotShowPromotion(promoIdString);
            }

            if (result) {
                Toast.makeText(context, "บันทึกเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "บันทึกไม่สำเร็จ", Toast.LENGTH_SHORT).show();
            }
        });

        // Tapping the image loads the full article through openPromotionPopup.
        dialogImageView.setOnClickListener(v -> {
            openPromotionPopup(context, promotionId, v);
        });

        // The popup is not shown once home is gone, nor over a window that is finishing, because
        // showing a dialog there fails.
        if (isAdded() && !requireActivity().isFinishing()) {
            popupDialog.show();
        }
    }

    /**
     * Load image slider
     * @param context context
     */
    public void getImageSlider(final Context context, final int... articleType) {
        // Builds the query from articleType codes: 3 adds slide=Y, 1 adds feed=Y and 2 adds
        // popup=Y. Example: (3, 1) gives "/home?slide=Y&feed=Y", and loadHomeData passes only 3,
        // giving "/home?slide=Y".
        Log.i(logTag, "getImageSlider()");

        final UserProfile currentUser = new UserProfile().loadUser(context);

        final Map<String, String> headers = new HashMap<>();
        // The saved user's employee id goes in the userId header.
        headers.put("userId", currentUser.getEmpId());

        final String requestURL = ApiUrls.articlesUrl.concat("/home");
        final StringBuilder urlParam = new StringBuilder();
        for (int t : articleType) {
            // The builder being empty chooses "?" for the first code and "&" for later ones; an
            // unknown code still adds the separator but no parameter.
            urlParam.append(urlParam.toString().trim().isEmpty() ? "?" : "&");
            switch (t) {
                case 3:
                    urlParam.append("slide=Y");
                    break;
                case 1:
                    urlParam.append("feed=Y");
                    break;
                case 2:
                    urlParam.append("popup=Y");
                    break;
            }
        }
        final String url = requestURL.concat(urlParam.toString());

        Log.d(logTag, "requestURL: " + url);
        ServiceUtils.sendRawRequest(context, url, ServiceUtils.Method.GET, headers, "", new ServiceUtils.ResponseCallback() {
            // Runs on the UI thread. It fills the slider, then decides whether to show the
            // promotion popup.
            private void displayAds(final Context context, final PromotionArticleListResponse adsResponse) {
                // set image slider
                imageAdsHomeSliderView.setSliderAdapter(new AdsSliderAdapter(context, getImageUrlsFromResponse(adsResponse), progressHelper));

                final PromotionPrefs prefs = new PromotionPrefs(Objects.requireNonNull(context));
                Log.d(logTag, prefs.toString());
                Log.d(logTag, prefs.getRegisterStatus() + "");

                // The popup needs three things: the register-status flag must be set, the popup
                // article must not be on the do-not-show list, and its image string must be
                // non-empty. The flag is then cleared, so the popup appears once until something
                // sets the flag again.
                if (prefs.getRegisterStatus() && prefs.shouldShowPromotion(adsResponse.getPopup().getArticleId())) {
                    if (adsResponse.getPopup().getImageUrl() != null && !adsResponse.getPopup().getImageUrl().isEmpty()) {
                        Log.d(logTag, "display promotion");
                        displayPromotionImagePopup(context, adsResponse.getPopup().getArticleId(), adsResponse.getPopup().getImageUrl());
                        prefs.setRegisterStatus(false);
                    }
                }
            }

            @Override
            public void onSuccess(final String responseBody) {
                Log.d(logTag, "Ads response: " + responseBody);
                try {
                    final Gson gson = new Gson();
                    final PromotionArticleListResponse adsResponse = gson.fromJson(responseBody, PromotionArticleListResponse.class);
                    // Caches the string form of the article list under "ARTICLES".
                    preferenceStore.putPreference("ARTICLES", adsResponse.getArticles().toString());

                    ((Activity) context).runOnUiThread(() -> {
                        displayAds(context, adsResponse);
                    });
                } catch(JsonSyntaxException ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                } finally {
                    // The loading dialog is dismissed after both a successful parse and a
                    // JsonSyntaxException; after a parse error the slider stays empty.
                    progressHelper.dismissDialog();
                }
            }

            @Override
            public void onFailure(final Exception ex) {
                Log.e(logTag, ex.getMessage(), ex);
                // A network failure also ends the loading dialog and leaves the slider unset.
                progressHelper.dismissDialog();
            }
        });
    }

    /**
     * Get articles from response body
     * @param promotionResponse response body
     * @return List<PromotionArticle>
     */
    public List<PromotionArticle> getImageUrlsFromResponse(final PromotionArticleListResponse promotionResponse) {
        Log.i(logTag, "getImageUrlsFromResponse()");
        // Copies the articles into a new list for the slider adapter.
        return new ArrayList<>(promotionResponse.getArticles());
    }

    /**
     * Requires bound views and a LoginProfile JSON stored under the preference key "user".
     */
    void loadHomeData(final Context context) {
        // The loading dialog opened here is closed by the slider callback and, for partners, also
        // by the balance callback.
        showLoading();
        ViewUtils.applyFont(
                context,
                shopNameTextView,
                balanceLabelTextViewHome,
                balanceValueTextViewHome,
                refreshDateTexViewHome,
                balanceValueDateTextViewHome
        );

        if (preferenceStore == null)
            preferenceStore = new PreferenceStore(context);

        final String userJson = preferenceStore.getString("user", null);
        final LoginProfile currentLogin = new Gson().fromJson(userJson, LoginProfile.class);

        gridView.setAdapter(new MenuAdapter(context, currentLogin, progressHelper));

        // Set user profile name
        String fullName = "";
        // Shows the partner description when it is present, otherwise the employee's full name.
        if (currentLogin.getPsaPartnerIdDesc() != null && !"".equals(currentLogin.getPsaPartnerIdDesc())) {
            fullName = currentLogin.getPsaPartnerIdDesc();
        } else {
            fullName = currentLogin.getEmpFullName();
        }
        shopNameTextView.setText(fullName);

        // Set mobile number to display
        String mobileNoToShow = "" + currentLogin.getMobileNo();
        // A seller code is appended in brackets; for seller code S01 the text becomes the mobile
        // number followed by " (S01)".
        if (currentLogin.getSellerCode() != null && !currentLogin.getSellerCode().isEmpty()) {
            mobileNoToShow = mobileNoToShow.concat(" (" + currentLogin.getSellerCode() + ")");
        }
        partnerNameTextView.setText(mobileNoToShow);

        // Set partner logo
        final byte[] decodedString = currentLogin.getEmpPhotoBase64() != null ? Base64.decode(currentLogin.getEmpPhotoBase64(), Base64.DEFAULT) : null;
        final RequestBuilder<Drawable> requestBuilder
                = Glide.with(context).load(decodedString).apply(
                        new RequestOptions().centerCrop().circleCrop().placeholder(R.drawable.icon_profile));

        // Flag "2" gives the partner colours here and triggers the balance lookup below; other
        // types get the other colour and show "-" as the balance.
        if("2".equals(currentLogin.getEmpTypeFlag())){
            // Set textview color by employee type
            shopNameTextView.setTextColor(context.getResources().getColor(R.color.profile_partner));
            partnerNameTextView.setTextColor(context.getResources().getColor(R.color.profile_partner));
        }else {
            shopNameTextView.setTextColor(context.getResources().getColor(R.color.profile_cat));
            partnerNameTextView.setTextColor(context.getResources().getColor(R.color.profile_cat));
        }

        requestBuilder.into(partnerImageView);

        getImageSlider(getContext(), 3);

        if("2".equals(currentLogin.getEmpTypeFlag())) {
            // partnerMastUrl is a format string filled with the partner id.
            String urlTemp = String.format(ApiUrls.partnerMastUrl, currentLogin.getPsaPartnerId());

            final Map<String, String> topUpHeaders = new HashMap<>();
            topUpHeaders.put("userId", currentLogin.getUserId());
            // Each balance request sends a fresh random UUID as extId.
            topUpHeaders.put("extId", UUID.randomUUID().toString());

            ServiceUtils.sendRawRequest(context, urlTemp, ServiceUtils.Method.GET, topUpHeaders, "", new ServiceUtils.ResponseCallback() {
                private void updateBalance(final PartnerListResponse responseBody) {
                    if (responseBody.getPartnerMast() != null && !responseBody.getPartnerMast().isEmpty()) {
                        // Only the first partner entry is used.
                        final PartnerInfo info = responseBody.getPartnerMast().get(0);
                        balance = info.getCreditAvailable();
                        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                        symbols.setGroupingSeparator(',');
                        symbols.setDecimalSeparator('.');
                        // Prints whole numbers with comma grouping and an explicit sign: 1234.6
                        // becomes "+1,235 บาท" and -1234.6 becomes "-1,235 บาท", because the
                        // negative subpattern only sets the prefix.
                        final DecimalFormat currencyFormat = new DecimalFormat("+#,###;-#", symbols);
                        balanceValueTextViewHome.setText(currencyFormat.format(balance).concat(" บาท"));

                        // The balance date is today in day/month/year on the Buddhist calendar,
                        // whose year is the ISO year plus 543. It relies on JodaTimeAndroid.init
                        // from onCreateView.
                        balanceValueDateTextViewHome.setText(DateTimeFormat.forPattern("dd/MM/yyyy")
                                .withChronology(BuddhistChronology.getInstance()).print(new DateTime().withTimeAtStartOfDay()));
                    } else {
                        // An empty or missing partner list shows "-" and a warning with the top-up
                        // credit error text.
                        balanceValueTextViewHome.setText("-");

                        progressHelper.showWarningDialog(context.getString(R.string.top_up_get_credit_error_message), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(final String responseBody) {
                    // The loading dialog is closed before parsing, and the view updates move to
                    // the UI thread.
                    progressHelper.dismissDialog();
                    final PartnerListResponse partnerListResponse = new Gson().fromJson(responseBody, PartnerListResponse.class);
                    final Activity activity = (Activity)context;
                    activity.runOnUiThread(() -> updateBalance(partnerListResponse));
                }

                @Override
                public void onFailure(final Exception ex) {
                    progressHelper.dismissDialog();
                }
            });
        }else {
            balanceValueTextViewHome.setText("-");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before loadHomeData, which writes to the bound views.
        ButterKnife.bind(this, view);

        // Initialises Joda's time-zone data before updateBalance formats a Buddhist-calendar date.
        JodaTimeAndroid.init(getContext());
        if (progressHelper == null)
            progressHelper = new DialogManager(getContext());

        // The data load runs each time the view is created, refetching the slider and balance.
        loadHomeData(getContext());

        return view;
    }
}
