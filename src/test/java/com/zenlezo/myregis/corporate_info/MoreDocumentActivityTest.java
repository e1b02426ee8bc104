/*
 * Tests MoreDocumentActivity, the photo checklist a corporate sign-up needs before its details
 * form. Each photo is taken by clicking a slot, which starts CustomCamera; shoot() then runs the
 * camera and resumes this screen. next() taps Next and returns the refusal message, or null when
 * the screen moves on. The required photos are refused one at a time in a fixed order: request
 * form, company certificate, then the director's ID copy. Slot photos are collected in
 * MyRegisApplication.imageList.
 */
package com.zenlezo.myregis.corporate_info;

import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static com.zenlezo.myregis.individual_info.MoreDocumentIndividualTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoreDocumentActivityTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void requiredCorporatePhotosComeFromTheCameraThenNextOpensTheCorporateInfo() {
        IndividualInfoAFragmentTest.prepare(app, false, false);
        ActivityController<MoreDocumentActivity> screen = Robolectric.buildActivity(MoreDocumentActivity.class).setup();
        MoreDocumentActivity documents = screen.get();
        // With no photos taken, the first refusal is always the request form, whatever else is
        // missing.
        assertEquals("กรุณาถ่ายแบบคำขอใช้บริการ", next(documents, R.id.layoutNext));
        click(documents, R.id.layoutRequestService);
        shoot(screen, null);
        assertEquals("กรุณาถ่ายหนังสือรับรองการจดทะเบียนนิติบุคคล", next(documents, R.id.layoutNext));
        click(documents, R.id.layoutCommercialRegistration);
        shoot(screen, null);
        assertEquals("กรุณาถ่ายสำเนาบัตรประชาชนกรรมการ", next(documents, R.id.layoutNext));

        // Slot 0 of layoutMainCamera holds its buttons at child 0 and its camera group at child 1.
        // In the camera group, child 0 is the camera icon and child 1 shows the photo.
        ViewGroup slotCamera = (ViewGroup) ((ViewGroup) ((ViewGroup) documents.findViewById(R.id.layoutMainCamera)).getChildAt(0)).getChildAt(1);
        slotCamera.getChildAt(0).performClick();
        shoot(screen, null);
        assertNotNull(((ImageView) slotCamera.getChildAt(1)).getDrawable());
        // null means no refusal: the screen has started MainTab, telling it to show
        // corporate_info.
        assertEquals(null, next(documents, R.id.layoutNext));
        Intent tab = shadowOf(documents).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), tab.getComponent().getClassName());
        assertEquals("corporate_info", tab.getStringExtra("fragment"));
    }

    /** The slot'th copy-of-ID slot: its buttons (add, remove), then its camera icon and photo. */
    private static ViewGroup slot(ActivityController<MoreDocumentActivity> screen, int slot) {
        return (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.layoutMainCamera)).getChildAt(slot);
    }

    @Test
    public void aSlotPhotoSurvivesTheScreenBeingMadeAgainAndCountsOnceWhileItsSlotIsThere() {
        IndividualInfoAFragmentTest.prepare(app, false, false);
        ActivityController<MoreDocumentActivity> screen = Robolectric.buildActivity(MoreDocumentActivity.class).setup();
        ((ViewGroup) slot(screen, 0).getChildAt(1)).getChildAt(0).performClick();
        // The screen is rebuilt between opening the camera and taking the picture, so the photo
        // must reach the new instance's slot 0.
        screen.recreate();
        shoot(screen, null);
        assertNotNull(((ImageView) ((ViewGroup) slot(screen, 0).getChildAt(1)).getChildAt(1)).getDrawable());
        // Two Next taps in a row must still leave one entry in imageList. The slot photo must not
        // be added again on each check.
        assertEquals("กรุณาถ่ายแบบคำขอใช้บริการ", next(screen.get(), R.id.layoutNext));
        assertEquals("กรุณาถ่ายแบบคำขอใช้บริการ", next(screen.get(), R.id.layoutNext));
        assertEquals(1, MyRegisApplication.imageList.size());

        ((ViewGroup) slot(screen, 0).getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) slot(screen, 0).getChildAt(0)).getChildAt(1).performClick();
        // After the add and remove taps, the earlier slot photo no longer satisfies the
        // director-ID requirement, even with the other two photos taken.
        click(screen.get(), R.id.layoutRequestService);
        shoot(screen, null);
        click(screen.get(), R.id.layoutCommercialRegistration);
        shoot(screen, null);
        assertEquals("กรุณาถ่ายสำเนาบัตรประชาชนกรรมการ", next(screen.get(), R.id.layoutNext));
    }
}
