/*
 * Drives the path taken when the owner's face cannot be verified. Two failed owner photos on
 * TakePhotoOwnerSIMActivity lead to CannotVerify, and agreeing there opens VerifyBackIdCard. A
 * valid back-of-card code is stored in MyRegisApplication.cardNumber, then a six-digit PIN on
 * VerifyPINActivity starts MainTab on the individual_info fragment. Each screen is built from the
 * intent the one before it started, so the steps must run in this order.
 */
package com.zenlezo.myregis.verify;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.picture;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static com.zenlezo.myregis.idcard.TakePhotoOwnerSIMActivityTest.ownerPhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.idcard.TakePhotoOwnerSIMActivity;
import com.zenlezo.myregis.pin.VerifyPINActivity;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CannotVerifyTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Takes the next started intent off the previous activity's queue, so each intent is used only
     * once. It asserts the target class, then builds and sets up that activity with the same
     * intent so its extras reach it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void faceNotVerifiedTwiceGoesOnWithTheBackCodeAndThePin() throws Exception {
        ActivityController<TakePhotoOwnerSIMActivity> screen = ownerPhoto(app, "demo9999");
        // Forgets earlier alert dialogs, so the wait below ends only on a dialog raised by the
        // first shot.
        ShadowAlertDialog.reset();
        click(screen.get(), R.id.layoutCamera);
        shoot(screen, picture(600, 800, null));
        waitFor(() -> dialogMessage() != null);
        assertEquals(screen.get().getString(R.string.label_cannot_verify_face), dialogMessage());
        click(screen.get(), R.id.layoutCamera);
        shoot(screen, picture(600, 800, null));
        // After the second failed shot the screen shows no second dialog check but starts an
        // activity, which open below asserts is CannotVerify.
        waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);

        CannotVerify cannotVerify = open(screen.get(), CannotVerify.class);
        click(cannotVerify, R.id.btnAgree);
        VerifyBackIdCard backCode = open(cannotVerify, VerifyBackIdCard.class);
        ((EditText) backCode.findViewById(R.id.etNumber)).setText("JT1-2345");
        click(backCode, R.id.layoutNext);
        assertEquals(backCode.getString(R.string.label_please_input_back_idcard), dialogMessage());
        ((EditText) backCode.findViewById(R.id.etNumber)).setText("JT1234567890");
        click(backCode, R.id.layoutNext);
        assertEquals("JT1234567890", MyRegisApplication.cardNumber);

        VerifyPINActivity pin = open(backCode, VerifyPINActivity.class);
        // Pressing the six digit keys makes the PIN screen start MainTab later, so the test waits
        // before reading the intent.
        for (int key : new int[]{R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6}) {
            click(pin, key);
        }
        waitFor(() -> shadowOf(pin).peekNextStartedActivity() != null);
        Intent next = shadowOf(pin).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
        assertEquals("individual_info", next.getStringExtra("fragment"));
    }
}
