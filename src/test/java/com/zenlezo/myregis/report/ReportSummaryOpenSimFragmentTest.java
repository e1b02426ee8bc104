/*
 * Robolectric tests for the open-SIM summary page and its bar chart. The chart holds six months of
 * two bars each, prepaid and postpaid, from oldest to the current month. openSummary waits until
 * the chart has data and a width, because tap turns a fraction of the width into a touch position.
 * A tapped bar highlights both bars of its month and fills the total, prepaid and postpaid texts;
 * tapping it again clears them. The second test adds sales before opening, to check which users'
 * sales count toward the current month.
 */
package com.zenlezo.myregis.report;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.openReport;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.page;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.soldThisMonth;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.zenlezo.myregis.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportSummaryOpenSimFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** The open-SIM page once its chart holds the six months (five from the data file, then this month). */
    private ReportSummaryOpenSimFragment openSummary() throws InterruptedException {
        ReportSummaryOpenSimFragment page = page(openReport(app), ReportSummaryOpenSimFragment.class);
        // A width of zero would put every tap at x = 0, so layout must have happened before any
        // tap.
        waitFor(() -> page.barChart.getData() != null && page.barChart.getWidth() > 0);
        Thread.sleep(100);  // then the callback's UI-thread part (the selection listener) runs
        waitFor(() -> true);
        // Only data set 0 is counted; its six entries are the six months.
        assertEquals(6, page.barChart.getData().getDataSets().get(0).getEntryCount());
        return page;
    }

    private static String[] shown(ReportSummaryOpenSimFragment page) {
        return new String[]{page.textViewAmountSummary.getText().toString(), page.textViewPrepaid.getText().toString(),
                page.textViewPostPaid.getText().toString()};
    }

    @Test
    public void tappingAMonthHighlightsBothBarsAndShowsItsCounts() throws Exception {
        ReportSummaryOpenSimFragment page = openSummary();
        BarChart chart = page.barChart;
        // Index 5 is the last month, the current one, and gets its own label instead of a month
        // name.
        assertEquals("ปัจจุบัน", chart.getXAxis().getValueFormatter().getAxisLabel(5, chart.getXAxis()));

        // Six month groups span the width, so 0.265 / 6 falls inside the left bar of the first
        // group; on a 600 px chart that is x = 26.5.
        tap(chart, 0.265 / 6);  // the prepaid bar of the first month (five months ago: 18 prepaid, 4 postpaid)
        // The total 22 is 18 prepaid plus 4 postpaid.
        assertEquals("22 18 4", String.join(" ", shown(page)));
        Highlight[] highlighted = chart.getHighlighted();
        assertEquals(2, highlighted.length);
        for (int set = 0; set < 2; set++) {
            // Highlight 0 must point at entry 0 of set 0 and highlight 1 at entry 0 of set 1, so
            // both bars of the tapped month are highlighted.
            assertSame(chart.getData().getDataSets().get(set).getEntryForIndex(0), chart.getData().getEntryForHighlight(highlighted[set]));
        }

        tap(chart, 0.265 / 6);  // the same bar again: nothing selected
        assertEquals("0 0 0", String.join(" ", shown(page)));
    }

    @Test
    public void thisMonthCountsTheSalesOfThePartnersUsersOnly() throws Exception {
        // The counts are taken before the extra sales are recorded, so the expectation below adds
        // them explicitly.
        long prepaid = soldThisMonth(app, "150"), postpaid = soldThisMonth(app, "110");
        app.server.inventory.markSold("0890000000", "demo9999", "1001");  // same shop 2001 as shop01
        app.server.inventory.markSold("0891000000", "shop02", "1001");    // shop 2002
        ReportSummaryOpenSimFragment page = openSummary();

        // 5.735 / 6 falls in the right-hand bar of the sixth group; either bar of a month selects
        // the whole month.
        tap(page.barChart, 5.735 / 6);  // the postpaid bar of this month
        // Only the demo9999 sale is added, to prepaid; the shop02 sale must not change any count.
        assertEquals((prepaid + 1 + postpaid) + " " + (prepaid + 1) + " " + postpaid, String.join(" ", shown(page)));
    }
}
