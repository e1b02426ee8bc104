/*
 * Checks the SIM photo screen. Next refuses to go on before a photo is taken. After the shared
 * camera helpers deliver a picture, the screen shows the very bitmap stored in MyRegisApplication,
 * reveals Next, and Next opens MainTab with the card selection fragment requested.
 */
package com.zenlezo.myregis.iccid;

import static com.zenlezo.myregis.AppRule.dialogMessage;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.click;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.picture;
import static com.zenlezo.myregis.custom_camera.CustomCameraTest.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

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

@RunWith(RobolectricTestRunner.class)
public class TakePhotoSIMActivityTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void photoIsShownAndNextOpensCardSelection() throws Exception {
        app.signIn("staff01");
        // The state is static and shared, so clearing it keeps a photo left by another test from
        // skipping the refusal below.
        MyRegisApplication.clearState();
        ActivityController<TakePhotoSIMActivity> screen = Robolectric.buildActivity(TakePhotoSIMActivity.class).setup();
        TakePhotoSIMActivity activity = screen.get();
        click(activity, R.id.layoutNext);
        assertEquals(activity.getString(R.string.label_please_take_photo_sim), dialogMessage());

        click(activity, R.id.layoutCamera);
        shoot(screen, picture(640, 480, "SIM 8966032000000000003"));
        // assertSame: the view holds the same bitmap object as idFrontImage, not an equal one.
        assertSame(MyRegisApplication.idFrontImage, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageSIM)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNext).getVisibility());
        click(activity, R.id.layoutNext);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
        // The "fragment" extra carries "card_select" to MainTab.
        assertEquals("card_select", next.getStringExtra("fragment"));
    }
}
