package com.zenlezo.myregis.report;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.openReport;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.page;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.soldThisMonth;
import static com.zenlezo.myregis.report.ReportOpenSimFragmentTest.tap;
import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.BarChart;
import com.zenlezo.myregis.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReportSummarySaleCompensationFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    private static String shown(ReportSummarySaleCompensationFragment page) {
        return page.tvAmountSummary.getText() + " " + page.tvOpenNumberAmountCompensationReport.getText() + " "
                + page.tvTopUpAmountCompensationReport.getText() + " " + page.tvUSSDAmountCompensationReport.getText();
    }

    @Test
    public void newestMonthIsHighlightedAndATapShowsThatMonthsCommissions() {
        ReportSummarySaleCompensationFragment page = page(openReport(app), ReportSummarySaleCompensationFragment.class);
        BarChart chart = page.barChart;
        waitFor(() -> chart.getHighlighted() != null && chart.getWidth() > 0);
        assertEquals(6, chart.getData().getDataSets().get(0).getEntryCount());
        assertEquals(5f, chart.getHighlighted()[0].getX(), 0f);
        // this month: the activate rates (40 a prepaid SIM, 120 a postpaid SIM) on this month's sales
        String activate = String.format(new Locale("th", "TH"), "%1$,.2f", 40.0 * soldThisMonth(app, "150") + 120.0 * soldThisMonth(app, "110"));
        assertEquals(activate + " " + activate + " 0.00 0.00", shown(page));

        tap(chart, 0.45 / 5.9);  // the first month: 18 prepaid, 4 postpaid, top-up 312.50, USSD 45.25
        assertEquals("1,557.75 1,200.00 312.50 45.25", shown(page));
    }
}
