/*
 * Checks that the extra-document screen for individuals demands its photos in a fixed order before
 * it opens MainTab on the first customer-info step. Photos come from CustomCameraTest's click and
 * shoot helpers, and next presses a button and returns any refusal message, or null when the
 * screen moved on; it is public static for reuse.
 */
package com.zenlezo.myregis.individual_info;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreDocumentIndividualTest {
    @Rule
    public AppRule app = new AppRule();

    /** Presses Next and returns the refusal's message, or null when the screen moved on. */
    public static String next(Activity screen, int id) {
        // Resetting first means a null result says no dialog came from this press.
        ShadowAlertDialog.reset();
        click(screen, id);
        // Lets the main looper run so either the dialog or the started activity is in place before
        // the result is read.
        waitFor(() -> true);
        return AppRule.dialogMessage();
    }

    @Test
    public void requiredPhotosComeFromTheCameraThenNextOpensTheCustomerInfo() {
        IndividualInfoAFragmentTest.prepare(app, false, true);
        // The ActivityController is kept because shoot needs it to deliver the camera result to
        // the activity.
        ActivityController<MoreDocumentIndividual> screen = Robolectric.buildActivity(MoreDocumentIndividual.class).setup();
        MoreDocumentIndividual documents = screen.get();
        // The request-service form is asked for first, before the ID card copy.
        assertEquals("กรุณาถ่ายแบบคำขอใช้บริการ", next(documents, R.id.layoutNext));

        click(documents, R.id.layoutRequestService);
        shoot(screen, null);
        // The request-service photo ends up as a BitmapDrawable with a bitmap on its preview
        // image.
        assertNotNull(((BitmapDrawable) ((ImageView) documents.findViewById(R.id.cameraRequestService)).getDrawable()).getBitmap());
        assertEquals("กรุณาถ่ายสำเนาบัตรประชาชน", next(documents, R.id.layoutNext));

        click(documents, R.id.cameraCopyIdCard);
        shoot(screen, null);
        assertNotNull(((ImageView) documents.findViewById(R.id.imageCopyIdCard)).getDrawable());
        // With both photos taken, Next gives no refusal and starts MainTab with the same
        // "fragment" extra that IndividualInfoAFragmentTest.open uses.
        assertEquals(null, next(documents, R.id.layoutNext));
        Intent tab = shadowOf(documents).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), tab.getComponent().getClassName());
        assertEquals("individual_info", tab.getStringExtra("fragment"));
    }
}
