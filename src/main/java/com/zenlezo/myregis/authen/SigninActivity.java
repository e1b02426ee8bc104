/*
 * Runs the sign-in screen: it checks location permission, GPS and network, then posts a JSON login
 * request carrying the MD5 hash of the password and the device position, and opens the
 * account-setting, OTP or PIN screen depending on the reply. onCreate binds the views, asks for
 * location permission, loads the saved session and fetches the call-center number. onResume
 * creates the preference store and listens to a remote "version" value. A value above 36 sets
 * updateRequired, which blocks every login; otherwise a saved logged-in session triggers doLogin,
 * which replays the stored user id and hash. signinClick depends on onResume having run, because
 * sharedPrefs is created only there.
 */
package com.zenlezo.myregis.authen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.forgot.ForgotActivity;
import com.zenlezo.myregis.otp.OTPActivity;
import com.zenlezo.myregis.pin.PINActivity;
import com.zenlezo.myregis.setting.AccountSettingActivity;
import com.zenlezo.myregis.setting.FaqActivity;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.GPSTracker;
import com.zenlezo.myregis.utils.Md5Util;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import org.json.JSONObject;

public class SigninActivity extends AppCompatActivity {

    /**
     * Prefix shared by every log line written from this screen.
     */
    private final String logTag = "myRegis: " + SigninActivity.class.getSimpleName();

    @BindView(R.id.username)
    EditText etUsername;

    @BindView(R.id.password)
    EditText etPassword;

    @BindView(R.id.btnSignin)
    Button btnSignin;

    @BindView(R.id.tvForgot)
    TextView tvForgot;

    @BindView(R.id.tvRegister)
    TextView tvRegister;

    @BindView(R.id.btnCallCenter)
    ImageButton btnCallCenter;

    @BindView(R.id.btnFaq)
    ImageButton btnFaq;

    @BindView(R.id.tvVersionSignin)
    TextView tvVersion;

    /**
     * One DialogManager serves as both the loading indicator and the source of OK dialogs;
     * onCreate creates it first so fetchCallCenterNumber can show loading through it.
     */
    DialogManager progressDialog;
    /**
     * Created lazily in onResume; the success paths of both login flows write the username, hash
     * and user JSON into it.
     */
    PreferenceStore sharedPrefs;
    /**
     * Latitude and longitude of the latest fix, read just before each request is built and also
     * copied to MyRegisApplication.
     */
    double loginLatitude;
    double loginLongitude;
    /**
     * Set true by onCreate when fine or coarse location is already granted, or by
     * onRequestPermissionsResult; both login flows request permission and stop while it is false.
     */
    boolean locationPermissionGranted = false;
    String fcmToken;
    /**
     * Set true only by the version listener in onResume and never reset here, so once an update is
     * required every sign-in tap shows the update dialog.
     */
    Boolean updateRequired = false;
    private FirebaseAnalytics analytics;
    /**
     * Replaced by the "msg" field of a successful fetchCallCenterNumber reply; btnCallCenterClick
     * dials whatever value it holds at that moment.
     */
    private String callCenterNumber = "020000000";
    /**
     * Loaded once in onCreate; onResume reads it to decide on automatic login, and doLogin reads
     * its PIN-registration flag.
     */
    UserProfile session;

