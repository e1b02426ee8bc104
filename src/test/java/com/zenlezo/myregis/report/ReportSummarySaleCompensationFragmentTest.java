/*
 * Checks the sale-compensation report page, reached through ReportOpenSimFragmentTest's helpers.
 * It covers the bar chart of six monthly totals, the four amounts shown for the highlighted month,
 * and what happens when the commission lookup returns nothing or answers only after the page is
 * gone. The shown helper joins the four texts so that one assertEquals covers a whole month.
 */
package com.zenlezo.myregis.report;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.openReport;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.page;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.soldThisMonth;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.tap;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.tapReportCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.github.mikephil.charting.charts.BarChart;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReportSummarySaleCompensationFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The order is total, activation, top-up and USSD, separated by single spaces, which is the
     * order every expected string below follows.
     */
    private static String shown(ReportSummarySaleCompensationFragment page) {
        return page.tvAmountSummary.getText() + " " + page.tvOpenNumberAmountCompensationReport.getText() + " "
                + page.tvTopUpAmountCompensationReport.getText() + " " + page.tvUSSDAmountCompensationReport.getText();
    }

    @Test
    public void newestMonthIsHighlightedAndATapShowsThatMonthsCommissions() {
        ReportSummarySaleCompensationFragment page = page(openReport(app), ReportSummarySaleCompensationFragment.class);
        BarChart chart = page.barChart;
        // Both the highlight and a measured width must exist before entries are read or a tap is
        // made, since the tap is given as a fraction of the chart.
        waitFor(() -> chart.getHighlighted() != null && chart.getWidth() > 0);
        assertEquals(6, chart.getData().getDataSets().get(0).getEntryCount());
        // The six entries sit at x 0 to 5, so x 5 is the newest month.
        assertEquals(5f, chart.getHighlighted()[0].getX(), 0f);
        // this month: the activate rates (40 a prepaid SIM, 120 a postpaid SIM) on this month's sales
        String activate = String.format(new Locale("th", "TH"), "%1$,.2f", 40.0 * soldThisMonth(app, "150") + 120.0 * soldThisMonth(app, "110"));
        assertEquals(activate + " " + activate + " 0.00 0.00", shown(page));

        // Expected: 18 × 40 + 4 × 120 = 720 + 480 = 1,200.00 for activation, and 1,200.00 + 312.50
        // + 45.25 = 1,557.75 for the total.
        tap(chart, 0.45 / 5.9);  // the first month: 18 prepaid, 4 postpaid, top-up 312.50, USSD 45.25
        assertEquals("1,557.75 1,200.00 312.50 45.25", shown(page));
    }

    /**
     * Signs in as the given user, opens the report from a fresh MainTab and returns once the
     * fragment has a view; the commission lookup may still be outstanding at that point.
     */
    private ReportSummarySaleCompensationFragment openPage(String user) {
        app.signIn(user);
        MainTab tab = tapReportCell(Robolectric.buildActivity(MainTab.class).setup().get());
        waitFor(() -> page(tab, ReportSummarySaleCompensationFragment.class) != null && page(tab, ReportSummarySaleCompensationFragment.class).getView() != null);
        return page(tab, ReportSummarySaleCompensationFragment.class);
    }

    @Test
    public void withoutCommissionsTheChartKeepsItsNoDataText() {
        BarChart chart = openPage("shop03").barChart;
        // Waits for the request itself, then settle lets its empty answer be handled; null data
        // means MPAndroidChart keeps its no-data text.
        waitFor(() -> app.server.requests.stream().anyMatch(r -> r.path.endsWith("/getMyComissionReport")));
        app.settle();
        assertNull(chart.getData());
    }

    @Test
    public void commissionsThatArriveAfterTheReportIsLeftStillFillItsChart() {
        ReportSummarySaleCompensationFragment page;
        // While this lock is held across opening and leaving the page, nothing inside the block
        // may wait for the report's answer.
        synchronized (app.server.inventory) {  // the stand-in answers the report only after it is left
            page = openPage("shop01");
            page.getActivity().findViewById(R.id.imageViewBackTitle).performClick();
            waitFor(() -> !page.isAdded());
        }
        // Leaving the block releases the late answer; settle runs its handling against the
        // detached fragment, whose chart must still receive the data.
        app.settle();
        assertNotNull(page.barChart.getData());
    }
}
