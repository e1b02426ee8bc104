/*
 * Runs the prepaid registration end to end against the server held by AppRule and checks the
 * summary screen, VerifyAFragment, that it ends on. toSummary goes from the home menu through the
 * ICCID form, the SIM, card and owner photos and the two individual-info pages, each screen built
 * from the intent the one before it started. The tests then submit and read what the server
 * recorded: orders, sold inventory and requests. Shared state lives in MyRegisApplication's static
 * fields, which the tests both set and read.
 */
package com.zenlezo.myregis.verify;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.card_selection.CardSelectionFragmentTest.THAI_ID;
import static com.zenlezo.myregis.card_selection.CardSelectionFragmentTest.photographCard;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.picture;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.card.FormData;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.iccid.ICCIDFragment;
import com.zenlezo.myregis.iccid.TakePhotoSIMActivity;
import com.zenlezo.myregis.idcard.TakePhotoOwnerSIMActivity;
import com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest;
import com.zenlezo.myregis.individual_info.IndividualInfoBFragment;
import com.zenlezo.myregis.individual_info.IndividualInfoBFragmentTest;
import com.zenlezo.myregis.sim_status.SimStatusFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VerifyAFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    @Rule
    public TestRule spinners = IndividualInfoAFragmentTest.deviceSpinners();

    /** The started activity, built and shown as the device would. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Waits first because the intent may be started after the triggering call returns. It
        // returns the controller, not the activity, so that callers can resume it or pass it to
        // shoot.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the home menu's prepaid cell through the SIM, the ID card, the owner and the ID address to the summary. */
    private MainTab toSummary(String user, String mdn) throws Exception {
        app.signIn(user);
        MainTab home = Robolectric.buildActivity(MainTab.class).setup().get();
        // The grid and its adapter appear only after loading, so both are awaited; getView(0, ...)
        // builds the first cell so that its image can be clicked.
        waitFor(() -> home.findViewById(R.id.menuGridViewHome) != null && ((GridView) home.findViewById(R.id.menuGridViewHome)).getAdapter() != null);
        GridView grid = home.findViewById(R.id.menuGridViewHome);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageViewAdapterMenu).performClick();
        // If the click started a permission activity, it is built and set up so the flow can go
        // on; if nothing was started, this step is skipped.
        Intent permission = shadowOf(home).getNextStartedActivity();
        if (permission != null) {
            Robolectric.buildActivity(DexterActivity.class, permission).setup();
        }
        waitFor(() -> shown(home) instanceof ICCIDFragment);
        ((EditText) home.findViewById(R.id.etPhoneNumber)).setText(mdn);
        // Only the phone number is typed; the ICCID field is waited on until the screen fills it
        // by itself.
        waitFor(() -> ((EditText) home.findViewById(R.id.etIccid)).length() > 0);
        click(home, R.id.layoutNext);

        ActivityController<TakePhotoSIMActivity> sim = next(home, TakePhotoSIMActivity.class);
        click(sim.get(), R.id.layoutCamera);
        shoot(sim, picture(640, 480, "SIM"));
        click(sim.get(), R.id.layoutNext);

        ActivityController<MainTab> cards = next(sim.get(), MainTab.class);
        // Cards are photographed only once the card type spinner holds five items; the controller
        // is resumed afterwards, before Next is clicked.
        waitFor(() -> ((Spinner) cards.get().findViewById(R.id.spinnerCardType)).getCount() == 5);
        photographCard(cards, THAI_ID);
        cards.resume();
        click(cards.get(), R.id.layoutNext);

        ActivityController<TakePhotoOwnerSIMActivity> owner = next(cards.get(), TakePhotoOwnerSIMActivity.class);
        click(owner.get(), R.id.layoutCamera);
        shoot(owner, picture(600, 800, "owner"));

        MainTab info = next(owner.get(), MainTab.class).get();
        // The owner page counts as loaded when all three arrive: the name สมชาย, prefix position 1
        // and a requestId on the profile.
        waitFor(() -> "สมชาย".equals(((TextView) info.findViewById(R.id.etName)).getText().toString())
                && ((Spinner) info.findViewById(R.id.spinnerPrefix)).getSelectedItemPosition() == 1 && MyRegisApplication.profile.requestId != null);
        IndividualInfoBFragmentTest.next(info, IndividualInfoBFragment.class);
        IndividualInfoBFragmentTest.fill(info, "99/1", "งามวงศ์วาน", "นนทบุรี", "เมืองนนทบุรี", "บางกระสอ", "11000");
        IndividualInfoBFragmentTest.next(info, VerifyAFragment.class);
        return info;
    }

    /**
     * Resets alert dialogs first, so the returned text comes from the dialog raised by this Next
     * click and not from an earlier one.
     */
    private static String submit(MainTab tab) {
        ShadowAlertDialog.reset();
        click(tab, R.id.layoutNext);
        waitFor(() -> dialogMessage() != null);
        return dialogMessage();
    }

    @Test
    public void prepaidRegistrationFromTheMenuIsSubmittedAndShowsInSimStatus() throws Exception {
        MainTab summary = toSummary("staff01", "0890000004");
        assertTrue(((TextView) summary.findViewById(R.id.etName)).getText().toString().contains("สมชาย"));
        // Non-digits are stripped, so separators in the shown number do not matter; 0890000004
        // must survive as digits.
        assertEquals("0890000004", ((TextView) summary.findViewById(R.id.etPhoneNumber)).getText().toString().replaceAll("\\D", ""));
        // For staff01 the referral code comes prefilled as E2001 and locked; for shop01 in the
        // next test the field is editable.
        EditText reference = summary.findViewById(R.id.et_emp_ref);
        assertEquals("E2001", reference.getText().toString());
        assertFalse(reference.isEnabled());

        assertEquals(summary.getString(R.string.label_submit_success), submit(summary));
        JsonObject order = app.server.orders.orders.get(0);
        assertEquals("1101700230708", order.get("custIdCard").getAsString());
        assertEquals("0890000004", order.getAsJsonArray("ordDetail").get(0).getAsJsonObject().get("mdn").getAsString());
        assertTrue(app.server.inventory.sold().stream().anyMatch(s -> "0890000004".equals(s.get("mdn").getAsString())));
        // Confirming the success dialog starts a new MainTab on HomeFragment. The ad slider's
        // pager is awaited before the in-process tile is clicked, and that click opens
        // SimStatusFragment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTab home = next(summary, MainTab.class).get();
        assertTrue(shown(home) instanceof HomeFragment);
        waitFor(() -> ((ViewPager) ((ViewGroup) home.findViewById(R.id.imageAdsHomeSliderView)).getChildAt(0)).getAdapter() != null);
        home.findViewById(R.id.relativeInProcess).performClick();
        waitFor(() -> shown(home) instanceof SimStatusFragment && shown(home).getView() != null);
        LinearLayout complete = shown(home).getView().findViewById(R.id.layoutMobileNoListReportComplete);
        waitFor(() -> complete.getChildCount() > 0);
        // The first row of the completed list shows the MDN split 3-3-4, so 0890000004 appears as
        // 089-000-0004.
        assertEquals("089-000-0004", ((TextView) ((ViewGroup) complete.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void referenceCodeIsCheckedAndAnOrderForASoldSimIsRefused() throws Exception {
        MainTab summary = toSummary("shop01", "0890000005");
        EditText reference = summary.findViewById(R.id.et_emp_ref);
        assertTrue(reference.isEnabled());
        ShadowAlertDialog.reset();
        reference.setText("X0000");
        // The focus listener is called directly with hasFocus false, which stands for leaving the
        // field and makes the screen check the code.
        reference.getOnFocusChangeListener().onFocusChange(reference, false);
        waitFor(() -> dialogMessage() != null);
        assertEquals("ไม่พบรหัสพนักงานผู้แนะนำ X0000", dialogMessage());
        assertEquals("กลับไปแก้ไข", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        ShadowAlertDialog.reset();
        // Keeps the card bitmap to prove that rebuilding the screen after a valid code leaves
        // idCardImage as the very same object.
        Bitmap card = MyRegisApplication.idCardImage;
        reference.setText("E2001");
        reference.getOnFocusChangeListener().onFocusChange(reference, false);
        waitFor(() -> app.server.requests.stream().anyMatch(r -> "E2001".equals(r.query.get("refUsername"))));
        // A valid code sends a request with refUsername E2001 and rebuilds the screen with a new
        // et_emp_ref view, and it raises no dialog.
        waitFor(() -> summary.findViewById(R.id.et_emp_ref) != reference);  // the screen is built again
        assertEquals(null, dialogMessage());
        assertSame(card, MyRegisApplication.idCardImage);

        // Marking the MDN sold just before submitting makes the server refuse the order. A failure
        // dialog appears, no order is stored, and the last request body still carries the E2001
        // referral code.
        app.server.inventory.markSold("0890000005", "staff01", "1001");
        assertEquals("ไม่สามารถบันทึกข้อมูลได้ กรุณาลองใหม่อีกครั้ง", submit(summary));
        assertTrue(app.server.orders.orders.isEmpty());
        assertTrue(app.server.requests.get(app.server.requests.size() - 1).body.contains("\"refUsername\":\"E2001\""));
    }

    @Test
    public void corporateSummaryWithoutACardPhotoOpensAndNextWithoutPhoneStateLeavesNoSpinner() {
        // The corporate tab is switched straight to VerifyAFragment with no card image and an
        // empty FormData, so the summary must open without them.
        IndividualInfoAFragmentTest.prepare(app, true, false);
        MyRegisApplication.idCardImage = null;
        MyRegisApplication.profile = new FormData();
        MainTab tab = IndividualInfoAFragmentTest.open("corporate_info");
        tab.replaceFragment(new VerifyAFragment());
        waitFor(() -> shown(tab) instanceof VerifyAFragment && shown(tab).getView() != null);
        // With READ_PHONE_STATE denied, clicking Next must leave the latest dialog not showing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        click(tab, R.id.layoutNext);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
