/*
 * Drives the top-up screen reached from the home menu's third cell. The screen loads the partner's
 * shop name, credit and an amount spinner, checks the phone and amount itself, and asks for
 * confirmation in a custom dialog. It then sends the top-up and, after the answer's alert, reloads
 * itself by replacing the fragment in R.id.frame. The helpers follow that order: open reaches the
 * form, topUp fills it and returns whichever dialog appears, and confirm accepts and waits out the
 * reload. Balances and refusals come from app.server.partners and app.server.topUp, which the
 * tests change between steps.
 */
package com.zenlezo.myregis.topup;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.loading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopUpFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** Signs in, waits for the home screen's balance, opens the menu's top-up cell and waits for the lookups it starts. */
    private MainTab open(String user, Runnable beforeTopUp) {
        app.signIn(user);
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        // Either a balance text or an alert counts as Home being ready, so a failed balance lookup
        // does not stall the wait.
        waitFor(() -> tab.findViewById(R.id.menuGridViewHome) != null && ((GridView) tab.findViewById(R.id.menuGridViewHome)).getAdapter() != null
                && (((TextView) tab.findViewById(R.id.balanceValueDateTextViewHome)).length() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null));
        // Clearing Home's alerts means dialogMessage later sees only the top-up screen's alerts.
        ShadowAlertDialog.reset();
        // The hook runs before the tap, so something like closing the server affects the lookups
        // the screen starts.
        beforeTopUp.run();
        GridView menu = tab.findViewById(R.id.menuGridViewHome);
        // Builds the view for menu position 2 and clicks its image.
        menu.getAdapter().getView(2, null, menu).findViewById(R.id.imageViewAdapterMenu).performClick();  // the top-up cell
        // An alert also ends the wait, which covers a failed credit lookup.
        waitFor(() -> tab.findViewById(R.id.spinner_amount_topup) != null && ((Spinner) tab.findViewById(R.id.spinner_amount_topup)).getAdapter() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return tab;
    }

    private static String credit(MainTab tab) {
        return ((TextView) tab.findViewById(R.id.tv_partner_credit_topup)).getText().toString();
    }

    /** Fills the form, taps top-up and returns the dialog shown (the confirm dialog, or the error's). */
    private static Dialog topUp(MainTab tab, String phone, int amountPosition) {
        // The reset makes the returned alert the one raised by this tap.
        ShadowAlertDialog.reset();
        ((EditText) tab.findViewById(R.id.et_phone_number_topup)).setText(phone);
        ((Spinner) tab.findViewById(R.id.spinner_amount_topup)).setSelection(amountPosition, false);
        waitFor(() -> true);
        tab.findViewById(R.id.btn_topup).performClick();
        waitFor(() -> true);
        // An alert means the screen's own check failed; otherwise the latest dialog is the custom
        // confirm dialog, which is not an AlertDialog.
        return ShadowAlertDialog.getLatestAlertDialog() != null ? ShadowAlertDialog.getLatestAlertDialog() : ShadowDialog.getLatestDialog();
    }

    /** Accepts the confirm dialog and closes the answer's dialog, which reloads the screen; returns its message. */
    private static String confirm(MainTab tab, Dialog confirmDialog) {
        // This is the fragment before the answer; a different one afterwards marks the reload.
        Object before = tab.getSupportFragmentManager().findFragmentById(R.id.frame);
        confirmDialog.findViewById(R.id.btn_positive_custom_dialog_view).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = dialogMessage();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.frame) != before);
        // The reloaded fragment has its own credit text and spinner, which must be filled before
        // the next step.
        waitFor(() -> credit(tab).length() > 0 && ((Spinner) tab.findViewById(R.id.spinner_amount_topup)).getAdapter() != null);
        return message;
    }

    @Test
    public void topUpFromTheHomeMenuTakesTheCreditAndReloadsTheScreen() {
        MainTab tab = open("shop01", () -> { });
        assertEquals("ร้านมือถือดีดี", ((TextView) tab.findViewById(R.id.tv_shop_name_topup)).getText().toString());
        // Partner 2001 starts with 5000.0 credit, shown in green.
        assertEquals(String.format(tab.getString(R.string.top_up_credit_available), 5000.0), credit(tab));
        assertEquals(tab.getColor(R.color.green), ((TextView) tab.findViewById(R.id.tv_partner_credit_topup)).getCurrentTextColor());
        assertEquals("100 บาท", ((Spinner) tab.findViewById(R.id.spinner_amount_topup)).getAdapter().getItem(2));

        Dialog confirmDialog = topUp(tab, "0891234567", 2);
        assertEquals("เบอร์โทรศัพท์ 0891234567 \n\nเติมเงินจำนวน \n100 บาท",
                ((TextView) confirmDialog.findViewById(R.id.tv_content_message_custom_dialog_view)).getText().toString());
        // 5000.0 − 100 = 4900.0, the balance that appears in the answer, on the reloaded screen
        // and on the server.
        assertEquals("เติมเงินให้เบอร์ 0891234567 สำเร็จ มียิดคงเหลือ 4900.0", confirm(tab, confirmDialog));
        assertEquals(String.format(tab.getString(R.string.top_up_credit_available), 4900.0), credit(tab));
        assertEquals(4900.0, app.server.partners.credit("2001"), 0);
        assertEquals("0891234567", app.server.topUp.transactions.get(0).get("mdn").getAsString());
    }

    @Test
    public void wrongInputAndRefusalsShowTheirErrorsAndTakeNothing() {
        MainTab tab = open("shop01", () -> { });
        // An empty phone fails the screen's own check, which gives an alert with no confirm dialog
        // and no request.
        topUp(tab, "", 2);
        assertEquals("invalid data ", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));  // the form is free again
        // 12345 passes the screen's check but is refused by the server, so confirm returns the
        // server's message.
        assertEquals("เบอร์โทรศัพท์ไม่ถูกต้อง", confirm(tab, topUp(tab, "12345", 2)));

        // The flag makes the gateway time out, and the screen shows its own timeout text; it is
        // reset so later steps reach the gateway.
        app.server.topUp.gatewayTimesOut = true;
        assertEquals(tab.getString(R.string.top_up_timeout_error_message), confirm(tab, topUp(tab, "0891234567", 5)));
        app.server.topUp.gatewayTimesOut = false;

        app.server.partners.deduct("2001", 4700);  // spent elsewhere after the screen loaded
        // The screen still shows 5000, so it allows the amount at position 4; the server sees only
        // 5000 − 4700 = 300 and refuses, and the reload then shows 300.
        assertEquals("เครดิตคงเหลือไม่พอสำหรับการเติมเงิน", confirm(tab, topUp(tab, "0891234567", 4)));
        assertEquals(String.format(tab.getString(R.string.top_up_credit_available), 300.0), credit(tab));
        // The same amount is now checked by the screen itself against the reloaded 300 and fails
        // with the input alert.
        topUp(tab, "0891234567", 4);
        assertEquals("invalid data ", dialogMessage());

        // Deducting 300 from 300 leaves 0, and after this reload the credit text turns red.
        app.server.partners.deduct("2001", 300);
        confirm(tab, topUp(tab, "12345", 1));
        assertEquals(tab.getColor(R.color.red), ((TextView) tab.findViewById(R.id.tv_partner_credit_topup)).getCurrentTextColor());
        // None of the refused or failed attempts recorded a transaction.
        assertTrue(app.server.topUp.transactions.isEmpty());
    }

    @Test
    public void missingPartnerOrUnreachableServerShowTheCreditError() {
        // shop03 has no partner record, so the credit lookup fails with the error alert and the
        // credit text stays empty.
        MainTab tab = open("shop03", () -> { });
        assertEquals(tab.getString(R.string.top_up_get_credit_error_message), dialogMessage());
        assertEquals("", credit(tab));

        // Closing the server in the hook makes the lookups fail after Home has loaded; the failure
        // is also logged to Crashlytics with the partner API host.
        tab = open("shop01", app.server::close);
        assertEquals(tab.getString(R.string.top_up_get_credit_error_message), dialogMessage());
        assertTrue(FirebaseCrashlytics.getInstance().getLoggedMessages().stream().anyMatch(m -> m.contains("partnerapi.example")));
    }

    @Test
    public void lookupsThatArriveAfterTheScreenIsLeftLeaveNoLoadingDialog() {
        app.signIn("shop01");
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        waitFor(() -> ((TextView) tab.findViewById(R.id.balanceValueDateTextViewHome)).length() > 0);
        app.settle();
        GridView menu = tab.findViewById(R.id.menuGridViewHome);
        // Holding the lock on partners keeps the credit answer back until the tab has returned to
        // Home.
        synchronized (app.server.partners) {  // the stand-in answers the credit only after the screen is left
            menu.getAdapter().getView(2, null, menu).findViewById(R.id.imageViewAdapterMenu).performClick();
            waitFor(() -> tab.findViewById(R.id.btn_cancel_topup) != null);
            tab.findViewById(R.id.relativeHome).performClick();
            waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        }
        // Once it is released, the late answer must not leave a loading dialog showing.
        waitFor(() -> !loading());
    }
}
