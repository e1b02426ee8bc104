/*
 * Checks the screen that photographs the owner together with the card. After a shot it shows the
 * preview, relabels the skip control as Next, and stamps the signature image only once. next()
 * then maps each combination of the static ocrEnabled and isIndividual flags to where the
 * skip/next button leads.
 */
package com.zenlezo.myregis.idcard;

import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.picture;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.corporate_info.MoreDocumentActivity;
import com.zenlezo.myregis.individual_info.MoreDocumentIndividual;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoIdCardAndOwnerActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /** Opens the screen as card selection (corporate) or the owner photo (postpaid) does, and taps Next. */
    private static String next(boolean prepaid, boolean individual) {
        // Both flags are static, so each call sets them before building a fresh screen.
        MyRegisApplication.ocrEnabled = prepaid;
        MyRegisApplication.isIndividual = individual;
        TakePhotoIdCardAndOwnerActivity screen = Robolectric.buildActivity(TakePhotoIdCardAndOwnerActivity.class).setup().get();
        click(screen, R.id.labelSkip);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Gives the class name, plus ":" and the fragment extra when there is one, e.g. MainTab's
        // name + ":individual_info".
        return next.getComponent().getClassName() + (next.hasExtra("fragment") ? ":" + next.getStringExtra("fragment") : "");
    }

    @Test
    public void photoIsShownAndNextGoesToTheCustomersDetails() throws Exception {
        app.signIn("staff01");
        MyRegisApplication.clearState();
        MyRegisApplication.cardType = "1";
        ActivityController<TakePhotoIdCardAndOwnerActivity> screen = Robolectric.buildActivity(TakePhotoIdCardAndOwnerActivity.class,
                new Intent().putExtra("success", 1)).setup();
        click(screen.get(), R.id.layoutCamera);
        shoot(screen, picture(600, 800, "owner with card"));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.preview).getVisibility());
        assertEquals(screen.get().getString(R.string.next), ((TextView) screen.get().findViewById(R.id.labelSkip)).getText().toString());
        Bitmap stamped = MyRegisApplication.signatureImage;
        screen.pause().resume();
        // assertSame shows the resume did not stamp the signature a second time.
        assertSame(stamped, MyRegisApplication.signatureImage);
        click(screen.get(), R.id.labelSkip);
        // With the flags as left by clearState and the success extra, Next returns to MainTab on
        // the individual info fragment.
        assertEquals("individual_info", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("fragment"));

        // Only prepaid and individual together return to MainTab; postpaid individual opens
        // MoreDocumentIndividual, and every non-individual case opens MoreDocumentActivity.
        assertEquals(MoreDocumentActivity.class.getName(), next(true, false));
        assertEquals(MoreDocumentIndividual.class.getName(), next(false, true));
        assertEquals(MoreDocumentActivity.class.getName(), next(false, false));
        assertEquals(MainTab.class.getName() + ":individual_info", next(true, true));
    }
}
