/*
 * Exercises the settings tab of MainTab. It checks the user's name, the app version, the support
 * number and the profile picture, then the two-dialog sign-out that clears the stored "user"
 * preference and returns to SigninActivity. It also checks the shop-map entry that opens
 * CatShopMapFragment's WebView. openSettings is public for other tests and relies on a session
 * already stored, for example by app.signIn.
 */
package com.zenlezo.myregis.setting;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.SigninActivity;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** The settings tab of the main tabs, for the stored session. */
    public static MainTab openSettings() {
        // Setting the "fragment" extra to "setting" makes MainTab open on this tab instead of
        // Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtra("fragment", "setting");
        MainTab tab = Robolectric.buildActivity(MainTab.class, intent).setup().get();
        // The call-center line is filled in after loading, so its prefix marks the screen as
        // ready.
        waitFor(() -> ((TextView) tab.findViewById(R.id.tvCallCenter)).getText().toString().startsWith("แจ้งปัญหา:"));
        return tab;
    }

    @Test
    public void showsTheUserAndSupportNumberAndSignsOut() {
        app.signIn("shop01");
        MainTab tab = openSettings();
        assertEquals("สมชาย ใจดี", ((TextView) tab.findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) tab.findViewById(R.id.tvVersion)).getText().toString().endsWith("2.0.10(36)"));
        assertEquals("แจ้งปัญหา: ศูนย์บริการลูกค้า 1322", ((TextView) tab.findViewById(R.id.tvCallCenter)).getText().toString());
        // the photo, circle-cropped by Glide to the 96dp view (the placeholder icon_profile is 64 px)
        assertEquals(96, ((ImageView) tab.findViewById(R.id.imageProfile)).getDrawable().getIntrinsicWidth());

        // The reset makes dialogMessage read the logout dialogs and not earlier ones.
        ShadowAlertDialog.reset();
        tab.findViewById(R.id.tv_logout).performClick();
        assertEquals(tab.getString(R.string.label_confirm_logout), AppRule.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first positive button confirms the sign-out; the success message appears only after
        // the session is cleared, which the next assertion checks.
        waitFor(() -> "ออกจากระบบเรียบร้อยแล้ว".equals(AppRule.dialogMessage()));
        assertEquals(null, new PreferenceStore(tab).getString("user", null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the success dialog finishes MainTab and starts the sign-in activity.
        waitFor(tab::isFinishing);
        assertEquals(SigninActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopMapOpensItsPage() {
        // signIn returns the session JSON; storing it again under "user" without the photo makes
        // MainTab read a profile that has no picture.
        JsonObject user = app.signIn("shop01");
        user.remove("empPhotoBase64"); // a profile without a picture shows the settings too
        new PreferenceStore(RuntimeEnvironment.getApplication()).putPreference("user", user.toString());
        MainTab tab = openSettings();
        tab.findViewById(R.id.tv_cat_shop).performClick();
        waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CatShopMapFragment);
        WebView page = tab.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.wv_cat_shop_map);
        assertEquals("https://partner.example/pms/#/locationRegion", shadowOf(page).getLastLoadedUrl());
    }
}
