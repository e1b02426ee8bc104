/*
 * Reads an ID card through the smart-card reader from the card-selection screen.
 * SmartCardReaderDevice.attach makes a reader available; reading the card fills the card number,
 * MyRegisApplication.cardListener and idCardImage, and starts TakePhotoIdCardActivity. That
 * activity's next step sets faceId before the tab moves on to TakePhotoOwnerSIMActivity. Without
 * attach, tapping the reader shows a dialog asking for one.
 */
package com.zenlezo.myregis.smartcard;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.card_selection.CardSelectionFragmentTest.openCardSelection;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.idcard.TakePhotoIdCardActivity;
import com.zenlezo.myregis.idcard.TakePhotoOwnerSIMActivity;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import devices.SmartCardReaderDevice;

@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void cardInTheReaderFillsTheNumberAndItsPhotoGoesToFaceDetection() {
        // This must come before the tap, because the tap is what looks for a reader.
        SmartCardReaderDevice.attach();
        ActivityController<MainTab> tab = openCardSelection(app, "staff01");
        click(tab.get(), R.id.layoutCardReader);
        // Advances the main looper clock by one second so that delayed reader steps run before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(tab.get()).peekNextStartedActivity() != null);
        EditText number = tab.get().findViewById(R.id.etCardNumber);
        assertEquals("1101700230708", number.getText().toString());
        // The number field is locked once it has been filled from the card.
        assertFalse(number.isEnabled());
        CardParser.CardReaderCallback card = MyRegisApplication.cardListener;
        assertEquals("นาย สมชาย ใจดี", card.thaiName);
        assertEquals("25230117", card.birthDate);
        assertEquals("99/1 หมู่ที่ 4 ตำบลบางกระสอ อำเภอเมืองนนทบุรี จังหวัดนนทบุรี", card.address);
        assertEquals(60, MyRegisApplication.idCardImage.getWidth());

        Intent intent = shadowOf(tab.get()).getNextStartedActivity();
        // The tab is paused while the photo activity is in front and resumed once that activity
        // finishes.
        tab.pause();
        TakePhotoIdCardActivity screen = Robolectric.buildActivity(TakePhotoIdCardActivity.class, intent).setup().get();
        click(screen, R.id.layoutNext);
        // Tapping next on the photo screen must set faceId and finish the activity.
        waitFor(screen::isFinishing);
        assertNotNull(MyRegisApplication.faceId);
        tab.resume();
        click(tab.get(), R.id.layoutNext);
        waitFor(() -> shadowOf(tab.get()).peekNextStartedActivity() != null);
        assertEquals(TakePhotoOwnerSIMActivity.class.getName(), shadowOf(tab.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAReaderTheAppAsksForOne() {
        MainTab tab = openCardSelection(app, "staff01").get();
        // The reset makes the dialog found below the one raised by this tap.
        ShadowDialog.reset();
        click(tab, R.id.layoutCardReader);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Checking for tvCancel waits for the layout of the asking dialog, not for just any
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
