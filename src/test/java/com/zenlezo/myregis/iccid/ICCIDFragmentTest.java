/*
 * Checks the ICCID screen that staff reach from the home grid. Typing a phone number or scanning a
 * SIM barcode looks up the other value on the server, and Next opens the SIM photo screen. Numbers
 * of the other service class, unknown numbers and short numbers are refused with a dialog.
 * openIccid signs in, builds MainTab and waits for the grid, then its adapter, then the
 * ICCIDFragment in the frame. type enters a number and waits for either a dialog or a filled ICCID
 * field.
 */
package com.zenlezo.myregis.iccid;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.zxing.client.android.Intents;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ICCIDFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** Signs in as staff and taps the home menu's prepaid (0) or postpaid (1) cell. */
    private MainTab openIccid(int menu) {
        app.signIn("staff01");
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        waitFor(() -> tab.findViewById(R.id.menuGridViewHome) != null);
        GridView grid = tab.findViewById(R.id.menuGridViewHome);
        waitFor(() -> grid.getAdapter() != null);
        grid.getAdapter().getView(menu, null, grid).findViewById(R.id.imageViewAdapterMenu).performClick();
        waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ICCIDFragment);
        return tab;
    }

    private static String type(Activity tab, String number) {
        // Resetting first keeps a dialog from an earlier step from ending the wait; the result is
        // null when the lookup succeeded.
        ShadowAlertDialog.reset();
        ((EditText) tab.findViewById(R.id.etPhoneNumber)).setText(number);
        waitFor(() -> dialogMessage() != null || ((EditText) tab.findViewById(R.id.etIccid)).length() > 0);
        return dialogMessage();
    }

    @Test
    public void typedNumberIsLookedUpAndNextOpensTheSimPhoto() {
        MainTab tab = openIccid(0);
        type(tab, "0890000003");
        // The lookup fills the ICCID field from the typed number.
        assertEquals("8966032000000000003", ((EditText) tab.findViewById(R.id.etIccid)).getText().toString());
        click(tab, R.id.layoutNext);
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(TakePhotoSIMActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        // Only the last recorded body is read, so the search sent on Next must be the final
        // request, and it must carry both the number and the ICCID.
        String search = app.server.requests.get(app.server.requests.size() - 1).body;
        assertTrue(search, search.contains("\"mdn\":\"0890000003\"") && search.contains("\"iccid\":\"8966032000000000003\""));
    }

    @Test
    public void scannedBarcodeIsLookedUpByIccid() {
        MainTab tab = openIccid(1);
        click(tab, R.id.layoutScan);
        Intent scan = shadowOf(tab).getNextStartedActivity();
        // The scanner result is fed back by hand; the dashed, spaced text "8966-0321 0000 0000
        // 005" must reach the server as the 19 digits checked below.
        shadowOf(tab).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "8966-0321 0000 0000 005"));
        waitFor(() -> ((EditText) tab.findViewById(R.id.etPhoneNumber)).length() > 0);
        assertEquals("0891000005", ((EditText) tab.findViewById(R.id.etPhoneNumber)).getText().toString());
        assertTrue(app.server.requests.stream().anyMatch(r -> r.body.contains("\"iccid\":\"8966032100000000005\"")));
    }

    @Test
    public void otherServiceClassUnknownOrShortNumbersAreRefused() {
        MainTab tab = openIccid(0);
        // Cell 0 opened the prepaid flow, so a number the server places in the other class gets
        // the wrong-prepaid message.
        assertEquals(tab.getString(R.string.label_wrong_prepaid), type(tab, "0891000001"));
        // Dismissing that dialog clears the phone field, which the wait needs before the next
        // number is typed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((EditText) tab.findViewById(R.id.etPhoneNumber)).length() == 0);
        assertEquals(tab.getString(R.string.label_wrong_number), type(tab, "0899999999"));
        ((EditText) tab.findViewById(R.id.etPhoneNumber)).setText("08900");
        click(tab, R.id.layoutNext);
        assertEquals("ระบุหมายเลขเบอร์ไม่ถูกต้อง", dialogMessage());
    }

    @Test
    public void withoutThePhoneStatePermissionNeitherLookupLeavesTheSpinner() {
        MainTab tab = openIccid(0);
        type(tab, "0890000003");
        // The permission is revoked only after the lookup, so both Next and the fresh lookup below
        // must end with the progress dialog closed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        click(tab, R.id.layoutNext);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) tab.findViewById(R.id.etPhoneNumber)).setText("089");
        ((EditText) tab.findViewById(R.id.etPhoneNumber)).setText("0890000003");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
