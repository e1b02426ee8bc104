/*
 * Robolectric tests for the photo step that ends the identity registration. toImages walks through
 * the prefilled name and address steps for one unverified subscriber. photo imitates the camera
 * round trip: it reads the intent MainTab started, pauses MainTab, runs CustomCamera on that
 * intent until it finishes, then resumes MainTab. The tests check the camera icons and
 * MyRegisApplication.faceImage, the submitted body and the success dialog, and that the subscriber
 * then passes the identity check. They also cover a refused submit without a person photo and a
 * submit to a closed server.
 */
package com.zenlezo.myregis.register_identity;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.check;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.dialogText;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.open;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static com.zenlezo.myregis.register_identity.RegisterIdentityModifyAddrFragmentTest.settle;
import static com.zenlezo.myregis.register_identity.RegisterIdentityModifyAddrFragmentTest.toAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterModifyImagesFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** Checks 0898765432, registers and takes the prefilled name and address steps. */
    private MainTab toImages(ActivityController<MainTab> controller) {
        MainTab tab = toAddress(controller.get(), app, "3100500123458", "0898765432");
        // The address lookups are allowed to go quiet first, so the prefilled zip code waited for
        // next comes from the last lookup.
        settle(app);
        waitFor(() -> ((EditText) tab.findViewById(R.id.et_zipode_modify_identity_addr)).getText().toString().equals("11120"));
        tab.findViewById(R.id.ll_btn_next_modify_identity_addr).performClick();
        waitFor(() -> shown(tab) instanceof RegisterModifyImagesFragment);
        return tab;
    }

    /** Taps a camera button, takes the picture in CustomCamera and comes back to the screen. */
    private static void photo(ActivityController<MainTab> controller, int button, String type) {
        controller.get().findViewById(button).performClick();
        // getNextStartedActivity returns the intent the button asked to start; its "type" extra
        // tells CustomCamera which photo to take.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("type"));
        // MainTab is paused while CustomCamera runs and resumed after it finishes, the same order
        // as a real switch to another activity and back, so MainTab's resume work runs.
        controller.pause();
        CustomCamera camera = Robolectric.buildActivity(CustomCamera.class, intent).setup().get();
        camera.findViewById(R.id.tvCapture).performClick();
        waitFor(camera::isFinishing);
        controller.resume();
        waitFor(() -> true);
    }

    private static int cameraIcon(MainTab tab, int id) {
        return tab.findViewById(id).getVisibility();
    }

    @Test
    public void photosAreTakenAndTheModificationMakesTheSubscriberVerified() {
        ActivityController<MainTab> controller = open(app);
        MainTab tab = toImages(controller);
        // The instruction shows the first and last name carried over from the name step.
        assertEquals("สมศรี มีสุข", ((TextView) tab.findViewById(R.id.tv_instruction_modify_identity_images)).getText().toString());
        photo(controller, R.id.ll_take_image_id_card_modify_identity_images, "idcard");
        photo(controller, R.id.iv_camera_person_modify_identity_images, "person");
        // Each camera icon is hidden once its photo has been taken.
        assertEquals(View.GONE, cameraIcon(tab, R.id.iv_camera_modify_identity_images));
        assertEquals(View.GONE, cameraIcon(tab, R.id.iv_camera_person_modify_identity_images));

        ShadowDialog.reset();
        tab.findViewById(R.id.ll_submit_identity_modify).performClick();
        // Only the success dialog's title is waited for, because the submit answer arrives
        // asynchronously.
        waitFor(() -> "SUCCESS".equals(dialogText(R.id.tv_title_message_custom_dialog_response)));
        String body = app.server.requests.get(app.server.requests.size() - 1).body;
        // The body must carry one document type per photo and the subscriber number, which is the
        // phone number prefixed with "SS".
        assertTrue(body, body.contains("\"document_type_lkp\":82") && body.contains("\"document_type_lkp\":6")
                && body.contains("\"service_subscr_no\":\"SS0898765432\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_custom_dialog_response).performClick();
        waitFor(() -> shown(tab) instanceof RegisterIdentityFragment);
        // A successful submit clears the face image held in the application class.
        assertNull(MyRegisApplication.faceImage);

        // The same pair that needed registration now gets the success dialog, so the submit
        // changed the subscriber's state on the server.
        check(app, tab, "3100500123458", "0898765432");
        assertEquals("บัตรประชาชนหมายเลข: 3100500123458", dialogText(R.id.tv_id_card_number_identity_success));
    }

    @Test
    public void removedPersonPhotoStaysRemovedAndAModifyWithoutPhotosIsRefused() {
        ActivityController<MainTab> controller = open(app);
        MainTab tab = toImages(controller);
        photo(controller, R.id.iv_camera_person_modify_identity_images, "person");
        tab.findViewById(R.id.iv_remove_person_modify_identity_images).performClick();
        // Pausing and resuming re-runs MainTab's resume work; the removed photo must not come back
        // from it.
        controller.pause().resume();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, cameraIcon(tab, R.id.iv_camera_person_modify_identity_images));
        assertNull(MyRegisApplication.faceImage);

        ShadowDialog.reset();
        tab.findViewById(R.id.ll_submit_identity_modify).performClick();
        waitFor(() -> dialogText(R.id.tv_content_message_custom_dialog_response) != null);
        // Without a person photo the server refuses the submit with 400, and the screen stays on
        // the photo step.
        assertEquals("ข้อมูลไม่ถูกต้อง กรุณสติดต่อ Call Center (400)", dialogText(R.id.tv_content_message_custom_dialog_response));
        assertTrue(shown(tab) instanceof RegisterModifyImagesFragment);
    }

    @Test
    public void aSubmitThatCannotReachTheServerIsReported() {
        MainTab tab = toImages(open(app));
        // Closing the server makes the submit fail, and the failure dialog must name the server's
        // host.
        app.server.close();
        ShadowAlertDialog.reset();
        tab.findViewById(R.id.ll_submit_identity_modify).performClick();
        waitFor(() -> AppRule.dialogMessage() != null);
        assertTrue(AppRule.dialogMessage(), AppRule.dialogMessage().contains("partnerapi.example"));
    }
}