    /**
     * Runs the checks in a fixed order: update required, permission, location available, GPS
     * provider on, network, username, password. The first failing check shows a dialog and
     * returns, so no request is sent until all of them pass.
     */
    @OnClick(R.id.btnSignin)
    public void signinClick() {
        Log.d(logTag, "signinClick()");

        // Both inputs are trimmed, so a field that holds only spaces counts as empty in the checks
        // below.
        final String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The hash is taken before the empty-password check and is also what gets saved to
        // preferences on success.
        String hashedPassword = Md5Util.toMd5(password);
        final JSONObject request = new JSONObject();

        if (!updateRequired) {
            try {
                if (!locationPermissionGranted) {
                    // Request code 100 matches onRequestPermissionsResult. The method returns
                    // right away, so the user must tap sign-in again after granting.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                    return;
                }

                GPSTracker gps = new GPSTracker(this);
                // GPSTracker reports whether any fix can be obtained; if not, the
                // location-settings dialog opens and the loading dialog is closed.
                if (!gps.getCanGetLocation()) {
                    showLocationSettingsDialog();
                    progressDialog.dismissDialog();
                    return;
                }

                loginLongitude = gps.getLongitude();
                loginLatitude = gps.getLatitude();

                LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                // A second, stricter check: the GPS provider itself must be enabled, so a device
                // with only network location still gets the settings dialog.
                boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (!gps_enabled) {
                    showLocationSettingsDialog();
                    return;
                } else if (!isNetworkAvailable()) {
                    progressDialog.showOkDialog("ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                    return;
                } else {
                    if (!username.equals("")) {
                        if (!password.equals("")) {
                            // The loading dialog appears only after both fields pass, which means
                            // the early-return branches never leave it showing.
                            progressDialog.showLoadingDialog();
                            request.put("channel", "PM-Mobile");
                            request.put("extId", username);

                            JSONObject userAccount = new JSONObject();
                            userAccount.put("passwd", hashedPassword);
                            userAccount.put("userId", username);
                            userAccount.put("loginLatitude", loginLatitude);
                            userAccount.put("loginLongtitude", loginLongitude);

                            request.put("userAccount", userAccount);
                            // The same coordinates go into static fields of MyRegisApplication so
                            // other screens can read the login position.
                            MyRegisApplication.latitude = loginLatitude;
                            MyRegisApplication.longitude = loginLongitude;

                        } else {
                            new DialogManager(SigninActivity.this).showOkDialog(getString(R.string.label_login_password_null), new DialogManager.DialogCallback() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                            return;
                        }

                    } else {
                        new DialogManager(SigninActivity.this).showOkDialog(getString(R.string.label_login_username_null), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                        return;
                    }

                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }

            // The request carries the password hash, so only the user id is logged
            Log.d(logTag, "Request: extId=" + username);
            // An analytics "login" event records the user id before the request is sent; doLogin
            // sends a second event carrying the reply.
            Bundle reqLog = new Bundle();
            reqLog.putString("data", username);
            reqLog.putString("method", "Application");
            analytics.logEvent("login", reqLog);
            // POST without extra headers, with the JSON text as the body. The UI work in the
            // callbacks is wrapped in runOnUiThread.
            ServiceUtils.sendRawRequest(this, ApiUrls.userAccountLoginUrl, ServiceUtils.Method.POST, null, request.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(final String response) {
                    // The response carries the token key, so only the user id is logged
                    Log.d(logTag, "Response: extId=" + username);

                    runOnUiThread(() -> {
                        try {

                            // Success needs three things: a respMsg field, a value equal to
                            // SUCCESS in any case, and a userAccount object. Any other reply, or a
                            // parse error, ends in the same login-error dialog.
                            JSONObject jResult = new JSONObject(response);
                            if (jResult.has("respMsg")) {
                                if (jResult.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                    JSONObject userAccount = jResult.has("userAccount") ? jResult.getJSONObject("userAccount") : null;
                                    if (userAccount != null) {
                                        progressDialog.dismissDialog();

                                        // With fcpFlag "Y", for example
                                        // {"respMsg":"success","userAccount":{"fcpFlag":"Y","userId":"u1","tokenKey":"k"}},
                                        // only the id and token travel to AccountSettingActivity
                                        // as extras and nothing is written to preferences.
                                        if (userAccount.has("fcpFlag") && userAccount.getString("fcpFlag").equalsIgnoreCase("Y")) {
                                            Intent intent = new Intent(SigninActivity.this, AccountSettingActivity.class);

                                            String userId = userAccount.getString("userId");
                                            String token_key = userAccount.getString("tokenKey");
                                            intent.putExtra("EXTRA_USER_ID", userId);
                                            intent.putExtra("EXTRA_TOKEN_KEY", token_key);
                                            startActivity(intent);
                                        } else {
                                            // These saved values are what doLogin later replays
                                            // and sends as the stored hash, so their keys must
                                            // stay the same in both places.
                                            sharedPrefs.putPreference("username", username);
                                            sharedPrefs.putPreference("password", hashedPassword);
                                            Log.d(logTag, "user account: " + userAccount.optString("userId"));
                                            Log.d(logTag, "SellerCode: " + userAccount.optString("sellerCode"));

                                            // The whole userAccount JSON is stored under "user";
                                            // no loggedIn flag is added here, unlike in doLogin.
                                            sharedPrefs.putPreference("user", userAccount.toString());
                                            Intent intent;

                                            // This account skips the OTP step
                                            if (username.equals("demo9999"))
                                                intent = new Intent(SigninActivity.this, PINActivity.class);
                                            else
                                                intent = new Intent(SigninActivity.this, OTPActivity.class);
                                            // Neither branch calls finish, so this screen stays on
                                            // the back stack after a manual login.
                                            startActivity(intent);
                                        }

                                    } else
                                        progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                            @Override
                                            public void onPositive() {

                                            }

                                            @Override
                                            public void onNegative() {

                                            }
                                        });
                                } else {
                                    progressDialog.dismissDialog();
                                    progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                        @Override
                                        public void onPositive() {

                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });

                                }
                            } else {
                                progressDialog.dismissDialog();
                                progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                    @Override
                                    public void onPositive() {

                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                });

                            }
                        } catch (Exception ex) {
                            progressDialog.dismissDialog();
                            ex.printStackTrace();
                            progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        } finally {
                            // Whichever branch ran, including the catch, the finally calls
                            // dismissDialog once more.
                            progressDialog.dismissDialog();
                        }
                    });
                }

                @Override
                public void onFailure(Exception e) {

                    progressDialog.dismissDialog();
                    Log.e(logTag, e.getMessage(), e);
                    runOnUiThread(() -> {
                        progressDialog.showWarningDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    });
                }
            });
        } else {
            // Reached only after the version listener has set updateRequired.
            showUpdateDialog();
        }

    }

    /**
     * Not cancelable and with only an Update button, so the dialog stays until the user opens the
     * store listing.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("A New Update is Available");
        alertDialogBuilder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenlezo.myregis")));
                        arg0.dismiss();
                    }
                });
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Skipping show while the activity is finishing avoids attaching a dialog to a window that
        // is going away.
        if (!isFinishing()) {
            alertDialog.show();
        }

    }

    /**
     * The Settings button opens the system location-source screen; Cancel only closes the dialog,
     * and the user must tap sign-in again afterward.
     */
    public void showLocationSettingsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.label_open_location))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.label_setting),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Returns false when there is no active network (null info); a network that is still
     * connecting counts as available.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Asks for confirmation first; the positive button then opens the dialer with the number
     * filled in. ACTION_DIAL does not place the call itself.
     */
    @OnClick({R.id.btnCallCenter})
    public void btnCallCenterClick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogManager(SigninActivity.this).showOkDialog("ต้องการติดต่อหรือสอบถามทางโทรศัพท์", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Every non-digit is removed before building the tel: URI, for example
                        // "+66 2-123 4567" becomes "6621234567".
                        intent.setData(Uri.parse("tel:" + callCenterNumber.replaceAll("\\D", "")));

                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {

                    }
                });

            }
        });

    }

    @OnClick({R.id.btnFaq})
    public void btnFaqClick() {
        Intent intent = new Intent(this, FaqActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tvForgot)
    public void forgot() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views by id
        // and fails if they are missing.
        setContentView(R.layout.activity_signin);

        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);

        progressDialog = new DialogManager(this);
        // This loading dialog is closed by fetchCallCenterNumber's callbacks. That method calls
        // showLoadingDialog again before the request.
        progressDialog.showLoadingDialog();

        ViewUtils.applyFont(this, etUsername, etPassword, tvForgot, tvRegister, btnSignin);

        // Permission is requested only when both fine and coarse are denied; if either is already
        // granted, the flag is set without asking.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        } else locationPermissionGranted = true;

        session = new UserProfile().loadUser(this);

        fetchCallCenterNumber();
    }

    /**
     * Only request code 100 is handled, and only the first result, which is fine location, is
     * checked. A denial leaves the flag false, so the next login attempt asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Guards against a missing dialog manager or preference store before anything below uses
        // them. onCreate always creates progressDialog first, so that check rarely fires.
        if (progressDialog == null) {
            progressDialog = new DialogManager(this);
        }

        if (sharedPrefs == null) {
            sharedPrefs = new PreferenceStore(this);

        }

        // The version label is built from the localized prefix and a fixed build string.
        StringBuilder versionMsg = new StringBuilder(getText(R.string.label_version).toString()).append(" ").append("2.0.10(36)");
        tvVersion.setText(versionMsg);

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("version");
        // addValueEventListener delivers the current value at once and again on every later
        // change, so each change can re-run the update check or auto-login.
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A remote version above this build's version code, 36, forces an update before signing in
                Double value = dataSnapshot.getValue(Double.class);
                Log.d("MyRegist", "Value is: " + value + ":" + 36 + ":" + (value.intValue() == 36));
                // A remote value of 37 sets updateRequired and shows the update dialog; 36 or
                // lower goes on to fetch the instance id.
                if (value > 36) {
                    updateRequired = true;
                    showUpdateDialog();
                } else {

                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                        // The token is null when the instance-id task fails; the auto-login check
                        // below runs either way.
                        fcmToken = task.isSuccessful() ? task.getResult().getToken() : null;
                        // Auto-login needs a loaded session that reports being logged in, and
                        // updateRequired is checked again in case it changed while the task ran.
                        if (session != null && session.isLoggedIn() && !updateRequired) {
                            doLogin();
                        }
                    });

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("MyRegist", "Failed to read value.", error.toException());
            }
        });


    }

    @OnClick(R.id.tvRegister)
    public void register() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.portal.example/pms/#/register")));
    }

    /**
     * GET with an empty header map. SUCCESS stores "msg" as the number; any other respMsg shows a
     * download-failure dialog on the UI thread; a reply without respMsg is ignored after the
     * loading dialog is closed.
     */
    private void fetchCallCenterNumber() {
        try {
            progressDialog.showLoadingDialog();
            HashMap<String, String> headers = new HashMap<>();

            ServiceUtils.sendRequest(this, ApiUrls.supportNumberUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {


                @Override
                public void onSuccess(final String response) {
                    try {

                        progressDialog.dismissDialog();
                        JSONObject jResult = new JSONObject(response);
                        if (jResult.has("respMsg")) {
                            if (jResult.getString("respMsg").equalsIgnoreCase("SUCCESS")) {

                                callCenterNumber = jResult.getString("msg");

                            } else {

                                runOnUiThread(() -> {
                                    new DialogManager(SigninActivity.this).showOkDialog("ไม่สามารถดาวน์โหลดข้อมูลได้", new DialogManager.DialogCallback() {
                                        @Override
                                        public void onPositive() {

                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                                });

                            }
                        }

                    } catch (Exception ex) {
                        // Parse errors are only logged, and the default number stays in place.
                        Log.e(logTag, ex.getMessage(), ex);
                        progressDialog.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e(logTag, e.getMessage(), e);
                    progressDialog.dismissDialog();
                }
            });
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
    }

    /**
     * Repeats the sign-in flow from stored credentials: it runs the same location and network
     * checks, but without the update check, which the caller in onResume already made. On success
     * it marks the user as logged in, goes to the PIN screen and finishes this activity.
     */
    private void doLogin() {

        // Both values default to empty strings, which route to the missing-username or
        // missing-password dialogs at the end of the method.
        String username = sharedPrefs.getString("username", "");
        String password = sharedPrefs.getString("password", "");

        if (!username.equals("")) {
            if (!password.equals("")) {
                // The stored value is already the MD5 hash that the request carries
                String hashedPassword = password;
                final JSONObject request = new JSONObject();

                try {
                    if (!locationPermissionGranted) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                        return;
                    }

                    GPSTracker gps = new GPSTracker(this);
                    if (!gps.getCanGetLocation()) {
                        showLocationSettingsDialog();
                        progressDialog.dismissDialog();
                        return;
                    }
                    loginLongitude = gps.getLongitude();
                    loginLatitude = gps.getLatitude();

                    LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!gps_enabled) {
                        showLocationSettingsDialog();
                        return;
                    } else if (!isNetworkAvailable()) {
                        progressDialog.showOkDialog("ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้", new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                        return;
                    } else {
                        // The loading dialog opens only after every check has passed, as in
                        // signinClick.
                        progressDialog.showLoadingDialog();
                        request.put("channel", "PM-Mobile");
                        request.put("extId", username);

                        JSONObject userAccount = new JSONObject();
                        userAccount.put("passwd", hashedPassword);
                        userAccount.put("userId", username);
                        userAccount.put("loginLatitude", loginLatitude);
                        userAccount.put("loginLongtitude", loginLongitude);

                        request.put("userAccount", userAccount);
                        MyRegisApplication.latitude = loginLatitude;
                        MyRegisApplication.longitude = loginLongitude;
                    }
                } catch (Exception e) {
                    Log.e(logTag, e.getMessage(), e);
                }

                // The request carries the password hash, so only the user id is logged
                Log.d(logTag, "Request: extId=" + username);
                Bundle reqLog = new Bundle();
                reqLog.putString("data", username);
                reqLog.putString("method", "Application");
                analytics.logEvent("login", reqLog);
                ServiceUtils.sendRawRequest(this, ApiUrls.userAccountLoginUrl, ServiceUtils.Method.POST, null, request.toString(), new ServiceUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(final String response) {

                        runOnUiThread(() -> {
                            // The reply's respMsg goes into a second "login" analytics event
                            // together with the user id; a parse failure here jumps to the catch
                            // before any routing happens.
                            Bundle resLog = new Bundle();

                            try {

                                // The response carries the token key, so only its respMsg is logged
                                String respMsg = new JSONObject(response).optString("respMsg");
                                Log.d(logTag, "Response: " + respMsg);
                                resLog.putString("method", "Application");
                                resLog.putString("data", username);
                                resLog.putString("response", respMsg);
                                analytics.logEvent("login", resLog);

                                JSONObject jResult = new JSONObject(response);
                                if (jResult.has("respMsg")) {
                                    if (jResult.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                                        JSONObject userAccount = jResult.has("userAccount") ? jResult.getJSONObject("userAccount") : null;
                                        if (userAccount != null) {
                                            progressDialog.dismissDialog();

                                            // The server's userAccount replaces the stored "user"
                                            // JSON, so the PIN-registration flag from the old
                                            // session is copied in to keep it.
                                            if(session.isRegisterPinCode()){
                                                userAccount.put("registerPinCode",true);
                                            }

                                            // Marks the stored user as logged in, which is the
                                            // state UserProfile reads on the next launch.
                                            userAccount.put("loggedIn", true);

                                            sharedPrefs.putPreference("user", userAccount.toString());
                                            Intent intent = new Intent(SigninActivity.this, PINActivity.class);

                                            startActivity(intent);
                                            // Finishing removes the sign-in screen, so back from
                                            // the PIN screen does not return here.
                                            finish();

                                        } else
                                            progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                                @Override
                                                public void onPositive() {

                                                }

                                                @Override
                                                public void onNegative() {

                                                }
                                            });
                                    } else {
                                        progressDialog.dismissDialog();
                                        progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                            @Override
                                            public void onPositive() {

                                            }

                                            @Override
                                            public void onNegative() {

                                            }
                                        });

                                    }
                                } else {
                                    progressDialog.dismissDialog();
                                    progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                        @Override
                                        public void onPositive() {

                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });

                                }
                            } catch (Exception ex) {
                                progressDialog.dismissDialog();
                                progressDialog.showOkDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                    @Override
                                    public void onPositive() {

                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                });
                                Log.e(logTag, ex.getMessage(), ex);
                            } finally {
                                // Whichever branch ran, including the catch, the finally calls
                                // dismissDialog once more.
                                progressDialog.dismissDialog();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {

                        progressDialog.dismissDialog();
                        Log.e(logTag, e.getMessage(), e);
                        runOnUiThread(() -> {
                            progressDialog.showWarningDialog(getString(R.string.label_login_error), new DialogManager.DialogCallback() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        });
                        Log.e(logTag, e.getMessage(), e);
                    }
                });
            } else
                new DialogManager(SigninActivity.this).showOkDialog(getString(R.string.label_login_password_null), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });

        } else
            new DialogManager(SigninActivity.this).showOkDialog(getString(R.string.label_login_username_null), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });

    }
}
