/*
 * Drives SigninActivity under Robolectric and checks the dialogs it shows, the screens it starts,
 * and the requests that app.server records. start() builds the activity and waits until the
 * support number fetched at start-up has replaced the built-in one. signIn() types a username and
 * password, taps sign-in, and waits for a dialog or a started screen. Preferences written through
 * PreferenceStore carry a session from one start to the next. The version test changes the shared
 * Firebase "version" value and sets it back in a finally block, so later tests are not affected.
 * ShadowLog is scanned so that no reply's tokenKey reaches the listed log tags.
 */
package com.zenlezo.myregis.authen;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.zenlezo.myregis.otp.OTPActivity;
import com.zenlezo.myregis.pin.PINActivity;
import com.zenlezo.myregis.setting.AccountSettingActivity;
import com.zenlezo.myregis.setting.FaqActivity;
import com.zenlezo.myregis.utils.Md5Util;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Tests that dial or sign in rely on this wait. Without it, a click could act on the built-in
     * number before the fetched one arrives.
     */
    private SigninActivity start() {
        // setup() runs create, start and resume, so the activity's start-up requests have already
        // been sent when the wait below begins.
        SigninActivity activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // the fetched number replaces the built-in one when the stand-in's answer has been read
        waitFor(() -> !"020000000".equals(ReflectionHelpers.getField(activity, "callCenterNumber")));
        return activity;
    }

    /** Neither the activity's nor the request log nor analytics gets the token key of a sign-in reply. */
    private static boolean tokenKeptOutOfLogs() {
        // String.matches must match the whole tag, so only FirebaseAnalytics, "myRegis:
        // SigninActivity" and "myRegis: ServiceUtils" are checked. A tokenKey logged under any
        // other tag would not fail this check.
        return ShadowLog.getLogs().stream().noneMatch(l -> l.tag.matches("FirebaseAnalytics|myRegis: (SigninActivity|ServiceUtils)") && l.msg.contains("tokenKey"));
    }

    private static String signIn(SigninActivity activity, String username, String password) {
        // Resetting first means the dialog read afterwards belongs to this attempt and not to an
        // earlier one.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btnSignin).performClick();
        // peekNextStartedActivity leaves the intent queued, so callers can still take it with
        // getNextStartedActivity.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(activity).peekNextStartedActivity() != null);
        // This is the latest alert's message as read by AppRule. Callers that expect a new screen
        // ignore it.
        return AppRule.dialogMessage();
    }

    @Test
    public void startShowsVersionAndDialsTheFetchedSupportNumber() {
        SigninActivity activity = start();
        // The label ends with the version name followed by the version code in brackets. The
        // update test treats that code, 36, as this build's own version.
        assertTrue(((TextView) activity.findViewById(R.id.tvVersionSignin)).getText().toString().endsWith("2.0.10(36)"));

        ShadowAlertDialog.reset();
        activity.findViewById(R.id.btnCallCenter).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dial only happens after the confirm dialog's positive button is pressed. "tel:1322"
        // proves that the fetched number was used, not "020000000".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1322", dial.getData().toString());
    }

    @Test
    public void rightPasswordOpensOtpAndStoresTheUser() {
        SigninActivity activity = start();
        signIn(activity, "shop01", "shop1234");
        assertEquals(OTPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Takes the first recorded request whose path ends with /userAccountLogin. get() throws if
        // no login was sent.
        String login = app.server.requests.stream().filter(r -> r.path.endsWith("/userAccountLogin")).findFirst().get().body;
        // Only the MD5 text of the password appears in the body, and the same hash is what gets
        // stored under "password" below.
        assertTrue(login, login.contains("\"passwd\":\"" + Md5Util.toMd5("shop1234") + "\""));
        assertTrue(new PreferenceStore(activity).getString("user", "").contains("\"userId\":\"shop01\""));
        assertEquals(Md5Util.toMd5("shop1234"), new PreferenceStore(activity).getString("password", ""));
        assertTrue(tokenKeptOutOfLogs());

        // the location read for the sign-in stops its updates at the first fix
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // waitFor(() -> true) only lets the main looper run once, so that the listener can handle
        // this first fix and unregister.
        shadowOf(locations).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        waitFor(() -> true);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void missingOrWrongCredentialsShowTheAppsDialogs() {
        SigninActivity activity = start();
        // Each case is a separate attempt on the same activity. The username is checked before the
        // password, and a wrong password returns label_login_error.
        assertEquals(activity.getString(R.string.label_login_username_null), signIn(activity, "", "shop1234"));
        assertEquals(activity.getString(R.string.label_login_password_null), signIn(activity, "shop01", ""));
        assertEquals(activity.getString(R.string.label_login_error), signIn(activity, "shop01", "wrong"));
        // null means that none of the three refused attempts queued a screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passwordChangeAccountOpensThePortalAndDemoGoesToPin() {
        SigninActivity activity = start();
        signIn(activity, "shop02", "newpass1");
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), portal.getComponent().getClassName());
        AccountSettingActivity page = Robolectric.buildActivity(AccountSettingActivity.class, portal).setup().get();
        // The extra carries "Bearer  " with two spaces in front of the token. Only the bare token
        // is expected at the end of the portal URL.
        String token = portal.getStringExtra("EXTRA_TOKEN_KEY").replace("Bearer  ", "");
        assertEquals("https://partner.portal.example/pms#/mobileview/shop02/" + token,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The same activity is reused. For the demo account, sign-in goes straight to PINActivity
        // instead of OTPActivity.
        signIn(activity, "demo9999", "demo1234");
        assertEquals(PINActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionAsksForTheUpdateAndRefusesSignIn() {
        // 36.0 equals this build's version code, so no update dialog appears. Raising the value to
        // 37.0 while the activity runs brings the dialog up.
        FirebaseDatabase.getInstance().getReference("version").setValue(36.0);
        try {
            SigninActivity activity = start();
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog()); // this build's own version
            FirebaseDatabase.getInstance().getReference("version").setValue(37.0);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("A New Update is Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            signIn(activity, "shop01", "shop1234");
            // While the update is pending, the tap sends no login at all. The check is that no
            // /userAccountLogin path was recorded.
            assertTrue(app.server.requests.stream().noneMatch(r -> r.path.endsWith("/userAccountLogin")));
        } finally {
            FirebaseDatabase.getInstance().getReference("version").setValue(32.0);
        }
    }

    @Test
    public void storedSessionSignsInAgainAndOpensPin() {
        // The stored session needs the user JSON with loggedIn true, the username, and the MD5
        // password. With these, start() signs in again by itself and finishes.
        JsonObject account = app.signIn("shop01");
        account.addProperty("loggedIn", true);
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.putPreference("user", account.toString());
        prefs.putPreference("username", "shop01");
        prefs.putPreference("password", Md5Util.toMd5("shop1234"));
        SigninActivity activity = start();
        waitFor(activity::isFinishing);
        assertEquals(PINActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getString("user", "").contains("\"loggedIn\":true"));
        // The stored user must no longer hold the tokenKey that app.signIn's account carried.
        assertTrue(!prefs.getString("user", "").contains(account.get("tokenKey").getAsString()));
        assertTrue(tokenKeptOutOfLogs());
    }

    @Test
    public void helpLinksOpenFaqAndRegistration() {
        SigninActivity activity = start();
        activity.findViewById(R.id.btnFaq).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), faq.getComponent().getClassName());
        FaqActivity page = Robolectric.buildActivity(FaqActivity.class, faq).setup().get();
        assertEquals("https://kb.support.example/display/PMSKB/Faq", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        waitFor(() -> true); // ButterKnife takes clicks again once the main looper has run
        // The registration link opens an ACTION_VIEW intent for the portal's register page, not an
        // activity of the app.
        activity.findViewById(R.id.tvRegister).performClick();
        waitFor(() -> true);
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        assertEquals("https://partner.portal.example/pms/#/register", register.getDataString());
    }
}
