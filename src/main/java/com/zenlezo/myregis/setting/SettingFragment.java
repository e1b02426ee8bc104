package com.zenlezo.myregis.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import b.g.e.a_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.c_2;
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
    @BindView
    TextView tvCallCenter;
    @BindView
    TextView tvName;
    @BindView
    TextView tvLogout;
    @BindView
    ImageView imageProfile;
    @BindView
    TextView tvPIN;
    @BindView
    TextView tvVersionName;
    @BindView
    TextView textViewTitle;
    @BindView
    ImageView imageViewBackTitle;
    @BindView
    ImageView imageViewRightTitle;
    @BindView
    TextView textViewCateShopLink;
    private final String logTag = "myRegis: " + SettingFragment.class.getSimpleName();
    UserProfile userSession;
    private String callCenterNumber = "020000000";
    DialogManager loadingDialog;


    private void fetchCallCenterNumber() {
        // fetch call center number
        try {
            loadingDialog.showLoadingDialog();
            TelephonyManager telephonyManager = (TelephonyManager) Objects.requireNonNull(k()).getSystemService(Context.TELEPHONY_SERVICE);
            if (a_2.a(k(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", userSession.getTokenKey());
                headers.put("userId", userSession.getUserId());
                headers.put("extId", DeviceUtils.getAndroidId(k(), telephonyManager));

                ServiceUtils.sendRequest(k(), ApiUrls.supportNumberUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {

                    @Override
                    public void onSuccess3(String resultMsg) {
                        try {
                            loadingDialog.dismissDialog();
                            JSONObject jsonResult = new JSONObject(resultMsg);
                            if (jsonResult.has("respMsg")) {
                                if (jsonResult.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                    callCenterNumber = jsonResult.getString("msg");
                                    Objects.requireNonNull(k()).runOnUiThread(() -> showCallCenterNumber());

                                } else {
                                    Objects.requireNonNull(k()).runOnUiThread(() -> showFetchError());
                                }

                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                            loadingDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure2(Exception ex) {
                        Log.e(logTag, ex.getMessage(), ex);
                        loadingDialog.dismissDialog();
                    }
                });

            }
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);

        } finally {
            loadingDialog.dismissDialog();
        }
    }

    private void showCallCenterNumber() {
        tvCallCenter.setText(String.format("แจ้งปัญหา: %s", callCenterNumber));
    }

    private void showFetchError() {
        new DialogManager(k()).showOkDialog("ไม่สามารถดาวน์โหลดข้อมูลได้", new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void setupViews(View v) {
        loadingDialog.showLoadingDialog();
        //initial toolbar
        ToolbarHelper tb = new ToolbarHelper();
        tb.initToolbar2(this.r(), v, false, this.getString(R.string.label_setting), false);

        //load user profile
        userSession = new UserProfile().loadUser(k());
        if (userSession.getEmpFullName() != null)
            tvName.setText(userSession.getEmpFullName());

        // set version

        StringBuilder sb = new StringBuilder(this.getText(R.string.label_version).toString())
                .append(" ").append("2.0.10(36)");
        tvVersionName.setText(sb);

       com.bumptech.glide.request.e_2 requestOptions = new com.bumptech.glide.request.e_2().l0(R.drawable.icon_profile).h();
        com.bumptech.glide.f_2<Drawable> requestBuilder = c_2.s(Objects.requireNonNull(r())).s(userSession.getEmpPhotoBitmap());
        requestBuilder.a(requestOptions);
        requestBuilder.q(imageProfile);

        ViewUtils.applyTextStyle(Objects.requireNonNull(k()), textViewTitle, tvName, tvPIN, tvCallCenter);

        ViewUtils.applyViewStyle(r(), v, 1);
        fetchCallCenterNumber();
    }

    @OnClick(R.id.tvCallCenter)
    public void callSupport() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + callCenterNumber.replaceAll("\\D", "")));
        startActivity(intent);
    }

    @OnClick(R.id.tvPIN)
    public void changePIN() {
        Intent intent = new Intent(k(), PINActivity.class);
        intent.putExtra("confirm", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_logout)
    public void logout() {
        new DialogManager(k()).showConfirmDialog(getString(R.string.label_confirm_logout), new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                MyRegisApplication.clearState();
                new PreferenceStore(k()).clearPreferences();
                Objects.requireNonNull(k()).runOnUiThread(() -> showLogoutComplete());
            }

            @Override
            public void onNegative() {
                // do nothing
            }

            private void showLogoutComplete() {
                new DialogManager(k()).showOkDialog("ออกจากระบบเรียบร้อยแล้ว", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(k(), SigninActivity.class);
                        startActivity(intent);
                        k().finishAffinity();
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
        loadingDialog = new DialogManager(this.k());
        setupViews(view);
        return view;
    }

    @OnClick(R.id.tv_cat_shop)
    public void shopCatShopView() {
        androidx.fragment.app.x ft = z().l();
        ft.b(R.id.frame, new CatShopMapFragment());
        ft.g("setting");
        ft.h();
    }


}
