/*
 * Drives a six-digit PIN screen that either checks an existing PIN or sets up a new one typed
 * twice. Number-pad taps go into enteredPin, or into confirmPin once confirmMode is on. Every
 * change goes through updatePinDisplay, which redraws the six slots. When a buffer reaches six
 * digits it calls verifyPin, switchToConfirm or submitNewPin. Both server calls need location
 * permission and a location fix. They post the MD5 of the PIN with the device id and, if known,
 * the Firebase token, and on a SUCCESS reply they store user JSON and call next, which decides
 * where to go. onCreate must bind the views, load the session and run setupViews before any tap
 * handler runs, because every handler reads those fields.
 */
package com.zenlezo.myregis.pin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.SigninActivity;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.GPSTracker;
import com.zenlezo.myregis.utils.Md5Util;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.VibrationHelper;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PINActivity extends AppCompatActivity {
    private final String logTag = "myRegis: " + PINActivity.class.getSimpleName();

    @BindView(R.id.center_layout)
    LinearLayout center;

    /**
     * Not bound by ButterKnife: setupViews creates it and adds it to the center layout, so
     * switchToConfirm and submitNewPin rely on setupViews having run first.
     */
    TextView titleLabel;

    @BindView(R.id.label_input_pin)
    TextView tvPleaseSetup;

    @BindView(R.id.toggle_eye)
    ImageView tvEye;

    @BindView(R.id.forgot)
    TextView forgot;

    @BindView(R.id.delete)
    TextView delete;

    @BindView(R.id.imageView)
    ImageView image;

    @BindView(R.id.imageLock)
    ImageView imageLock;

    @BindView(R.id.smallLock)
    ImageView smallLock;

    /**
     * A single character shown in a slot in place of a hidden digit; it is meant to be drawn with
     * the icon font that setupViews and clickEye apply to the six slots.
     */
    final String pinMaskChar = String.valueOf('\uf111');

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

    /**
     * Loaded in onCreate and may be null; updatePinDisplay then treats the screen as PIN setup
     * rather than verification.
     */
    UserProfile session;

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

    /**
     * First-entry buffer in setup mode and the only buffer in verify mode; clickNumber keeps it
     * between 0 and 6 digits.
     */
    String enteredPin = "";
    /**
     * Second-entry buffer, filled only while confirmMode is true; submitNewPin compares it with
     * enteredPin.
     */
    String confirmPin = "";

    /**
     * Chooses the buffer that clickNumber, delete, updatePinDisplay and clickEye read and write.
     */
    boolean confirmMode = false;
    /**
     * Set in onCreate when fine or coarse location is already held, or later by
     * onRequestPermissionsResult for request code 100. While it is false, both server calls ask
     * for permission instead of sending.
     */
    boolean locationGranted = false;
    boolean showPin = false;

    DialogManager dialogHelper;

    /**
     * From the "change" intent extra; when true, a user who already has a registered PIN still
     * gets setup mode, and next shows a completion dialog.
     */
    boolean changingPin = false;
    /**
     * From the "confirm" intent extra; when true, next relaunches this activity with change=true
     * instead of opening the main tab.
     */
    boolean confirmingChange = false;

    /**
     * Filled asynchronously by the Firebase listener in onCreate. It stays null until that
     * listener completes, or if the task fails, and then the request simply omits tokenFirebase.
     */
    String firebaseToken = null;

    /**
     * Non-cancelable prompt: the positive button opens the system location settings, and the
     * negative one just closes it. Reached from onResume whenever no fix is available, and from
     * verifyPin.
     */
    public void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.label_open_location))
                .setCancelable(false)
                .setPositiveButton(this.getString(R.string.label_setting), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shrinks all six slots to 4 (setTextSize(float) is in sp), which is what makes unused slots
     * look empty. It is posted with runOnUiThread because it is also called from network
     * callbacks; on the UI thread the Runnable runs at once, so updatePinDisplay can enlarge
     * filled slots right after.
     */
    public void resetPinTextSize() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pin1.setTextSize(4);
                pin2.setTextSize(4);
                pin3.setTextSize(4);
                pin4.setTextSize(4);
                pin5.setTextSize(4);
                pin6.setTextSize(4);
            }
        });
    }

    /**
     * Moves setup to its second step: later digits go to confirmPin and the labels ask for
     * confirmation. Slot texts are left as they are; the resize to 4 is what makes them look blank
     * again.
     */
    public void switchToConfirm() {
        resetPinTextSize();

        confirmMode = true;

        this.titleLabel.setText(this.getResources().getString(R.string.label_setup_confirm_pin));
        this.tvPleaseSetup.setText(this.getResources().getString(R.string.label_confirm_6pin));
    }

    /**
     * Checks enteredPin against the server. The loading dialog is shown first, and every exit path
     * dismisses it. With no location permission it asks for permission and returns. With no fix it
     * clears the buffer and asks the user to turn on location. Otherwise it posts the login
     * request, and the callbacks store the user and navigate, or clear the buffer and report a
     * wrong PIN.
     */
    public void verifyPin() {
        this.dialogHelper.showLoadingDialog();
        // Copies the buffer into a final local before the request is built, since callbacks below
        // reset enteredPin.
        final String pin = enteredPin;

        if (locationGranted) {
            GPSTracker gpsTracker = new GPSTracker(this);

            // Without a fix the else branch below clears the buffer and shows the location prompt;
            // nothing is sent.
            if (gpsTracker.getCanGetLocation()) {
                double longitude = gpsTracker.getLongitude();
                double latitude = gpsTracker.getLatitude();

                try {
                    // A second tracker supplies the coordinates actually sent. If it reports no
                    // fix, loginLatitude and loginLongitude stay 0.0.
                    gpsTracker = new GPSTracker(PINActivity.this);

                    JSONObject params = new JSONObject();
                    double loginLongitude = 0.0d;
                    double loginLatitude = 0.0d;

                    if (gpsTracker.getCanGetLocation()) {
                        loginLongitude = gpsTracker.getLongitude();
                        loginLatitude = gpsTracker.getLatitude();
                    }

                    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                    params.put("channel", "PM-Mobile");
                    // Without READ_PHONE_STATE the loading dialog is closed and nothing is sent.
                    // enteredPin keeps its six digits, so number taps are ignored until a digit is
                    // deleted and retyped.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        dialogHelper.dismissDialog();
                        return;
                    }
                    // The same DeviceUtils id is sent as extId here and as tokenPwd inside
                    // userAccount.
                    params.put("extId", DeviceUtils.getAndroidId(PINActivity.this, tManager));

                    JSONObject account = new JSONObject();
                    account.put("userId", session.getUserId());
                    account.put("loginLatitude", loginLatitude);
                    account.put("loginLongtitude", loginLongitude);
                    account.put("tokenPwd", DeviceUtils.getAndroidId(PINActivity.this, tManager));
                    // Only the Md5Util hash of the PIN goes into the request body; the plain
                    // digits are not included.
                    account.put("pinPasswd", Md5Util.toMd5(pin));

                    if (firebaseToken != null) {
                        account.put("tokenFirebase", firebaseToken);
                    }

                    params.put("userAccount", account);

                    Map<String, String> headers = new HashMap<String, String>();

                    // The session token key is passed unchanged as the Authorization header.
                    headers.put("Authorization", session.getTokenKey());

                    // The body is the JSON text of params, POSTed to the login URL. UI changes
                    // inside the callback are posted through runOnUiThread.
                    ServiceUtils.sendRawRequest(PINActivity.this, ApiUrls.userAccountLoginUrl, ServiceUtils.Method.POST, headers, params.toString(), new ServiceUtils.ResponseCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            // On transport failure only the dialog is closed. enteredPin still
                            // holds six digits, so the user must delete one to trigger a new
                            // attempt.
                            dialogHelper.dismissDialog();

                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject parent = new JSONObject(response);

                                // A reply without respMsg does nothing visible; the finally block
                                // still closes the loading dialog.
                                if (parent.has("respMsg")) {
                                    String respMsg = parent.getString("respMsg");

                                    // Compared case-insensitively. Any other respMsg value is
                                    // reported as a wrong PIN.
                                    if (respMsg.equalsIgnoreCase("SUCCESS")) {
                                        JSONObject userAccountObj = null;

                                        if (parent.has("userAccount")) {
                                            userAccountObj = parent.getJSONObject("userAccount");
                                        }

                                        // A SUCCESS reply without userAccount stores nothing and
                                        // does not call next, so the screen stays open with six
                                        // digits entered.
                                        if (userAccountObj != null) {
                                            // Both flags are forced to true before saving, so the
                                            // stored "user" JSON marks the PIN as registered and
                                            // the user as logged in.
                                            userAccountObj.put("registerPinCode", true);
                                            userAccountObj.put("loggedIn", true);

                                            PreferenceStore preferenceStore = new PreferenceStore(PINActivity.this);
                                            preferenceStore.putPreference("user", userAccountObj.toString());

                                            PINActivity.this.next();
                                        }
                                    } else {
                                        // Wrong PIN: the buffer is emptied so the next six taps
                                        // start a fresh attempt, and the slots shrink back to look
                                        // empty.
                                        resetPinTextSize();

                                        enteredPin = "";

                                        PINActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogHelper.showOkDialog(PINActivity.this.getString(R.string.label_wrong_pin), new DialogManager.DialogCallback() {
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs on every onSuccess path, including after next has started
                                // navigation.
                                dialogHelper.dismissDialog();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                    dialogHelper.dismissDialog();
                }
            } else {
                resetPinTextSize();

                enteredPin = "";

                showLocationDialog();

                dialogHelper.dismissDialog();
            }

            // Keeps the permission request below from running when permission is already granted.
            return;
        } else {
            dialogHelper.dismissDialog();
            // Request code 100 is handled in onRequestPermissionsResult. enteredPin is not
            // cleared, so after a grant the user deletes and retypes a digit to reach verifyPin
            // again.
            ActivityCompat.requestPermissions(PINActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }

    }

    /**
     * Redraws the slots for the active buffer, then decides whether to verify, switch to
     * confirmation or submit. Example with enteredPin "123" and showPin false: slots 1 to 3 get
     * the mask at size 12, and slots 4 to 6 keep their old text at size 4. Called after every
     * digit added or removed.
     */
    public void updatePinDisplay() {
        resetPinTextSize();

        // Loops only over the characters present; slots past the buffer length are handled only by
        // the resize above.
        for(int i = 0; i < (confirmMode == false ? enteredPin : confirmPin).length(); i ++) {
            if(i == 0) {
                // When shown, the actual digit is drawn larger, at 18, than the mask at 12.
                if(showPin == true) {
                    pin1.setText(confirmMode == false ? String.valueOf(enteredPin.charAt(i)) : String.valueOf(confirmPin.charAt(i)));
                    pin1.setTextSize(18);
                } else {
                    pin1.setText(pinMaskChar);
                    pin1.setTextSize(12);
                }
            }

            if(i == 1) {
                if(showPin == true) {
                    pin2.setText(confirmMode == false ? String.valueOf(enteredPin.charAt(i)) : String.valueOf(confirmPin.charAt(i)));;
                    pin2.setTextSize(18);
                } else {
                    pin2.setText(pinMaskChar);
                    pin2.setTextSize(12);
                }
            }

            if(i == 2) {
                if(showPin == true) {
                    pin3.setText(confirmMode == false ? String.valueOf(enteredPin.charAt(i)) : String.valueOf(confirmPin.charAt(i)));;
                    pin3.setTextSize(18);
                } else {
                    pin3.setText(pinMaskChar);
                    pin3.setTextSize(12);
                }
            }

            if(i == 3) {
                if(showPin == true) {
                    pin4.setText(confirmMode == false ? String.valueOf(enteredPin.charAt(i)) : String.valueOf(confirmPin.charAt(i)));;
                    pin4.setTextSize(18);
                } else {
                    pin4.setText(pinMaskChar);
                    pin4.setTextSize(12);
                }
            }

            if(i == 4) {
                if(showPin == true) {
                    pin5.setText(confirmMode == false ? String.valueOf(enteredPin.charAt(i)) : String.valueOf(confirmPin.charAt(i)));;
                    pin5.setTextSize(18);
                } else {
                    pin5.setText(pinMaskChar);
                    pin5.setTextSize(12);
                }
            }

            if(i == 5) {
                if(showPin == true) {
                    pin6.setText(confirmMode == false ? String.valueOf(enteredPin.charAt(i)) : String.valueOf(confirmPin.charAt(i)));;
                    pin6.setTextSize(18);
                } else {
                    pin6.setText(pinMaskChar);
                    pin6.setTextSize(12);
                }
            }
        }

        // Verify mode means a loaded session with a registered PIN and no "change" extra. Here
        // only a full six-digit enteredPin triggers verifyPin, and the setup logic below is
        // skipped.
        if(session != null && session.isRegisterPinCode() == true && changingPin == false) {
            //verifying pin
            if(enteredPin.length() == 6) {
                this.verifyPin();
            }

            // Returning here means, for example, three digits typed in verify mode just redraw the
            // slots and wait.
            return;
        }

        //setup pin mode
        if(enteredPin.length() == 6 && confirmPin.length() == 0) {
            //switch to confirm mode.
            this.switchToConfirm();
        } else if(confirmPin.length() == 6) {
            //both entries are complete, check that they match and submit
            this.submitNewPin();
        }
    }

    /**
     * Builds the title label in code, since it is not part of the bound layout. It then puts the
     * mask in every slot and shrinks all six to look empty. The text font goes on labels and keys,
     * and the icon font on the slots and the eye toggle. onCreate calls it last, after the
     * session-specific layout changes.
     */
    public void setupViews() {

        titleLabel = new TextView(this);
        titleLabel.setText(this.getString(R.string.label_setup_pin));
        // The dimension resource is already in pixels, so the text size is set with
        // COMPLEX_UNIT_PX to avoid scaling it twice.
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        titleLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(titleLabel);

        pin1.setText(pinMaskChar);
        pin2.setText(pinMaskChar);
        pin3.setText(pinMaskChar);
        pin4.setText(pinMaskChar);
        pin5.setText(pinMaskChar);
        pin6.setText(pinMaskChar);

        resetPinTextSize();

        ViewUtils.applyFont(this, this.titleLabel, this.tvPleaseSetup, this.forgot, this.delete);
        ViewUtils.applyIconFont(this, this.pin1, this.pin2, this.pin3, this.pin4, this.pin5, this.pin6, this.tvEye);
        ViewUtils.applyFont(this, this.num0, this.num1, this.num2, this.num3, this.num4, this.num5, this.num6, this.num7, this.num8, this.num9);
    }

    /**
     * A network counts as available while it is still connecting, not only once it is connected.
     * With no active network the result is false.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Clears every stored preference, not just the user entry, then opens sign-in. finishAffinity
     * closes this activity and the ones below it in the task.
     */
    public void logout() {
        PreferenceStore pref = new PreferenceStore(this);
        pref.clearPreferences();

        startActivity(new Intent(PINActivity.this, SigninActivity.class));

        finishAffinity();
    }

    /**
     * Stores a new PIN once both entries are complete. It needs location permission and a fix like
     * verifyPin, then compares the two entries locally before any request. Example: "123456"
     * against "123465" never reaches the server; both buffers are cleared and the screen returns
     * to the first step.
     */
    public void submitNewPin() {
        if (locationGranted) {
            GPSTracker gpsTracker = new GPSTracker(this);

            if (gpsTracker.getCanGetLocation()) {
                double longitude = gpsTracker.getLongitude();
                double latitude = gpsTracker.getLatitude();

                // A match builds and posts the update request; a mismatch goes to the else branch,
                // which restarts setup.
                if(enteredPin.equals(confirmPin) == true) {
                    try {
                        // The loading dialog is only shown on the matching path, so the callbacks
                        // below are what close it.
                        dialogHelper.showLoadingDialog();

                        // Copies the PIN into a final local before it is hashed for the request
                        // body.
                        final String pin = enteredPin;
                        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                        JSONObject params = new JSONObject();

                        params.put("channel", "PM-Mobile");

                        // requestPermissions returns without waiting for the user, so the request
                        // below is still built and sent straight away. The answer for code 200 is
                        // received by onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PINActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
                        }

                        params.put("extId", DeviceUtils.getAndroidId(PINActivity.this, tManager));
                        // Unlike the login body, this one carries reqType UPDATE and the employee
                        // id, and it sends no coordinates.
                        params.put("reqType", "UPDATE");

                        JSONObject account = new JSONObject();
                        account.put("userId", session.getUserId());
                        account.put("empID", session.getEmpId());
                        account.put("tokenPwd", DeviceUtils.getAndroidId(PINActivity.this, tManager));
                        account.put("pinPasswd", Md5Util.toMd5(pin));

                        if (firebaseToken != null) {
                            account.put("tokenFirebase", firebaseToken);
                        }

                        params.put("userAccount", account);

                        Map<String, String> headers = new HashMap<String, String>();

                        headers.put("Authorization", session.getTokenKey());

                        ServiceUtils.sendRawRequest(PINActivity.this, ApiUrls.saveUserAccountUrl, ServiceUtils.Method.POST, headers, params.toString(), new ServiceUtils.ResponseCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                dialogHelper.dismissDialog();

                                Log.e(logTag, e.getMessage(), e);

                                e.printStackTrace();
                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // Closed before parsing, so the dialog is gone on every reply,
                                    // including one without respMsg.
                                    dialogHelper.dismissDialog();

                                    JSONObject parent = new JSONObject(response);

                                    if (parent.has("respMsg")) {
                                        String respMsg = parent.getString("respMsg");

                                        if (respMsg.equalsIgnoreCase("SUCCESS")) {
                                            PreferenceStore preferenceStore = new PreferenceStore(PINActivity.this);
                                            // The stored user JSON is updated only if it exists.
                                            // next is called on SUCCESS either way.
                                            String json = preferenceStore.getString("user", null);

                                            if (json != null) {
                                                JSONObject userAccountObj = new JSONObject(json);
                                                userAccountObj.put("registerPinCode", true);

                                                new PreferenceStore(PINActivity.this).putPreference("user", userAccountObj.toString());
                                            }

                                            PINActivity.this.next();
                                        } else {
                                            // Server rejection: both buffers are emptied and a
                                            // mismatch message is shown. confirmMode and the
                                            // labels are not changed here.
                                            resetPinTextSize();

                                            enteredPin = "";
                                            confirmPin = "";

                                            PINActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialogHelper.showOkDialog(PINActivity.this.getString(R.string.label_pin_not_match), new DialogManager.DialogCallback() {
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
                                } catch (Exception e) {
                                    dialogHelper.dismissDialog();

                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        Log.e(logTag, e.getMessage(), e);
                    }
                } else {
                    // Local mismatch: both buffers are emptied, input goes back to enteredPin, and
                    // the labels return to the first setup step before the message appears.
                    resetPinTextSize();

                    enteredPin = "";
                    confirmPin = "";

                    this.confirmMode = false;

                    this.titleLabel.setText(this.getResources().getString(R.string.label_setup_pin));
                    this.tvPleaseSetup.setText(this.getResources().getString(R.string.label_please_setup_confirm_pin));

                    dialogHelper.showOkDialog(this.getString(R.string.label_pin_not_match), new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
            } else {
                // No fix: a message asks the user to turn on location. Both buffers keep their six
                // digits, so taps are ignored until a digit is deleted.
                dialogHelper.showOkDialog(this.getString(R.string.label_open_location), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });

                dialogHelper.dismissDialog();
            }
            return;
        }

        // Reached only when location permission is missing. The buffers stay full, so a delete and
        // retype after granting calls this method again.
        ActivityCompat.requestPermissions(PINActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},100);
    }

    @OnClick(R.id.back_item)
    public void back() {
        onBackPressed();
    }

    /**
     * Flips showPin and rewrites all six slots with the mask, then redraws only the slots covered
     * by the active buffer. Showing puts each digit in the text font at 18. Hiding keeps the mask,
     * sets filled slots to 12 and puts the icon font back on every slot.
     */
    @OnClick(R.id.toggle_eye)
    public void clickEye() {
        showPin = !showPin;

        pin1.setText(pinMaskChar);
        pin2.setText(pinMaskChar);
        pin3.setText(pinMaskChar);
        pin4.setText(pinMaskChar);
        pin5.setText(pinMaskChar);
        pin6.setText(pinMaskChar);

        if(showPin == true) {

            if(confirmMode == false) {
                for(int i = 0; i < enteredPin.length(); i ++) {
                    if(i == 0) {
                        pin1.setText(String.valueOf(enteredPin.charAt(i)));

                        // The slots normally use the icon font from setupViews, so each revealed
                        // digit has the text font applied to be drawn as a digit.
                        ViewUtils.applyFont(this, pin1);

                        pin1.setTextSize(18);
                    }

                    if(i == 1) {
                        pin2.setText(String.valueOf(enteredPin.charAt(i)));

                        ViewUtils.applyFont(this, pin2);

                        pin2.setTextSize(18);
                    }

                    if(i == 2) {
                        pin3.setText(String.valueOf(enteredPin.charAt(i)));

                        ViewUtils.applyFont(this, pin3);

                        pin3.setTextSize(18);
                    }

                    if(i == 3) {
                        pin4.setText(String.valueOf(enteredPin.charAt(i)));

                        ViewUtils.applyFont(this, pin4);

                        pin4.setTextSize(18);
                    }

                    if(i == 4) {
                        pin5.setText(String.valueOf(enteredPin.charAt(i)));

                        ViewUtils.applyFont(this, pin5);

                        pin5.setTextSize(18);
                    }

                    if(i == 5) {
                        pin6.setText(String.valueOf(enteredPin.charAt(i)));

                        ViewUtils.applyFont(this, pin6);

                        pin6.setTextSize(18);
                    }
                }
            } else {
                for(int i = 0; i < confirmPin.length(); i ++) {

                    if(i == 0) {
                        pin1.setText(String.valueOf(confirmPin.charAt(i)));

                        ViewUtils.applyFont(this, pin1);

                        pin1.setTextSize(18);
                    }

                    if(i == 1) {
                        pin2.setText(String.valueOf(confirmPin.charAt(i)));

                        ViewUtils.applyFont(this, pin2);

                        pin2.setTextSize(18);
                    }

                    if(i == 2) {
                        pin3.setText(String.valueOf(confirmPin.charAt(i)));

                        ViewUtils.applyFont(this, pin3);

                        pin3.setTextSize(18);
                    }

                    if(i == 3) {
                        pin4.setText(String.valueOf(confirmPin.charAt(i)));

                        ViewUtils.applyFont(this, pin4);

                        pin4.setTextSize(18);
                    }

                    if(i == 4) {
                        pin5.setText(String.valueOf(confirmPin.charAt(i)));

                        ViewUtils.applyFont(this, pin5);

                        pin5.setTextSize(18);
                    }

                    if(i == 5) {
                        pin6.setText(String.valueOf(confirmPin.charAt(i)));

                        ViewUtils.applyFont(this, pin6);

                        pin6.setTextSize(18);
                    }
                }
            }
        } else {
            // Hiding: the mask text was already written above, so only filled slots need their
            // size raised from 4 to 12; empty slots stay small.
            if(confirmMode == false) {
                for (int i = 0; i < enteredPin.length(); i++) {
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
            } else {
                for (int i = 0; i < confirmPin.length(); i++) {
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
            }

            // Puts the icon font back on all six slots, undoing the per-slot text font set while
            // the digits were shown.
            ViewUtils.applyIconFont(this, this.pin1, this.pin2, this.pin3, this.pin4, this.pin5, this.pin6);
        }
    }

    /**
     * Shared handler for the ten number keys. The digit appended is the tapped key's own text, so
     * the layout labels decide what goes into the PIN. When the active buffer already has six
     * digits, the tap is ignored before the vibration.
     */
    @OnClick({R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9})
    public void clickNumber(View v) {
        if(confirmMode == false) {
            if(this.enteredPin.length() == 6) {
                return;
            }
        } else {
            if(this.confirmPin.length() == 6) {
                return;
            }
        }
        vibrate();

        String digit = ((TextView) v).getText().toString();

        if(confirmMode == false) {
            enteredPin += digit;
        } else {
            confirmPin += digit;
        }

        updatePinDisplay();
    }

    /**
     * Removes the last digit of the active buffer and redraws; an empty buffer makes it do
     * nothing. In confirm mode an empty confirmPin does not go back to editing enteredPin. Because
     * updatePinDisplay runs again, deleting and retyping the sixth digit is how a failed or
     * blocked request is retried.
     */
    @OnClick(R.id.delete)
    public void delete() {
        if(confirmMode == false) {
            if(enteredPin.length() <= 0) return;

            enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
        } else {
            if(confirmPin.length() <= 0) return;

            confirmPin = confirmPin.substring(0, confirmPin.length() - 1);
        }
        updatePinDisplay();
    }

    /**
     * Shows a custom reset dialog. OK calls logout, which wipes stored preferences and returns to
     * sign-in, so resetting the PIN means signing in again. Cancel only closes the dialog.
     */
    @OnClick(R.id.forgot)
    public void forgot() {
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View mView = layoutInflaterAndroid.inflate(R.layout.custom_dialog_reset_pin, null, false);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);

        TextView label = (TextView) mView.findViewById(R.id.text);
        TextView ok = (TextView) mView.findViewById(R.id.ok);
        TextView cancel = (TextView) mView.findViewById(R.id.cancel);

        ViewUtils.applyFont(PINActivity.this, label, ok, cancel);

        // The dialog is shown before the button listeners are set, because the cancel listener
        // needs the AlertDialog returned by show() to dismiss it.
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });
    }

    /**
     * Navigation after a successful server call. With no network it only shows a message and
     * stays. Neither flag set: opens the main tab and finishes. confirmingChange set: relaunches
     * this screen with change=true so a new PIN can be set. changingPin set: shows a completion
     * dialog and finishes only when OK is tapped.
     */
    public void next() {
        if(this.isNetworkAvailable() == false) {
            this.dialogHelper.showOkDialog("ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;
        }

        // Both flags false is the normal login or first-setup case and leads to the main tab.
        if(changingPin == false && confirmingChange == false) {
            Intent intent = new Intent(this, MainTab.class);

            startActivity(intent);

            finish();
        } else {
            if(confirmingChange == true) {
                Intent intent = new Intent(this, PINActivity.class);

                intent.putExtra("change", true);

                startActivity(intent);

                finish();
            }
        }

        // In the change flow the activity stays open until the user acknowledges the dialog,
        // because finish is called from onPositive. Every other path finishes right away below.
        if(changingPin == true) {
            PINActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PINActivity.this.dialogHelper.showOkDialog("เปลี่ยนรหัส PIN เรียบร้อยแล้ว", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Setup order matters: views are bound before anything touches them, and dialogHelper and
     * session exist before any handler runs. The intent flags are read before the session-based
     * layout choice, which depends on changingPin. setupViews runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        ButterKnife.bind(this);

        dialogHelper = new DialogManager(this);
        session = new UserProfile().loadUser(this);

        // The Firebase token arrives asynchronously. A PIN submitted before this completes is sent
        // without tokenFirebase.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                firebaseToken = task.isSuccessful() ? task.getResult().getToken() : null;
            }
        });

        Bundle bundle = this.getIntent().getExtras();

        if(bundle != null) {
            // containsKey makes a missing extra count as false; with no extras at all, both flags
            // keep their false defaults.
            changingPin = bundle.containsKey("change") && bundle.getBoolean("change");
            confirmingChange = bundle.containsKey("confirm") && bundle.getBoolean("confirm");
        }

        if(session != null) {
            // Verify layout: the forgot link and small lock are shown, the large image becomes the
            // logo at a fixed width, and the toolbar is hidden, which also hides its back item.
            // Setup and change screens only swap the background image.
            if (session.isRegisterPinCode() == true && changingPin == false) {
                this.tvPleaseSetup.setText(this.getString(R.string.label_input_pin));
                this.forgot.setVisibility(View.VISIBLE);

                smallLock.setVisibility(View.VISIBLE);

                imageLock.setImageDrawable(getResources().getDrawable(R.drawable.logo));

                ViewGroup.LayoutParams layoutParams = imageLock.getLayoutParams();

                // The width is in raw pixels, and requestLayout makes the new value take effect.
                layoutParams.width = 300;

                imageLock.requestLayout();

                this.findViewById(R.id.toolbar).setVisibility(View.GONE);
            } else {
                this.image.setImageDrawable(getResources().getDrawable(R.drawable.bg3));
            }
        }

        // Permission is asked for only when both fine and coarse location are missing; holding
        // either one counts as granted.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // Location permission missing: ask the user for it.
            ActivityCompat.requestPermissions(PINActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},100);
        } else {
            locationGranted = true;
        }

        setupViews();
    }

    /**
     * Only grantResults[0] decides request 100, and both code-100 requests list fine location
     * first. A grant only sets locationGranted; it does not resume verifyPin or submitNewPin.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationGranted = true;
                }
            }
            break;
            // The READ_PHONE_STATE result changes nothing, whether it is granted or denied.
            case 200: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
        }
    }

    /**
     * Checks for a location fix on every resume, including the return from the settings screen,
     * and shows the prompt again while location is still off.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GPSTracker gpsTracker = new GPSTracker(this);

        if (!gpsTracker.getCanGetLocation()) {
            showLocationDialog();
        }
    }

    /**
     * Bound to taps on the six slots and also called by clickNumber, so both give the same haptic
     * feedback through VibrationHelper.
     */
    @OnClick({R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6})
    public void vibrate() {
        VibrationHelper.vibrate(this);
    }

}
