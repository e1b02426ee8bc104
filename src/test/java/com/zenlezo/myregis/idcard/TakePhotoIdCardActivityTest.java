/*
 * Covers the ID card photo screen on top of card selection. A readable Thai ID photo fills the
 * card number and the parsed card data, and Next checks the number on the server before the owner
 * photo. An unreadable card is retried once and then ends the registration. In reader mode, a
 * photo without a face, or any photo once the server is gone, asks again without leaving the
 * loading spinner up. The watermark is applied only once across resumes. The helpers from
 * CardSelectionFragmentTest and CustomCameraTest open the screens and feed the pictures.
 */
package com.zenlezo.myregis.idcard;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.card_selection.CardSelectionFragmentTest.THAI_ID;
import static com.zenlezo.myregis.card_selection.CardSelectionFragmentTest.openCardSelection;
import static com.zenlezo.myregis.card_selection.CardSelectionFragmentTest.photographCard;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.picture;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static com.zenlezo.myregis.tab.MainTabTest.loading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoIdCardActivityTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void readCardFillsTheNumberAndNextGoesOnToTheOwnerPhoto() throws Exception {
        ActivityController<MainTab> tab = openCardSelection(app, "staff01");
        // After a good read the photo screen finishes itself; card selection is then resumed by
        // hand, as a device would bring it back to the front.
        assertTrue(photographCard(tab, THAI_ID).get().isFinishing());
        tab.resume();
        waitFor(() -> true);
        assertEquals("1101700230708", ((EditText) tab.get().findViewById(R.id.etCardNumber)).getText().toString());
        assertEquals("สมชาย", MyRegisApplication.cardData.getFirstName());
        assertEquals(2523, MyRegisApplication.cardData.getYear());
        click(tab.get(), R.id.layoutNext);
        waitFor(() -> shadowOf(tab.get()).peekNextStartedActivity() != null);
        assertEquals(TakePhotoOwnerSIMActivity.class.getName(), shadowOf(tab.get()).getNextStartedActivity().getComponent().getClassName());
        // Going on to the owner photo is tied to a checkDigit request reaching the server.
        assertTrue(app.server.requests.stream().anyMatch(r -> r.path.endsWith("/checkDigit")));
    }

    @Test
    public void unreadableCardIsRetriedOnceThenTheRegistrationEnds() throws Exception {
        ActivityController<MainTab> tab = openCardSelection(app, "staff01");
        ((Spinner) tab.get().findViewById(R.id.spinnerCardType)).setSelection(2);
        waitFor(() -> "3".equals(MyRegisApplication.cardType));
        ActivityController<TakePhotoIdCardActivity> screen = photographCard(tab, THAI_ID);
        // Photographing the Thai ID under this card type fails the first read with a retry
        // message.
        assertEquals("ไม่สามารถอ่านข้อมูลหนังสือเดินทางได้ กรุณาลองใหม่อีกครั้ง", dialogMessage());
        click(screen.get(), R.id.layoutCamera);
        // The retake uses a taller picture with null text, and the second Next fails as well.
        shoot(screen, picture(960, 1410, null));
        ShadowAlertDialog.reset();
        click(screen.get(), R.id.layoutNext);
        waitFor(() -> dialogMessage() != null);
        assertEquals("ประเภทบัตรไม่ถูกต้องตามกำหนด กรุณาทำรายการใหม่", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting this dialog finishes the screen, starts MainTab and empties cardType.
        waitFor(() -> screen.get().isFinishing());
        assertEquals(MainTab.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyRegisApplication.cardType);
    }

    @Test
    public void readerPhotoWithoutAFaceOrWithoutTheServerAsksAgainWithoutASpinner() {
        app.signIn("staff01");
        MyRegisApplication.readerMode = READER.CARD_READER;
        // A blank 60×72 bitmap in card reader mode gives the server a photo with nothing to find.
        MyRegisApplication.idCardImage = Bitmap.createBitmap(60, 72, Bitmap.Config.ARGB_8888);
        TakePhotoIdCardActivity screen = Robolectric.buildActivity(TakePhotoIdCardActivity.class).setup().get();
        ShadowAlertDialog.reset();
        click(screen, R.id.layoutNext);
        waitFor(() -> dialogMessage() != null);
        assertEquals("ไม่สามารถอ่านข้อมูลบัตรประชาชนได้ กรุณาลองอีกครั้ง", dialogMessage());
        // The spinner must be closed even though the read failed.
        assertFalse(loading());
        // With the server closed, the same tap fails on the request itself and shows the
        // not-detected message instead.
        app.server.close();
        ShadowAlertDialog.reset();
        click(screen, R.id.layoutNext);
        waitFor(() -> dialogMessage() != null);
        assertEquals(screen.getString(R.string.label_not_detect_idcard), dialogMessage());
        assertFalse(loading());
    }

    @Test
    public void photoIsWatermarkedOnceHoweverOftenTheScreenResumes() {
        app.signIn("staff01");
        MyRegisApplication.skipWatermark = false;
        MyRegisApplication.idCardImage = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        ActivityController<TakePhotoIdCardActivity> screen = Robolectric.buildActivity(TakePhotoIdCardActivity.class).setup();
        // The reference is taken after setup, when any stamping has already happened; pausing and
        // resuming must keep the same object.
        Bitmap shown = MyRegisApplication.idCardImage;
        screen.pause().resume();
        assertSame(shown, MyRegisApplication.idCardImage);
    }
}
