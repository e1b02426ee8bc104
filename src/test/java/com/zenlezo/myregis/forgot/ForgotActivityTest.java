/*
 * Tests the forgot-password screen, which is reached through SigninActivity's tvForgot link.
 * send() types into etEmail, taps send, and returns the message of the alert that follows,
 * resetting alerts first so each answer is its own. The responses from app.server decide whether
 * the email or employee id is found. Blank input is refused. The last test denies READ_PHONE_STATE
 * to check the loading dialog while permission is pending.
 */
package com.zenlezo.myregis.forgot;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.SigninActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {
    @Rule
    public AppRule app = new AppRule();

    private ForgotActivity open() {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.tvForgot).performClick();
        // ForgotActivity is built from the intent that sign-in started, so it receives whatever
        // extras the link adds.
        return Robolectric.buildActivity(ForgotActivity.class, shadowOf(signin).getNextStartedActivity()).setup().get();
    }

    private static String send(ForgotActivity activity, String input) {
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.etEmail)).setText(input);
        activity.findViewById(R.id.btnSend).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return AppRule.dialogMessage();
    }

    @Test
    public void knownEmailOrEmployeeIdGetsTheReset() {
        ForgotActivity activity = open();
        assertEquals(activity.getString(R.string.label_done_forget_password), send(activity, "Shop01@partner.example.com"));
        // The same reset message is given for an email address, matched here with a capital S, and
        // for an employee id.
        assertEquals(activity.getString(R.string.label_done_forget_password), send(activity, "E2001"));
    }

    @Test
    public void unknownOrEmptyInputIsRefused() {
        ForgotActivity activity = open();
        assertEquals(activity.getString(R.string.label_notfound_forget_password), send(activity, "nobody@partner.example.com"));
        assertEquals(activity.getString(R.string.label_notfound_forget_password), send(activity, "E0000"));
        // Input of only spaces is treated as empty and refused without being looked up.
        assertEquals(activity.getString(R.string.label_empty_forget_password), send(activity, "  "));
    }

    @Test
    public void sendWhileThePhoneStateIsAskedForLeavesNoLoadingDialog() {
        // Denying the permission makes the send wait on the permission request. app.settle() then
        // runs all pending work before the dialog check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ForgotActivity activity = open();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("E2001");
        activity.findViewById(R.id.btnSend).performClick();
        app.settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
