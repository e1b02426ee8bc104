/*
 * Runs a six-digit PIN keypad screen and sends the entered PIN for login. Keypad taps append
 * digits to pinCode through clickNumber, and delete trims it. Every change goes through
 * updatePinDisplay, which resizes the six slot views to show how many digits are filled and calls
 * verifyPin once the sixth digit arrives. verifyPin builds a JSON body from the stored user, the
 * device id, the last GPS fix and the hashed PIN, then posts it with the user's token. On the
 * reply it either opens the next screen or clears the entry and shows a wrong-PIN dialog. clickEye
 * flips the slots between the mask glyph and the digits themselves.
 */
package com.zenlezo.myregis.pin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.idcard.TakePhotoIdCardAndOwnerActivity;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.GPSTracker;
import com.zenlezo.myregis.utils.Md5Util;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.VibrationHelper;
import com.zenlezo.myregis.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyPINActivity extends AppCompatActivity {

    private final String logTag = "myRegis: " + VerifyPINActivity.class.getSimpleName();

    @BindView(R.id.center)
    LinearLayout center;
    /**
     * Not bound from the layout: setupViews creates this label in code and appends it to center.
     */
    TextView pinLabel;
    @BindView(R.id.tvPleaseSetup)
    TextView tvPleaseSetup;
    @BindView(R.id.pin1)
    TextView pin1;
    @BindView(R.id.pin2)
    TextView pin2;
    @BindView(R.id.pin3)
    TextView pin3;
    @BindView(R.id.pin4)
    TextView pin4;
    @BindView(R.id.pin5)
    TextView pin5;
    @BindView(R.id.pin6)
    TextView pin6;

    @BindView(R.id.tvEye)
    ImageView tvEye;
    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.num0)
    TextView num0;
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
    @BindView(R.id.delete)
    TextView delete;

    final String pinChar = '\uf06e' + "";
    /**
     * Glyph shown in every slot while the PIN is hidden, drawn with the icon font set in
     * setupViews and clickEye. Filled and empty slots differ only in text size.
     */
    final String maskChar = '\uf111' + "";

    /**
     * Whether clickEye currently shows digits; it starts false, so the screen opens masked.
     */
    boolean pinVisible = false;

    // for Loading Dialog
    DialogManager loadingDialog;
    /**
     * Loaded in onCreate and may be null there; verifyPin reads the user id and token from it.
     */
    UserProfile userSession;

    /**
     * Digits typed so far, from 0 to 6 characters; clickNumber refuses a seventh, and a wrong-PIN
     * reply resets it to empty.
     */
    String pinCode = "";

    /**
     * Size 4 marks an empty slot; updatePinDisplay raises filled slots to 12, and clickEye uses 18
     * for revealed digits. setTextSize without a unit means scaled pixels.
     */
    private void resetPinSizes() {
        pin1.setTextSize(4);
        pin2.setTextSize(4);
        pin3.setTextSize(4);
        pin4.setTextSize(4);
        pin5.setTextSize(4);
        pin6.setTextSize(4);
    }

    /**
     * Activity.runOnUiThread runs the block at once when called on the main thread and posts it
     * otherwise, so this works both from click handlers and from the network callback.
     */
    public void resetPinSizesOnUi() {
        runOnUiThread(() -> {
            resetPinSizes();
        });
    }

    /**
     * Reached only through updatePinDisplay when pinCode has exactly six digits. The loading
     * dialog shown first is dismissed on the permission early return and on every path of the
     * network reply.
     */
    public void verifyPin() {
        try {
            loadingDialog.showLoadingDialog();

            GPSTracker gps = new GPSTracker(this);
            double longitude = 0;
            double latitude = 0;

            // Without a location fix both coordinates stay 0 and are sent as 0.0.
            if (gps.getCanGetLocation()) {
                longitude = gps.getLongitude();
                latitude = gps.getLatitude();
            }

            JSONObject requestJson = new JSONObject();

            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            requestJson.put("channel", "PM-Mobile");
            // Without READ_PHONE_STATE nothing is sent and pinCode keeps its six digits.
            // clickNumber then ignores further keys until delete shortens the PIN and the sixth
            // digit is entered again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                loadingDialog.dismissDialog();
                return;
            }
            // The same device id is sent twice: as extId here and as tokenPwd inside userAccount.
            requestJson.put("extId", DeviceUtils.getAndroidId(this, tm));

            JSONObject userAccountJson = new JSONObject();
            userAccountJson.put("userId", userSession.getUserId());
            userAccountJson.put("loginLatitude", latitude);
            userAccountJson.put("loginLongtitude", longitude);
            userAccountJson.put("tokenPwd", DeviceUtils.getAndroidId(this, tm));

            // Only the digest from Md5Util goes into the body; the typed digits stay in pinCode.
            userAccountJson.put("pinPasswd", Md5Util.toMd5(pinCode));

            requestJson.put("userAccount", userAccountJson);

            Map<String, String> header = new HashMap<>();
            // The stored token is used as the whole Authorization value, with no scheme prefix
            // added here.
            header.put("Authorization", userSession.getTokenKey());

            ServiceUtils.sendRawRequest(this, ApiUrls.userAccountLoginUrl, ServiceUtils.Method.POST, header, requestJson.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without respMsg falls through to finally: the dialog closes and
                        // the entered digits stay as they were.
                        if (jsonObject.has("respMsg")) {
                            // Any casing counts, so a respMsg of success or Success both count as
                            // a correct PIN.
                            if (jsonObject.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                // With ocrEnabled set, MainTab opens with fragment individual_info
                                // and this activity stays on the back stack. Otherwise
                                // TakePhotoIdCardAndOwnerActivity opens and this one is finished.
                                if (MyRegisApplication.ocrEnabled) {
                                    Intent intent = new Intent(VerifyPINActivity.this, MainTab.class);
                                    intent.putExtra("fragment", "individual_info");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(VerifyPINActivity.this, TakePhotoIdCardAndOwnerActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Wrong PIN
                                resetPinSizesOnUi();
                                // Clearing the digits lets the next six key presses start a fresh
                                // entry and a fresh check.
                                pinCode = "";

                                // Going through runOnUiThread keeps the dialog on the main thread,
                                // whichever thread delivers the reply.
                                runOnUiThread(() -> showWrongPinDialog());
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(logTag, ex.getMessage(), ex);
                    } finally {
                        // finally closes the loading dialog after success, a wrong PIN and a JSON
                        // parse error alike.
                        loadingDialog.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    // A network failure only closes the dialog and logs. pinCode keeps six digits,
                    // so the user must delete one and re-enter it to send again.
                    loadingDialog.dismissDialog();
                    Log.e(logTag, ex.getMessage(), ex);
                }
            });

        } catch (Exception ex) {
            // A JSONException from put, or any other failure while building the request, is logged
            // here, and nothing is sent.
            Log.e(logTag, ex.getMessage(), ex);
        }

    }

    private void showWrongPinDialog() {
        String message = getString(R.string.label_wrong_pin);
        // Both callbacks are empty, so closing the dialog just returns to the now-empty keypad.
        loadingDialog.showOkDialog(message, new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * Recomputes slot sizes from pinCode alone: all six go back to 4, then the first
     * pinCode.length() slots go to 12. Example: after typing 1, 2, 3, slots 1 to 3 are size 12 and
     * slots 4 to 6 are size 4. Only sizes change here, not text or font.
     */
    public void updatePinDisplay() {
        // Callers are click handlers on the main thread, so this reset runs immediately, before
        // the loop below enlarges the filled slots.
        resetPinSizesOnUi();

        for (int i = 0; i < pinCode.length(); i++) {
            TextView pinTextView = null;

            switch (i) {
                case 0:
                    pinTextView = pin1;
                    break;
                case 1:
                    pinTextView = pin2;
                    break;
                case 2:
                    pinTextView = pin3;
                    break;
                case 3:
                    pinTextView = pin4;
                    break;
                case 4:
                    pinTextView = pin5;
                    break;
                case 5:
                    pinTextView = pin6;
                    break;
                // An index above 5 cannot occur while clickNumber caps pinCode at six; the null
                // check below would skip it anyway.
                default:
                    break;
            }
            if (pinTextView != null)
                pinTextView.setTextSize(12);
        }

        // Exactly six digits trigger the check; deleting back to five and entering a digit
        // triggers it again.
        if (pinCode.length() == 6) {
            verifyPin();
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses center, the six slots and the keypad views.
     */
    public void setupViews() {
        pinLabel = new TextView(VerifyPINActivity.this);
        pinLabel.setText(getString(R.string.label_pin));
        pinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        pinLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The label is appended as the last child of center.
        center.addView(pinLabel);

        pin1.setText(maskChar);
        pin2.setText(maskChar);
        pin3.setText(maskChar);
        pin4.setText(maskChar);
        pin5.setText(maskChar);
        pin6.setText(maskChar);
        // Every slot starts with the mask glyph at the empty size.
        resetPinSizesOnUi();


        ViewUtils.applyFont(VerifyPINActivity.this, pinLabel, tvPleaseSetup, delete);
        // font for the PIN mask symbols
        ViewUtils.applyIconFont(VerifyPINActivity.this, pin1, pin2, pin3, pin4, pin5, pin6);
        // Keypad keys use the text font; clickNumber later reads each key's text as the digit to
        // append.
        ViewUtils.applyFont(VerifyPINActivity.this, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which builds
        // VerifyPINActivity_ViewBinding and fills the bound fields from this content view.
        setContentView(R.layout.activity_verify_pin);
        ButterKnife.bind(this);

        loadingDialog = new DialogManager(this);
        userSession = new UserProfile().loadUser(this);

        // When no user is loaded, or isRegisterPinCode is false, tvPleaseSetup keeps the text from
        // the layout.
        if (userSession != null && userSession.isRegisterPinCode()) {
            tvPleaseSetup.setText(getResources().getString(R.string.label_verify_pin));
        }
        // on create view
        setupViews();
    }


    /**
     * Toggles pinVisible and redraws all six slots from pinCode. Example: with pinCode 123 and the
     * eye turned on, slots 1 to 3 show 1, 2 and 3 at size 18 in the text font, while slots 4 to 6
     * keep the mask glyph. Turning it off puts the glyph back in all six, sets slots 1 to 3 to 12
     * and reapplies the icon font.
     */
    @OnClick(R.id.tvEye)
    public void clickEye() {
        Log.i(logTag, "clickEye()");
        pinVisible = !pinVisible;
        if (pinVisible) {
            Log.d(logTag, "displayPin");

            // Every slot is masked first, so positions beyond pinCode.length() show the glyph; the
            // loop then overwrites only the filled ones.
            pin1.setText(maskChar);
            pin2.setText(maskChar);
            pin3.setText(maskChar);
            pin4.setText(maskChar);
            pin5.setText(maskChar);
            pin6.setText(maskChar);

            for (int i = 0; i < pinCode.length(); i++) {
                if (i == 0) {
                    pin1.setText(String.valueOf(pinCode.charAt(i)));
                    // Each revealed slot switches to the regular text font; the else branch
                    // restores the icon font.
                    ViewUtils.applyFont(VerifyPINActivity.this, pin1);
                    pin1.setTextSize(18);
                }
                if (i == 1) {
                    pin2.setText(String.valueOf(pinCode.charAt(i)));
                    ViewUtils.applyFont(VerifyPINActivity.this, pin2);
                    pin2.setTextSize(18);
                }
                if (i == 2) {
                    pin3.setText(String.valueOf(pinCode.charAt(i)));
                    ViewUtils.applyFont(VerifyPINActivity.this, pin3);
                    pin3.setTextSize(18);
                }
                if (i == 3) {
                    pin4.setText(String.valueOf(pinCode.charAt(i)));
                    ViewUtils.applyFont(VerifyPINActivity.this, pin4);
                    pin4.setTextSize(18);
                }
                if (i == 4) {
                    pin5.setText(String.valueOf(pinCode.charAt(i)));
                    ViewUtils.applyFont(VerifyPINActivity.this, pin5);
                    pin5.setTextSize(18);
                }
                if (i == 5) {
                    pin6.setText(String.valueOf(pinCode.charAt(i)));
                    ViewUtils.applyFont(VerifyPINActivity.this, pin6);
                    pin6.setTextSize(18);
                }
            }

        } else {
            pin1.setText(maskChar);
            pin2.setText(maskChar);
            pin3.setText(maskChar);
            pin4.setText(maskChar);
            pin5.setText(maskChar);
            pin6.setText(maskChar);

            // Filled slots go back to size 12. Empty slots keep the size 4 they already had, since
            // neither branch changes them.
            for (int i = 0; i < pinCode.length(); i++) {
                if (i == 0) {
                    pin1.setTextSize(12);
                }
                if (i == 1) {
                    pin2.setTextSize(12);
                }
                if (i == 2) {
                    pin3.setTextSize(12);
                }
                if (i == 3) {
                    pin4.setTextSize(12);
                }
                if (i == 4) {
                    pin5.setTextSize(12);
                }
                if (i == 5) {
                    pin6.setTextSize(12);
                }
            }

            // The icon font goes back on all six at once, including slots that were showing
            // digits.
            ViewUtils.applyIconFont(VerifyPINActivity.this, pin1, pin2, pin3, pin4, pin5, pin6);
        }
    }

    /**
     * view is the tapped key, so its text is the digit appended. With six digits already entered
     * the tap does nothing, with no vibration; otherwise the vibration comes before the append and
     * the display update.
     */
    @OnClick({R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9})
    public void clickNumber(View view) {
        Log.i(logTag, "clickNumber()");
        if (pinCode.length() == 6) {
            return;
        }

        vibrate();

        String numberClick = ((TextView) view).getText().toString();
        Log.i(logTag, "Number click");

        pinCode += numberClick;

        Log.d(logTag, "pinNUmber length: " + pinCode.length());

        updatePinDisplay();
    }


    /**
     * Removes the last digit and refreshes the slots; with an empty pinCode it does nothing. The
     * binding calls vibrate() right after it either way.
     */
    @OnClick(R.id.delete)
    public void delete() {
        if (pinCode.length() > 0) {
            pinCode = pinCode.substring(0, pinCode.length() - 1);
            updatePinDisplay();
        }
    }


    //****************************************
    // APP NAVIGATION

    @OnClick(R.id.back)
    public void back() {
        // go back
        onBackPressed();
    }

    /**
     * Shares the delete id with delete(): the binding runs delete() and then vibrate() from a
     * single listener. clickNumber also calls it directly.
     */
    @OnClick(R.id.delete)
    public void vibrate() {
        VibrationHelper.vibrate(this);
    }

}
