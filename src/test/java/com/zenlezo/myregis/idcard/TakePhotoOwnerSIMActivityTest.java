/*
 * Checks the owner photo screen that follows a read ID card. ownerPhoto reaches it the way a user
 * does: it photographs a Thai ID on card selection, taps Next, and builds the screen from the very
 * intent MainTab started. A matching face sends the user to the customer details, and the
 * verification request must reuse the face id stored from the card read. Without the server, face
 * detection fails with a dialog and no spinner left open.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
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
public class TakePhotoOwnerSIMActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /** Reads the Thai ID card by photo on card selection and taps Next: the owner's photo screen. */
    public static ActivityController<TakePhotoOwnerSIMActivity> ownerPhoto(AppRule app, String user) throws Exception {
        ActivityController<MainTab> tab = openCardSelection(app, user);
        photographCard(tab, THAI_ID);
        // As on a device, card selection comes back to the front once the card photo screen has
        // finished.
        tab.resume();
        click(tab.get(), R.id.layoutNext);
        waitFor(() -> shadowOf(tab.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(tab.get()).getNextStartedActivity();
        // MainTab is paused as it would be when the next screen covers it.
        tab.pause();
        // Built from the started intent, so whatever extras card selection put on it reach the
        // screen.
        return Robolectric.buildActivity(TakePhotoOwnerSIMActivity.class, intent).setup();
    }

    @Test
    public void ownerMatchingTheCardGoesOnToTheCustomersDetails() throws Exception {
        ActivityController<TakePhotoOwnerSIMActivity> screen = ownerPhoto(app, "staff01");
        click(screen.get(), R.id.layoutCamera);
        shoot(screen, picture(600, 800, "owner"));
        waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
        assertEquals("individual_info", next.getStringExtra("fragment"));
        // faceId1 must be the face detected on the card photo, kept in ocrResponse.
        String faceId = MyRegisApplication.ocrResponse.getJSONObject("detectedFace").getString("faceId");
        assertTrue(app.server.requests.stream().anyMatch(r -> r.path.endsWith("/verifyFaces") && faceId.equals(r.param("faceId1"))));
    }

    @Test
    public void failedFaceDetectionAsksForAnotherPhotoWithoutASpinner() throws Exception {
        ActivityController<TakePhotoOwnerSIMActivity> screen = ownerPhoto(app, "staff01");
        // Closing the server before the shot makes the face request fail.
        app.server.close();
        click(screen.get(), R.id.layoutCamera);
        // Reset after the camera tap, so only a dialog raised by the shot ends the wait.
        ShadowAlertDialog.reset();
        shoot(screen, picture(600, 800, "owner"));
        waitFor(() -> dialogMessage() != null);
        assertEquals(screen.get().getString(R.string.label_cannot_verify_face), dialogMessage());
        assertFalse(loading());
    }
}
