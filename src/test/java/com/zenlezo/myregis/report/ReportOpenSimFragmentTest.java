/*
 * Robolectric tests for the report screen opened from the fifth cell of the home menu. The static
 * helpers openReport, tapReportCell, page, tap and soldThisMonth are shared with
 * ReportSummaryOpenSimFragmentTest. The report's pages live in the report fragment's child
 * fragment manager, so page searches one level below the activity's fragments. The test checks the
 * two tabs, the pager that holds the summary page, the single summary request, and that back
 * returns to HomeFragment. It also checks that opening the report again builds new pages, which
 * request the summary again.
 */
package com.zenlezo.myregis.report;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ReportOpenSimFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** Signs in as shop01, starts MainTab and taps the home menu's report cell. */
    static MainTab openReport(AppRule app) {
        app.signIn("shop01");
        // This build uses the default intent, unlike open in RegisterIdentityFragmentTest.
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        return tapReportCell(tab);
    }

    static MainTab tapReportCell(MainTab tab) {
        // The home grid and its adapter may not exist right after setup, so the helper waits for
        // both before using the adapter.
        waitFor(() -> tab.findViewById(R.id.menuGridViewHome) != null && ((GridView) tab.findViewById(R.id.menuGridViewHome)).getAdapter() != null);
        GridView menu = tab.findViewById(R.id.menuGridViewHome);
        menu.getAdapter().getView(4, null, menu).findViewById(R.id.imageViewAdapterMenu).performClick();  // the fifth cell
        waitFor(() -> page(tab, ReportOpenSimFragment.class) != null);
        return tab;
    }

    /** The report, or one of its pages (they live in the report's own fragment manager). */
    static <T> T page(MainTab tab, Class<T> type) {
        // Only added fragments have their child manager read, because getChildFragmentManager
        // throws for a fragment that is not attached to a host. Pages nested deeper than one level
        // are not found.
        return tab.getSupportFragmentManager().getFragments().stream().flatMap(f -> Stream.concat(Stream.of(f),
                f.isAdded() ? f.getChildFragmentManager().getFragments().stream() : Stream.empty()))
                .filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** A tap on the chart at this fraction of its width. */
    static void tap(View chart, double fraction) {
        // Example: a fraction of 0.5 on a 600 px wide chart gives x = 300; the y coordinate is
        // always the chart's vertical middle.
        float x = (float) (fraction * chart.getWidth());
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        // The up event comes 50 ms after the down event at the same point, so the chart reads the
        // pair as a tap, and idling the looper afterwards runs the work the tap posted.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SIMs of this service class sold this month (the stand-in's inventory). */
    static long soldThisMonth(AppRule app, String serviceClass) {
        // A sale counts when its service class matches and its sold date falls in the current year
        // and month in the system time zone.
        return app.server.inventory.sold().stream().filter(s -> s.get("serviceClass").getAsString().equals(serviceClass)
                && YearMonth.from(Instant.ofEpochMilli(s.get("soldDate").getAsLong()).atZone(ZoneId.systemDefault())).equals(YearMonth.now())).count();
    }

    private long summariesAsked() {
        return app.server.requests.stream().filter(r -> r.path.endsWith("/summary_rp06_prepost")).count();
    }

    @Test
    public void reportShowsTwoTabsOverThePagerAndBackLeavesIt() {
        MainTab tab = openReport(app);
        // Opening the report must send exactly one summary request.
        waitFor(() -> summariesAsked() == 1);
        TabLayout tabs = tab.findViewById(R.id.tabLayoutReport);
        assertEquals(2, tabs.getTabCount());
        assertEquals("ยอดเปิดเบอร์", tabs.getTabAt(0).getText().toString());
        assertEquals("ค่าตอบแทนรวม", tabs.getTabAt(1).getText().toString());
        ViewPager pager = tab.findViewById(R.id.pagerReport);
        // The summary page's root view must sit directly in the report's ViewPager.
        assertSame(pager, page(tab, ReportSummaryOpenSimFragment.class).getView().getParent());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        tab.findViewById(R.id.imageViewBackTitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After back, no report fragment remains and its tab layout has left the view tree.
        assertEquals(null, page(tab, ReportOpenSimFragment.class));
        assertEquals(null, tab.findViewById(R.id.tabLayoutReport));
        assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);

        tapReportCell(tab);  // opened again: its pages are new and ask for the summary again
        waitFor(() -> summariesAsked() == 2 && page(tab, ReportSummaryOpenSimFragment.class).getView() != null);
        assertSame(tab.findViewById(R.id.pagerReport), page(tab, ReportSummaryOpenSimFragment.class).getView().getParent());
    }
}
