/*
 * Tests the card selection step shown inside MainTab, and exports helpers that other tests reuse.
 * openCardSelection signs in, clears MyRegisApplication's static state, and opens MainTab on
 * "card_select". photographCard then runs the ID photo screen and the camera with a generated QR
 * picture. next types a card number and taps Next. The tab is paused while the photo screen runs,
 * so callers must resume it before using next on it. The screen's choices are read back from
 * static MyRegisApplication fields (cardType, cardTypeDesc, isIndividual).
 */
package com.zenlezo.myregis.card_selection;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.picture;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.idcard.TakePhotoIdCardActivity;
import com.zenlezo.myregis.idcard.TakePhotoIdCardAndOwnerActivity;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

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
public class CardSelectionFragmentTest {
    /** The QR code on the stand-in's Thai ID card: what its OCR reads. */
    public static final String THAI_ID = "{\"card\":\"thai_id\",\"id\":\"1101700230708\",\"title\":\"นาย\",\"firstname\":\"สมชาย\","
            + "\"lastname\":\"ใจดี\",\"birthdate\":\"17/01/2523\",\"address\":{\"lineAddress\":\"99/1 หมู่ 4\",\"kwang\":\"บางกระสอ\","
            + "\"khet\":\"เมืองนนทบุรี\",\"province\":\"นนทบุรี\"}}";

    @Rule
    public AppRule app = new AppRule();

    /** Signs in and opens card selection as the SIM photo's Next does, once the card types are in. */
    public static ActivityController<MainTab> openCardSelection(AppRule app, String user) {
        app.signIn(user);
        // Clearing comes after signing in and before MainTab is built, so values left by an
        // earlier test cannot satisfy the wait below.
        MyRegisApplication.clearState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtra("fragment", "card_select");
        ActivityController<MainTab> tab = Robolectric.buildActivity(MainTab.class, intent).setup();
        // Five entries and cardType "1" mean the individual card types have been loaded and the
        // first one is selected.
        waitFor(() -> ((Spinner) tab.get().findViewById(R.id.spinnerCardType)).getCount() == 5 && "1".equals(MyRegisApplication.cardType));
        return tab;
    }

    /** Photographs a card showing qr (null: nothing readable) on the ID photo screen, and taps Next. */
    public static ActivityController<TakePhotoIdCardActivity> photographCard(ActivityController<MainTab> tab, String qr) throws Exception {
        click(tab.get(), R.id.layoutIdCard);
        Intent intent = shadowOf(tab.get()).getNextStartedActivity();
        // Pausing mirrors MainTab going to the background while the photo screen is in front. It
        // stays paused until the caller resumes it.
        tab.pause();
        ActivityController<TakePhotoIdCardActivity> screen = Robolectric.buildActivity(TakePhotoIdCardActivity.class, intent).setup();
        click(screen.get(), R.id.layoutCamera);
        // On this 960 x 1410 picture the QR is 480 pixels square, placed 240 pixels from the left
        // and 465 from the top.
        shoot(screen, picture(960, 1410, qr));
        ShadowAlertDialog.reset();
        click(screen.get(), R.id.layoutNext);
        // A finishing screen means the photo was accepted. A dialog means it was refused and the
        // screen stays open for the caller to inspect.
        waitFor(() -> screen.get().isFinishing() || dialogMessage() != null);
        return screen;
    }

    private static String next(MainTab tab, String number) {
        ShadowAlertDialog.reset();
        // Both shadows are reset because a refusal can be an AlertDialog or a custom Dialog, such
        // as the blocked-card one with tv_msg.
        ShadowDialog.reset();
        ((EditText) tab.findViewById(R.id.etCardNumber)).setText(number);
        click(tab, R.id.layoutNext);
        // The third case waits for the custom dialog that holds tv_msg. dialogMessage only reads
        // alerts, so callers read that dialog's views themselves.
        waitFor(() -> dialogMessage() != null || shadowOf(tab).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        return dialogMessage();
    }

    @Test
    public void corporateTypesFillTheSpinnerAndNextGoesToTheIdWithOwnerPhoto() {
        MainTab tab = openCardSelection(app, "staff01").get();
        Spinner spinner = tab.findViewById(R.id.spinnerCardType);
        assertEquals("บัตรประจำตัวประชาชน", spinner.getItemAtPosition(0));
        click(tab, R.id.layoutCorporate);
        // Switching to corporate reloads the spinner with three types and selects cardType "4".
        waitFor(() -> spinner.getCount() == 3 && "4".equals(MyRegisApplication.cardType));
        assertEquals("ทะเบียนนิติบุคคล", MyRegisApplication.cardTypeDesc);
        // A five-digit number is refused with the card-number prompt. The 13-digit registration
        // number below is accepted.
        assertEquals("กรุณา" + tab.getString(R.string.label_card_number), next(tab, "01055"));
        next(tab, "0105536000011");
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(TakePhotoIdCardAndOwnerActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, intent.getIntExtra("success", -1));
        assertFalse(MyRegisApplication.isIndividual);
    }

    @Test
    public void thaiIdNeedsItsCheckDigitAndMustNotBeBlacklisted() throws Exception {
        ActivityController<MainTab> tab = openCardSelection(app, "staff01");
        photographCard(tab, THAI_ID);
        tab.resume();
        // The wrong check digit is refused with label_wrong_idcard. 3100600123450 passes the same
        // check (the weighted sum is 155, mod 11 is 1, 11 − 1 = 10, last digit 0), so the
        // blacklist is what stops it.
        assertEquals(tab.get().getString(R.string.label_wrong_idcard), next(tab.get(), "1101700230709"));
        next(tab.get(), "3100600123450");
        Dialog block = ShadowDialog.getLatestDialog();
        assertEquals("หมายเลขบัตรนี้ถูกระงับการเปิดบริการ (ค้างชำระ)", ((TextView) block.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("BL-0042", ((TextView) block.findViewById(R.id.tv_customer_name)).getText().toString());
    }
}
