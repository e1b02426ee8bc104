/*
 * Robolectric tests for the identity-check screen reached from MainTab's home menu. The static
 * helpers open, check and toModifyName are also reused by the other register_identity tests to
 * walk the registration flow step by step. open signs staff01 in and taps menu cell 3. check fills
 * both fields, taps Next and waits for one of three dialogs. It also counts inquiry requests on
 * the rule's server, so that only a 13-digit id card with a 10-digit phone may send one. The tests
 * then read the dialog texts and the last request body.
 */
package com.zenlezo.myregis.register_identity;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterIdentityFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** Signs staff01 in, opens MainTab and taps the home menu's identity cell. */
    static ActivityController<MainTab> open(AppRule app) {
        app.signIn("staff01");
        // setup() takes the activity through create, start and resume, so the home grid and its
        // adapter exist before they are read below.
        ActivityController<MainTab> controller = Robolectric.buildActivity(MainTab.class, new Intent(RuntimeEnvironment.getApplication(), MainTab.class)).setup();
        MainTab tab = controller.get();
        GridView menu = tab.findViewById(R.id.menuGridViewHome);
        // getView(3, null, menu) builds a new view for position 3 instead of finding the one on
        // screen; clicking its image still runs the listener the adapter sets for that cell.
        menu.getAdapter().getView(3, null, menu).findViewById(R.id.imageViewAdapterMenu).performClick();
        // The fragment change happens after the click returns, so the helper waits for it instead
        // of asserting at once.
        waitFor(() -> shown(tab) instanceof RegisterIdentityFragment);
        return controller;
    }


    /** The text of a view in the last dialog shown, or null when it has no such view. */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Types the id card and phone and taps Next; waits for the answer when one is sent. */
    static void check(AppRule app, MainTab tab, String idCard, String phone) {
        // Both shadows are cleared so that the wait below cannot be met by a dialog left over from
        // an earlier check.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // The count is taken before the tap, so the assertion below measures only the requests
        // this call caused.
        long sent = inquiries(app);
        ((EditText) tab.findViewById(R.id.et_id_card_identity)).setText(idCard);
        ((EditText) tab.findViewById(R.id.et_phone_number)).setText(phone);
        tab.findViewById(R.id.layoutNext).performClick();
        // Any of three outcomes ends the wait: an alert dialog (input warning or error), a dialog
        // with the retry button, or a dialog with the positive response button.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || dialogText(R.id.btn_retry_check) != null
                || dialogText(R.id.btn_positive_custom_dialog_response) != null);
        // Example: "110170020345" has 12 digits, so the expected count is sent and no inquiry may
        // be sent; 13 and 10 digits expect exactly sent + 1.
        assertEquals(idCard.length() == 13 && phone.length() == 10 ? sent + 1 : sent, inquiries(app));
    }

    private static long inquiries(AppRule app) {
        // Requests are matched by path suffix, so the spelling here must match the endpoint path
        // exactly.
        return app.server.requests.stream().filter(r -> r.path.endsWith("/indentityZoneInquiry")).count();
    }

    /** Checks an unverified subscriber and taps the failure dialog's "register" button. */
    static RegisterIdentityModifyNameFragment toModifyName(AppRule app, MainTab tab, String idCard, String phone) {
        check(app, tab, idCard, phone);
        // This holds only when check ended in the dialog that has this button; with any other
        // outcome findViewById returns null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_custom_dialog_response).performClick();
        waitFor(() -> shown(tab) instanceof RegisterIdentityModifyNameFragment);
        return (RegisterIdentityModifyNameFragment) shown(tab);
    }

    @Test
    public void verifiedSubscriberGetsTheSuccessDialog() {
        MainTab tab = open(app).get();
        check(app, tab, "1101700203450", "0812345678");
        assertEquals("บัตรประชาชนหมายเลข: 1101700203450", dialogText(R.id.tv_id_card_number_identity_success));
        assertEquals("เบอร์โทรศัพท์หมายเลข: 0812345678", dialogText(R.id.tv_mobile_number_identity_success));
        // check waited for the answer, so the last recorded request is the inquiry it sent.
        String body = app.server.requests.get(app.server.requests.size() - 1).body;
        assertTrue(body, body.contains("\"request_message\":{\"mdn\":\"0812345678\",\"id_card_number\":\"1101700203450\"}"));
    }

    @Test
    public void wrongInputWarnsAndUnverifiedSubscriberIsOfferedRegistration() {
        MainTab tab = open(app).get();
        check(app, tab, "110170020345", "0812345678");
        // The 12-digit id card produces only an alert message, and check already asserted that no
        // inquiry was sent.
        assertEquals("กรุณาใส่เลขบัตรประชาชน 13 หลัก หรือ เบอร์โรศัพท์ 10 หลัก", AppRule.dialogMessage());
        check(app, tab, "1101700203450", "0899999999");
        assertEquals("ไม่พบเบอร์โทรศัพท์นี้ในระบบ(404)", AppRule.dialogMessage());
        check(app, tab, "1101700203450", "0898765432");
        assertEquals("เลขบัตรประชาชนไม่ตรงกับผู้ถือเบอร์โทรศัพท์(ID_MISMATCH)", AppRule.dialogMessage());

        // This subscriber is not verified, so the positive button leads to the name step,
        // prefilled from the server's data.
        toModifyName(app, tab, "3100500123458", "0898765432");
        assertEquals("สมศรี", ((EditText) tab.findViewById(R.id.et_cus_firstName_modify_identity_customer)).getText().toString());
    }
}
