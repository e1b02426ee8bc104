/*
 * Drives the PIN screen through first-time setup, signing in, a wrong PIN, forgotten PIN and
 * changing the PIN from settings. session writes the signed-in account to the "user" preference
 * with the flags that decide whether the screen asks to set a PIN or to enter one. open builds the
 * activity from an intent (null for a plain start), and next waits for either a started activity
 * or a dialog and returns the class name or the message. Digits are entered with
 * OTPActivityTest.type.
 */
package com.zenlezo.myregis.pin;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.otp.OTPActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.SigninActivity;
import com.zenlezo.myregis.setting.SettingFragmentTest;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PINActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /** The session after the OTP step (loggedIn), or after an earlier PIN sign-in (registerPinCode). */
    private void session(String userId, boolean registerPinCode) {
        // app.signIn returns the account JSON, which is stored as the "user" preference only after
        // the flags are added.
        JsonObject account = app.signIn(userId);
        account.addProperty("loggedIn", true);
        if (registerPinCode) account.addProperty("registerPinCode", true);
        new PreferenceStore(RuntimeEnvironment.getApplication()).putPreference("user", account.toString());
    }

    static PINActivity open(Intent intent) {
        return Robolectric.buildActivity(PINActivity.class, intent).setup().get();
    }

    static String next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A started activity takes precedence; only when none started is the dialog message
        // returned.
        return started == null ? AppRule.dialogMessage() : started.getComponent().getClassName();
    }

    @Test
    public void firstUseSetsUpThePinThatThenSignsIn() {
        session("shop01", false);
        PINActivity setup = open(null);
        // Twelve digits are a new PIN and its confirmation; these two halves differ, so setup
        // refuses them.
        type(setup, "111111222222");
        assertEquals(setup.getString(R.string.label_pin_not_match), AppRule.dialogMessage());
        type(setup, "135790135790");
        assertEquals(MainTab.class.getName(), next(setup));
        // A successful setup stores registerPinCode, so the next open asks for the PIN only once.
        assertTrue(new PreferenceStore(setup).getString("user", "").contains("\"registerPinCode\":true"));

        PINActivity later = open(null);
        // With registerPinCode set, six digits are enough to sign in.
        type(later, "135790");
        assertEquals(MainTab.class.getName(), next(later));
    }

    @Test
    public void wrongPinIsRefusedAndForgotPinSignsOut() {
        session("demo9999", true);
        PINActivity activity = open(null);
        type(activity, "654321");
        assertEquals(activity.getString(R.string.label_wrong_pin), next(activity));

        // No digits, only the forgot button, then its dialog's ok view.
        type(activity, "", R.id.forgot);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        assertEquals(SigninActivity.class.getName(), next(activity));
        // Signing out removes the stored user entirely, so the default null comes back.
        assertEquals(null, new PreferenceStore(activity).getString("user", null));
    }

    @Test
    public void changePinFromSettingsVerifiesTheOldOneAndOnlyTheNewOneSignsIn() {
        session("demo9999", true);
        MainTab tab = SettingFragmentTest.openSettings();
        tab.findViewById(R.id.tvPIN).performClick();
        waitFor(() -> true);
        // The settings screen starts the PIN activity; its intent is reused so the activity runs
        // in verify mode.
        PINActivity verify = open(shadowOf(tab).getNextStartedActivity());
        type(verify, "123456");
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // A correct old PIN starts the PIN activity again with the "change" extra set, which puts
        // it in set-new mode.
        Intent change = shadowOf(verify).getNextStartedActivity();
        assertTrue(change.getBooleanExtra("change", false));
        PINActivity setNew = open(change);
        type(setNew, "246802246802");
        assertEquals("เปลี่ยนรหัส PIN เรียบร้อยแล้ว", next(setNew));

        // A fresh plain start must refuse the old PIN and accept only the new one.
        PINActivity later = open(null);
        type(later, "123456");
        assertEquals(later.getString(R.string.label_wrong_pin), next(later));
        type(later, "246802");
        assertEquals(MainTab.class.getName(), next(later));
    }

    @Test
    public void sixDigitsWithoutAPermissionLeaveNoLoadingDialog() {
        session("demo9999", true);
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        // With the phone-state permission denied, entering six digits on both PIN screens must not
        // leave a loading dialog showing.
        device.denyPermissions(Manifest.permission.READ_PHONE_STATE);
        type(open(null), "123456");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        type(Robolectric.buildActivity(VerifyPINActivity.class).setup().get(), "123456");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // The same check with both location permissions denied.
        device.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        type(open(null), "123456");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
