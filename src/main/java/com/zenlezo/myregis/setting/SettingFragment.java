/*
 * Shows the settings screen: the user name, a version label, a circular profile photo, a
 * call-center line fetched from a server, and links for changing the PIN, logging out and opening
 * the shop map. onCreateView inflates and binds the layout and creates the loading dialog.
 * setupViews then fills the views from the stored profile and calls fetchCallCenterNumber. The
 * fetched number is kept in callCenterNumber, which both the label and the dial action read.
 * Logout clears the application state and stored preferences before returning to sign-in.
 */
package com.zenlezo.myregis.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.SigninActivity;
import com.zenlezo.myregis.pin.PINActivity;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ToolbarHelper;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class SettingFragment extends androidx.fragment.app.Fragment {
    @BindView(R.id.tvCallCenter)
    TextView tvCallCenter;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.imageProfile)
    ImageView imageProfile;
    @BindView(R.id.tvPIN)
    TextView tvPIN;
    @BindView(R.id.tvVersion)
    TextView tvVersionName;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageViewBackTitle)
    ImageView imageViewBackTitle;
    @BindView(R.id.imageViewRightTitle)
    ImageView imageViewRightTitle;
    @BindView(R.id.tv_cat_shop)
    TextView textViewCateShopLink;
    private final String logTag = "myRegis: " + SettingFragment.class.getSimpleName();
    UserProfile userSession;
    /**
     * The number dialed until a successful fetch replaces it; only onSuccess overwrites it.
     */
    private String callCenterNumber = "020000000";
    /**
     * Created in onCreateView before setupViews, which shows it at once; every later show and
     * dismiss goes through this instance.
     */
    DialogManager loadingDialog;


    /**
     * Shows the loading dialog. Only if READ_PHONE_STATE is granted does it send a GET carrying
     * the token, user id and extId headers; without the permission no request is sent.
     */
    private void fetchCallCenterNumber() {
        // fetch call center number
        try {
            loadingDialog.showLoadingDialog();
            // requireNonNull throws if the fragment is detached; the outer catch logs that, and
            // the finally still dismisses the dialog.
            TelephonyManager telephonyManager = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", userSession.getTokenKey());
                headers.put("userId", userSession.getUserId());
                headers.put("extId", DeviceUtils.getAndroidId(getActivity(), telephonyManager));

                ServiceUtils.sendRequest(getActivity(), ApiUrls.supportNumberUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {

                    @Override
                    public void onSuccess(String resultMsg) {
                        try {
                            // View changes below are posted through runOnUiThread rather than made
                            // here, so this callback does not have to run on the main thread.
                            loadingDialog.dismissDialog();
                            JSONObject jsonResult = new JSONObject(resultMsg);
                            // Success needs respMsg equal to SUCCESS in any letter case, e.g.
                            // {"respMsg":"success","msg":"02-123"} stores 02-123. Any other
                            // respMsg shows the error dialog, and a body without respMsg changes
                            // nothing.
                            if (jsonResult.has("respMsg")) {
                                if (jsonResult.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                    callCenterNumber = jsonResult.getString("msg");
                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> showCallCenterNumber());

                                } else {
                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> showFetchError());
                                }

                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                            loadingDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Log.e(logTag, ex.getMessage(), ex);
                        loadingDialog.dismissDialog();
                    }
                });

            }
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);

        } finally {
            // Runs as soon as sendRequest returns, and also on the no-permission and exception
            // paths.
            loadingDialog.dismissDialog();
        }
    }

    private void showCallCenterNumber() {
        // The prefix is a literal in code, not a resource, followed by the fetched number.
        tvCallCenter.setText(String.format("แจ้งปัญหา: %s", callCenterNumber));
    }

    private void showFetchError() {
        // Both buttons do nothing; the dialog only informs the user.
        new DialogManager(getActivity()).showOkDialog("ไม่สามารถดาวน์โหลดข้อมูลได้", new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Order matters: userSession is loaded here before fetchCallCenterNumber reads its token and
     * id, so the fetch must stay last.
     */
    private void setupViews(View v) {
        loadingDialog.showLoadingDialog();
        //initial toolbar
        ToolbarHelper tb = new ToolbarHelper();
        tb.initToolbar(this.getContext(), v, false, this.getString(R.string.label_setting), false);

        //load user profile
        userSession = new UserProfile().loadUser(getActivity());
        // loadUser's result is dereferenced without a null check, so a stored profile must exist
        // when this screen opens.
        if (userSession.getEmpFullName() != null)
            tvName.setText(userSession.getEmpFullName());

        // set version

        StringBuilder sb = new StringBuilder(this.getText(R.string.label_version).toString())
                .append(" ").append("2.0.10(36)");
        tvVersionName.setText(sb);

       // The placeholder shows while the photo loads, and circleCrop trims the image to a circle.
       com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.icon_profile).circleCrop();
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = Glide.with(Objects.requireNonNull(getContext())).load(userSession.getEmpPhotoBitmap());
        requestBuilder.apply(requestOptions);
        requestBuilder.into(imageProfile);

        ViewUtils.applyFont(Objects.requireNonNull(getActivity()), textViewTitle, tvName, tvPIN, tvCallCenter);

        ViewUtils.applyStyle(getContext(), v, Typeface.BOLD);
        fetchCallCenterNumber();
    }

    @OnClick(R.id.tvCallCenter)
    public void callSupport() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Removes every non-digit so the tel: URI holds digits only, e.g. "02-123 456" dials
        // 02123456.
        intent.setData(Uri.parse("tel:" + callCenterNumber.replaceAll("\\D", "")));
        startActivity(intent);
    }

    @OnClick(R.id.tvPIN)
    public void changePIN() {
        Intent intent = new Intent(getActivity(), PINActivity.class);
        intent.putExtra("confirm", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_logout)
    public void logout() {
        new DialogManager(getActivity()).showConfirmDialog(getString(R.string.label_confirm_logout), new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                // State is cleared before the message appears, so the session is gone even if the
                // user never taps OK.
                MyRegisApplication.clearState();
                new PreferenceStore(getActivity()).clearPreferences();
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> showLogoutComplete());
            }

            @Override
            public void onNegative() {
                // do nothing
            }

            private void showLogoutComplete() {
                new DialogManager(getActivity()).showOkDialog("ออกจากระบบเรียบร้อยแล้ว", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(getActivity(), SigninActivity.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and those beneath it in the task but
                        // keeps the sign-in screen just started, so back cannot return to the
                        // logged-in screens.
                        getActivity().finishAffinity();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        // Must exist before setupViews, which shows it on its first line.
        loadingDialog = new DialogManager(this.getActivity());
        setupViews(view);
        return view;
    }

    @OnClick(R.id.tv_cat_shop)
    public void shopCatShopView() {
        // add, not replace, keeps this fragment under the map; the back-stack entry named setting
        // lets back remove the map and show this screen again.
        androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.frame, new CatShopMapFragment());
        ft.addToBackStack("setting");
        ft.commit();
    }


}
