/*
 * Drives the OTP screen against app.server's account store: the shown SMS reference, the masked
 * phone number, resending, and entering codes on the on-screen keypad. type taps keypad digits and
 * then buttons, running the main looper after each tap; it is public static because the PIN tests
 * enter their digits the same way. open signs in and waits until the server holds a code for the
 * user and the reference has reached the screen, so tests can read the expected code and ref from
 * app.server.accounts.otps.
 */
package com.zenlezo.myregis.otp;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.pin.PINActivity;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /** Taps the digits on the screen's keypad (num0..num9), then the given buttons. */
    public static void type(Activity activity, String digits, int... buttons) {
        // Resetting here means AppRule.dialogMessage() afterwards reflects only this sequence of
        // taps.
        ShadowAlertDialog.reset();
        for (char c : digits.toCharArray()) {
            // Keypad buttons are found by resource name "num" plus the digit, so each character
            // must be 0 to 9 or getIdentifier finds no view.
            activity.findViewById(activity.getResources().getIdentifier("num" + c, "id", activity.getPackageName())).performClick();
            waitFor(() -> true); // ButterKnife takes the next click once the main looper has run
        }
        for (int id : buttons) {
            activity.findViewById(id).performClick();
            waitFor(() -> true);
        }
    }

    private OTPActivity open() {
        app.signIn("shop01");
        OTPActivity activity = Robolectric.buildActivity(OTPActivity.class).setup().get();
        // "SMS REF. " is 9 characters long, so a length above 9 means a reference has been
        // appended.
        waitFor(() -> app.server.accounts.otps.containsKey("shop01") && text(activity, R.id.tvRef).length() > 9);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resentCodeTypedOnTheKeypadOpensPin() {
        OTPActivity activity = open();
        String firstRef = app.server.accounts.otps.get("shop01").ref;
        assertEquals("SMS REF. " + firstRef, text(activity, R.id.tvRef));
        // Only the last four digits of the number are shown.
        assertEquals("XXX-XXX-5678", text(activity, R.id.tvNumber));

        activity.findViewById(R.id.btnReceive).performClick();
        // Resending changes the reference; waiting for the old one to go makes sure the new code
        // is the one typed below.
        waitFor(() -> !text(activity, R.id.tvRef).endsWith(firstRef));
        assertEquals("SMS REF. " + app.server.accounts.otps.get("shop01").ref, text(activity, R.id.tvRef));

        type(activity, app.server.accounts.otps.get("shop01").code, R.id.btnNext);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PINActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A correct code marks the stored "user" preference as logged in.
        assertTrue(new PreferenceStore(activity).getString("user", "").contains("\"loggedIn\":true"));
    }

    @Test
    public void emptyShortOrWrongCodeIsRefused() {
        OTPActivity activity = open();
        type(activity, "", R.id.btnNext);
        assertEquals(activity.getString(R.string.label_input_otp_6_null), AppRule.dialogMessage());
        // Three digits followed by numNext are refused with the six-digit message.
        type(activity, "123", R.id.numNext);
        assertEquals("กรุณาใส่รหัส OTP 6 หลัก", AppRule.dialogMessage());

        String code = app.server.accounts.otps.get("shop01").code;
        // Adds one to the code's last three digits, wrapping at 1000 and padding to three: last
        // digits 999 give "000". Since these digits always differ from the code's own, the digits
        // typed cannot match it whatever comes before them.
        String wrong = String.format("%03d", (Integer.parseInt(code.substring(3)) + 1) % 1000);
        type(activity, wrong, R.id.btnNext);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("รหัส OTP ไม่ถูกต้องกรุณาใส่รหัสใหม่", AppRule.dialogMessage());
        // A wrong code starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
