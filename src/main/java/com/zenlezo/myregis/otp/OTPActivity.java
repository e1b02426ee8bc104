/*
 * Runs the one-time-password screen. On creation it makes sure READ_PHONE_STATE is granted, then
 * asks the OTP generate endpoint to send a code and shows the returned SMS reference and a masked
 * mobile number. The user types up to six digits on an on-screen numpad; these are kept in
 * otpInput and mirrored into six boxes by refreshOtpDisplay. validateOTP posts those digits
 * together with otpRef, so a generate reply must have arrived first; on a SUCCESS reply it flags
 * the stored user as logged in and opens PINActivity. The shared DialogManager shows the spinner
 * and all messages, and network callbacks post UI work through runOnUiThread.
 */
package com.zenlezo.myregis.otp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.pin.PINActivity;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.VibrationHelper;
import com.zenlezo.myregis.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity {
    private final String TAG = "myRegis: " + OTPActivity.class.getSimpleName();
    /**
     * The view fields below are filled by OTPActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.label1)
    TextView label;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvRef)
    TextView tvRef;
    @BindView(R.id.otp)
    TextView otp;
    @BindView(R.id.btnReceive)
    Button btnReceive;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.num4)
    TextView num4;
    @BindView(R.id.num5)
    TextView num5;
    @BindView(R.id.num6)
    TextView num6;
    @BindView(R.id.num7)
    TextView num7;
    @BindView(R.id.num8)
    TextView num8;
    @BindView(R.id.num9)
    TextView num9;
    @BindView(R.id.num0)
    TextView num0;
    @BindView(R.id.numDel)
    TextView numDel;
    @BindView(R.id.numNext)
    TextView numNext;
    @BindView(R.id.otp1)
    TextView tvOTP1;
    @BindView(R.id.otp2)
    TextView tvOTP2;
    @BindView(R.id.otp3)
    TextView tvOTP3;
    @BindView(R.id.otp4)
    TextView tvOTP4;
    @BindView(R.id.otp5)
    TextView tvOTP5;
    @BindView(R.id.otp6)
    TextView tvOTP6;
    @BindView(R.id.hint)
    TextView tvHint;
    @BindView(R.id.ll_error_message)
    TextView textViewErrorMessage;
    /**
     * Created in onCreate once the views are bound; onResume replaces it, with the application
     * context, only if it is still null. resend and validateOTP use it without a null check.
     */
    DialogManager dialogs;
    /**
     * Digits typed so far, from 0 to 6 characters; only tabNumpad appends and only delNumpad
     * removes, and each change is followed by refreshOtpDisplay.
     */
    String otpInput = "";
    /**
     * SMS reference from the last successful generate reply; it stays empty until one arrives and
     * is sent with the code in validateOTP.
     */
    String otpRef = "";

    /**
     * Shows the message both in the inline error view and in a warning dialog whose buttons do
     * nothing; an empty message is swapped for a fixed default text. It touches views directly, so
     * callers off the UI thread go through showRequestOtpError.
     */
    private void showErrorMessage(String message) {
            message = "".equals(message) ?
                    "ไม่สามารถเรียกใช้งานการขอรหัสผ่านชั่วคราว(OTP)ได้\nกรุณาลองอีกครั้ง"
                    : message;
        textViewErrorMessage.setVisibility(View.VISIBLE);
        textViewErrorMessage.setText(message);
        dialogs.showWarningDialog(message, new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * The hint shows only while nothing is typed. All six boxes are cleared and then refilled from
     * otpInput, so a deletion blanks the freed box; for "123", boxes one to three show 1, 2 and 3
     * and the rest stay empty.
     */
    public void refreshOtpDisplay() {
        if (otpInput.length() == 0)
            tvHint.setVisibility(View.VISIBLE);
        else
            tvHint.setVisibility(View.GONE);
        tvOTP1.setText("");
        tvOTP2.setText("");
        tvOTP3.setText("");
        tvOTP4.setText("");
        tvOTP5.setText("");
        tvOTP6.setText("");
        TextView tv;
        for (int i = 0; i < otpInput.length(); i++) {
            String s = String.valueOf(otpInput.charAt(i));
            switch (i) {
                case 0:
                    tv = tvOTP1;
                    break;
                case 1:
                    tv = tvOTP2;
                    break;
                case 2:
                    tv = tvOTP3;
                    break;
                case 3:
                    tv = tvOTP4;
                    break;
                case 4:
                    tv = tvOTP5;
                    break;
                case 5:
                    tv = tvOTP6;
                    break;
                // Characters past the sixth have no box and are skipped. The continue also keeps
                // tv definitely assigned for the setText below, which Java requires.
                default:
                    continue;
            }
            tv.setText(s);
        }
    }

    /**
     * Adds a title label to the toolbar's center container and applies the app font to labels,
     * keys and OTP boxes. It then gives the delete and next keys single characters that render
     * through the icon font applied on the last line.
     */
    public void setupViews() {
        final TextView tv = new TextView(this);
        tv.setText(getString(R.string.input_otp));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(tv);
        ViewUtils.applyFont(this, tv, label, tvNumber, tvRef, tvHint, btnReceive, btnNext);
        ViewUtils.applyFont(this, num1, num2, num3, num4, num5, num6, num7, num8, num9, num0);
        ViewUtils.applyFont(this, tvOTP1, tvOTP2, tvOTP3, tvOTP4, tvOTP5, tvOTP6);
        numDel.setText(String.valueOf('\uf55a'));
        numNext.setText(String.valueOf('\uf105'));
        ViewUtils.applyIconFont(this, numDel, numNext);
    }

    /**
     * Can be called from network callback threads because the message is posted to the UI thread.
     */
    public void showRequestOtpError(final String error) {
        Log.i(TAG, "showRequestOtpError()");
        runOnUiThread(() -> showErrorMessage(error));
    }

    /**
     * Vibrates on every tap, but trims the last digit and redraws only when there is one; an empty
     * input is left as it is.
     */
    @OnClick(R.id.numDel)
    public void delNumpad() {
        VibrationHelper.vibrate(this);
        if (otpInput.length() > 0) {
            otpInput = otpInput.substring(0, otpInput.length() - 1);
            refreshOtpDisplay();
        }
    }

    /**
     * Skips the contact-centre dialog if dialogs has not been created yet.
     */
    @OnClick(R.id.imageInfo)
    public void info() {
        if (dialogs != null)
            dialogs.showOkDialog(getString(R.string.detail_contact_center), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
    }

    /**
     * Also bound to the back view. Calls clearPreferences on the PreferenceStore, the same store
     * that holds the user entry validateOTP reads, before the default back handling runs.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        new PreferenceStore(OTPActivity.this).clearPreferences();
        super.onBackPressed();
    }

    /**
     * Order matters: setContentView must come before ButterKnife.bind so the views exist, and
     * dialogs must exist before resend shows its loading dialog. When READ_PHONE_STATE is missing,
     * it asks for it with request code 100 and returns; the first OTP request is then sent from
     * onRequestPermissionsResult instead.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        setupViews();
        this.dialogs = new DialogManager(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            return;
        }

        resend();
    }

    /**
     * Handles only request code 100 from onCreate. A grant sends the first OTP request; a denial
     * or an empty result array closes the screen with finish.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 100) {
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            resend();
        } else {
            finish();
        }
    }

    /**
     * Fallback only: onCreate, which runs before onResume, normally has already set dialogs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialogs == null)
            this.dialogs = new DialogManager(getApplicationContext());
    }

    /**
     * Also the btnReceive handler, so each tap asks the server for a new code. It shows the
     * spinner, builds the generate request from the saved UserProfile and posts it with the
     * profile's token as Authorization.
     */
    @OnClick(R.id.btnReceive)
    public void resend() {
        dialogs.showLoadingDialog();
        try {

            UserProfile userProfile = new UserProfile().loadUser(this);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Rechecked because the button can also call this method; it returns before the device
            // id is read when the permission is missing.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return;
            // extId and userId both carry the profile's user id; imei is whatever
            // DeviceUtils.getAndroidId returns for this device.
            JSONObject request = new JSONObject();
            request.put("channel", "PM-Mobile");
            request.put("extId", userProfile.getUserId());
            request.put("imei", DeviceUtils.getAndroidId(this, telephonyManager));
            request.put("userId", userProfile.getUserId());
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", userProfile.getTokenKey());
            // View updates in this callback are posted with runOnUiThread, and errors go through
            // showRequestOtpError, which posts as well.
            ServiceUtils.sendRawRequest(this, ApiUrls.otpGenerateUrl, ServiceUtils.Method.POST, headers, request.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // A reply without respMsg shows nothing; the finally block below still
                        // removes the spinner.
                        if (responseJson.has("respMsg")) {
                            if (responseJson.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The raw code is written into the otp view, but that
                                            // view is set to GONE, so it is never displayed.
                                            if (responseJson.has("otpNumber")) {
                                                otp.setText(String.format("OTP = %s", responseJson.getString("otpNumber")));
                                                otp.setVisibility(View.GONE);
                                            }
                                            if (responseJson.has("otpRef")) {
                                                otpRef = responseJson.getString("otpRef");
                                                tvRef.setText(String.format("SMS REF. %s", otpRef));
                                            } else {
                                                // Without otpRef the masking is skipped; the finally
                                                // still dismisses the dialog.
                                                return;
                                            }
                                            // The first six characters are replaced by X, and a
                                            // dash follows indexes 2 and 5; for "0123456789" the
                                            // label shows "XXX-XXX-6789". A number of six
                                            // characters or fewer comes out as X's and dashes
                                            // only.
                                            final int length = 6;
                                            if (responseJson.has("mobileNumber")) {
                                                StringBuilder maskedNumber = new StringBuilder();
                                                String mobileNumber = responseJson.getString("mobileNumber");
                                                for (int i = 0; i < mobileNumber.length(); i++) {
                                                    if (i >= length){
                                                        maskedNumber.append(mobileNumber.charAt(i));
                                                    } else {
                                                        maskedNumber.append("X");
                                                    }
                                                    if (i == 2 || i == 5) {
                                                        maskedNumber.append("-");
                                                    }
                                                }
                                                tvNumber.setText(maskedNumber.toString());
                                            }
                                        } catch (JSONException jsonException) {
                                            Log.e(TAG, jsonException.getMessage(), jsonException);
                                            showRequestOtpError("");
                                        } finally {
                                            // runOnUiThread may run this block after the outer
                                            // finally, so the block dismisses the dialog itself as
                                            // well.
                                            dialogs.dismissDialog();
                                        }
                                    }
                                });
                            } else {
                                // A respMsg other than SUCCESS (compared ignoring case) shows the
                                // default error.
                                showRequestOtpError("");
                            }
                        }
                    } catch (Exception exception) {
                        Log.e(TAG, exception.getMessage(), exception);
                        showRequestOtpError("");
                    } finally {
                        dialogs.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    Log.e(TAG, exception.getMessage(), exception);
                    dialogs.dismissDialog();
                    showRequestOtpError("");
                }
            });
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage(), exception);
            dialogs.dismissDialog();
            showRequestOtpError("");
        }
    }

    /**
     * The digit appended is the tapped key's own text, trimmed, so the layout text decides what is
     * entered. Taps after six digits still vibrate but add nothing.
     */
    @OnClick({R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.num0})
    public void tabNumpad(View view) {
        VibrationHelper.vibrate(this);
        if (otpInput.length() < 6) {
            String text = ((TextView) view).getText().toString().trim();
            otpInput += text;
            refreshOtpDisplay();
        }
    }

    @OnClick({R.id.btnNext, R.id.numNext, R.id.arrow_forward})
    public void validateOTP() {
        try {
            Map<String, String> headers;
            if (otpInput.equalsIgnoreCase("")) {
                dialogs.showOkDialog(getString(R.string.label_input_otp_6_null), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }
            if (otpInput.length() != 6) {
                dialogs.showOkDialog("กรุณาใส่รหัส OTP 6 หลัก", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }
            // The spinner is shown only after the local checks pass, so those early returns leave
            // no dialog to dismiss.
            dialogs.showLoadingDialog();
            UserProfile userProfile = new UserProfile().loadUser(this);
            JSONObject request = new JSONObject();
            request.put("channel", "PM-Mobile");
            request.put("extId", userProfile.getUserId());
            request.put("otpNumber", otpInput);
            // Empty if no generate reply has supplied a reference yet.
            request.put("otpRef", otpRef);
            request.put("userId", userProfile.getUserId());
            headers = new HashMap<>();
            headers.put("Authorization", userProfile.getTokenKey());
            ServiceUtils.sendRawRequest(this, ApiUrls.otpValidateUrl, ServiceUtils.Method.POST, headers, request.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Dismissed before parsing, so every outcome below starts with the spinner
                        // gone.
                        dialogs.dismissDialog();
                        JSONObject responseJson = new JSONObject(response);
                        if (responseJson.has("respMsg")) {
                            // On success, the stored user JSON gets loggedIn set to true and is
                            // written back; if no user is stored this is skipped, but PINActivity
                            // still opens. This activity is not finished, so it stays on the back
                            // stack.
                            if (responseJson.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                String userJson = new PreferenceStore(OTPActivity.this).getString("user", null);
                                if (userJson != null) {
                                    JSONObject user = new JSONObject(userJson);
                                    user.put("loggedIn", true);
                                    new PreferenceStore(OTPActivity.this).putPreference("user", user.toString());
                                }
                                Intent intent = new Intent(OTPActivity.this, PINActivity.class);
                                OTPActivity.this.startActivity(intent);
                            } else {
                                // Wrong code: a fresh DialogManager on the UI thread shows the
                                // retry message. otpInput is not cleared, so the user edits the
                                // existing digits.
                                OTPActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new DialogManager(OTPActivity.this).showOkDialog("รหัส OTP ไม่ถูกต้องกรุณาใส่รหัสใหม่", new DialogManager.DialogCallback() {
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
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        dialogs.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    dialogs.dismissDialog();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
