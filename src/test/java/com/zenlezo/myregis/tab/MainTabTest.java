/*
 * Tests MainTab's bottom tabs and supplies helpers that other screen tests import. open builds the
 * activity with an optional user and "fragment" extra, start does the same as shop01, shown
 * returns the fragment in R.id.frame, and loading tells whether a loading dialog is showing. The
 * tab test switches through every tab, checking screens, label colours and today's counts; the
 * extra test checks which screen each "fragment" value opens.
 */
package com.zenlezo.myregis.tab;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.promotion.PromotionFragment;
import com.zenlezo.myregis.setting.SettingFragment;
import com.zenlezo.myregis.sim_status.SimStatusFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
    @Rule
    public AppRule app = new AppRule();

    /** Opens MainTab as a signed-in user (null: the session stored already), with the "fragment" extra when given. */
    public static ActivityController<MainTab> open(AppRule app, String user, String fragment) {
        // With a null user, the session already in the preferences is used.
        if (user != null) {
            app.signIn(user);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTab.class);
        if (fragment != null) {
            intent.putExtra("fragment", fragment);
        }
        // setup takes the activity through create and resume until it is visible, before the wait
        // below.
        ActivityController<MainTab> controller = Robolectric.buildActivity(MainTab.class, intent).setup();
        if (fragment == null) {
            // Home covers the screen with its loading dialog until its slides have arrived.
            waitFor(() -> ((ViewPager) ((ViewGroup) controller.get().findViewById(R.id.imageAdsHomeSliderView)).getChildAt(0)).getAdapter() != null);
        }
        return controller;
    }

    public static MainTab start(AppRule app, String fragment) {
        return open(app, "shop01", fragment).get();
    }

    public static Fragment shown(MainTab tab) {
        return tab.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Whether a loading dialog (DialogManager.showLoadingDialog) is on screen. */
    public static boolean loading() {
        // A dialog counts only while it is showing and only if its layout has R.id.image, which is
        // how a loading dialog is recognised here.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.image) != null);
    }

    private static String text(MainTab tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheirScreensRecolourTheBarAndBadgesCountTodaysNumbers() {
        // One sold number for shop01 gives the complete badge 1; the in-progress badge reads 2
        // from the inventory as served.
        app.server.inventory.markSold("0890000000", "shop01", "1001");
        MainTab tab = start(app, null);
        assertTrue(shown(tab) instanceof HomeFragment);
        waitFor(() -> text(tab, R.id.countComplete).equals("1") && text(tab, R.id.countInProgress).equals("2"));

        // The three arrays line up by index; Home comes last, so the loop ends where it began.
        int[] tabs = {R.id.relativeInProcess, R.id.relativeCompleted, R.id.relativeSettings, R.id.relativeHome};
        int[] labels = {R.id.textViewSimStatusMenu, R.id.textViewPromotionMenu, R.id.textViewSettingMenu, R.id.textViewHomeMenu};
        Class<?>[] screens = {SimStatusFragment.class, PromotionFragment.class, SettingFragment.class, HomeFragment.class};
        int active = tab.getColor(R.color.icon_text);
        for (int i = 0; i < tabs.length; i++) {
            tab.findViewById(tabs[i]).performClick();
            Class<?> screen = screens[i];
            waitFor(() -> screen.isInstance(shown(tab)));
            // settle lets the recolouring and the screen's loads finish before the colours are
            // read.
            app.settle();
            for (int label : labels) {
                // Only the label of the tab just tapped takes icon_text; all the others are white.
                assertEquals(label == labels[i] ? active : tab.getColor(R.color.white), ((TextView) tab.findViewById(label)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void fragmentExtraOpensTheScreenItNames() {
        // Home comes first after the sign-in; it stores the slides that the SIM status screen shows.
        start(app, null);
        // Each start signs in again and builds a new MainTab.
        assertTrue(shown(start(app, "process")) instanceof SimStatusFragment);
        assertTrue(shown(start(app, "setting")) instanceof SettingFragment);
        // The value "completed" opens PromotionFragment.
        assertTrue(shown(start(app, "completed")) instanceof PromotionFragment);
        // Any other value falls back to Home.
        assertTrue(shown(start(app, "unknown")) instanceof HomeFragment);
    }
}
