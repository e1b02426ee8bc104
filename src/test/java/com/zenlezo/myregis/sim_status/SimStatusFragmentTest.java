/*
 * Covers SimStatusFragment, opened from MainTab's in-process tab. It shows today's completed and
 * incomplete numbers in two LinearLayouts, only one of which is visible at a time, plus an empty
 * layout that must follow whichever list is on screen. The tests seed sales with
 * app.server.inventory.markSold, read rows through rows and count /SoldResource requests with
 * calls. They also check that the loading dialog closes on permission or network failure, and that
 * lists arriving after the screen is left do no harm.
 */
package com.zenlezo.myregis.sim_status;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.loading;
import static com.zenlezo.myregis.tab.MainTabTest.open;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimStatusFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** The texts of a list, row by row (a date header, or a number). */
    private static List<String> rows(View screen, int list) {
        List<String> out = new ArrayList<>();
        LinearLayout layout = screen.findViewById(list);
        for (int i = 0; i < layout.getChildCount(); i++) {
            out.add(((TextView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    private MainTab openSimStatus(String user) {
        // open with a null fragment waits for Home's slides, so Home has settled before the tab
        // switch.
        MainTab tab = open(app, user, null).get();
        tab.findViewById(R.id.relativeInProcess).performClick();
        waitFor(() -> shown(tab) instanceof SimStatusFragment && shown(tab).getView() != null);
        return tab;
    }

    /**
     * Counts requests over the whole test whose path ends with the given suffix.
     */
    private long calls(String path) {
        return app.server.requests.stream().filter(r -> r.path.endsWith(path)).count();
    }

    @Test
    public void completeAndIncompleteListsShowTodaysNumbersAndReloadOnSwitching() {
        app.server.inventory.markSold("0890000000", "shop01", "1001");
        MainTab tab = openSimStatus("shop01");
        View screen = shown(tab).getView();
        // One sold number gives one completed row; the four incomplete rows come from the
        // inventory as served.
        waitFor(() -> rows(screen, R.id.layoutMobileNoListReportComplete).size() == 1 && rows(screen, R.id.layoutMobileNoListReportInComplete).size() == 4);
        // Numbers are shown grouped 3-3-4, so 0890000000 becomes 089-000-0000.
        assertEquals("089-000-0000", rows(screen, R.id.layoutMobileNoListReportComplete).get(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutMobileNoListReportComplete).getVisibility());
        List<String> incomplete = rows(screen, R.id.layoutMobileNoListReportInComplete);
        assertEquals("089-200-0002", incomplete.get(1));
        assertEquals("089-200-0003", incomplete.get(3));

        // before is held in a local so the lambda can use it; the switch must cost exactly one
        // more request.
        long before = calls("/SoldResource");
        screen.findViewById(R.id.reportInCompleteBtn).performClick();
        waitFor(() -> calls("/SoldResource") == before + 1 && rows(screen, R.id.layoutMobileNoListReportInComplete).size() == 4);
        assertEquals(View.GONE, screen.findViewById(R.id.layoutMobileNoListReportComplete).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutMobileNoListReportInComplete).getVisibility());
    }

    @Test
    public void theEmptyLayoutShowsOnlyOverTheEmptyListOnScreen() {
        MainTab tab = openSimStatus("shop01");
        View screen = shown(tab).getView();
        // With nothing sold, the list on screen is the empty complete list, so the empty layout
        // shows with the complete-today text.
        waitFor(() -> screen.findViewById(R.id.layoutNoMobileNoListReport).getVisibility() == View.VISIBLE && rows(screen, R.id.layoutMobileNoListReportInComplete).size() == 4);
        assertEquals(tab.getString(R.string.label_phone_complete_today_empty), ((TextView) screen.findViewById(R.id.textViewNoMobileNoList)).getText().toString());

        screen.findViewById(R.id.reportInCompleteBtn).performClick();
        waitFor(() -> rows(screen, R.id.layoutMobileNoListReportInComplete).size() == 4);
        // settle lets any late handler run, so a stray re-show of the empty layout would be caught
        // by the assertion.
        app.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutNoMobileNoListReport).getVisibility());
    }

    @Test
    public void anEmptyListOffScreenLeavesTheNumbersOnScreenWithoutTheEmptyLayout() {
        // Only the list on screen counts here: it has one row, so the empty layout stays gone
        // whatever the other list holds.
        app.server.inventory.markSold("0890000000", "staff01", "1001");
        MainTab tab = openSimStatus("staff01");
        View screen = shown(tab).getView();
        waitFor(() -> rows(screen, R.id.layoutMobileNoListReportComplete).size() == 1);
        app.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutNoMobileNoListReport).getVisibility());
    }

    @Test
    public void withoutThePhonePermissionOrTheServerTheLoadingDialogCloses() {
        // Without READ_PHONE_STATE, the screen's load must still end with the loading dialog
        // closed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        View screen = shown(openSimStatus("shop01")).getView();
        waitFor(() -> !loading());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission granted again and the server closed, the request fails, and the
        // dialog must close again.
        app.server.close();
        screen.findViewById(R.id.reportCompleteBtn).performClick();
        waitFor(() -> !loading());
    }

    @Test
    public void aProfileWithoutPictureShowsAndListsThatArriveAfterLeavingAreDropped() {
        JsonObject user = app.signIn("shop01");
        user.remove("empPhotoBase64");
        new PreferenceStore(RuntimeEnvironment.getApplication()).putPreference("user", user.toString());
        MainTab tab = open(app, null, null).get();
        // The lock holds back the list answers while the tab goes to the in-process screen and
        // back to Home; settle then delivers them.
        synchronized (app.server.inventory) {  // the stand-in answers the lists only after the screen is left
            tab.findViewById(R.id.relativeInProcess).performClick();
            waitFor(() -> shown(tab) instanceof SimStatusFragment && shown(tab).getView() != null);
            tab.findViewById(R.id.relativeHome).performClick();
            waitFor(() -> shown(tab) instanceof HomeFragment);
        }
        app.settle();
        // Home still being shown means the late lists did not bring the SIM status screen back.
        assertTrue(shown(tab) instanceof HomeFragment);
    }
}
