/*
 * Carries the summary callback and the prepaid and postpaid totals onto the UI thread, where run
 * attaches a ChartSelectionListener to the chart and redraws it.
 */
package com.zenlezo.myregis.report;

import java.util.List;

class ChartDataRunnable implements Runnable {

    final SummaryCallback summaryCallback;

    /**
     * These are raw lists. ChartSelectionListener casts their elements to int, so they must hold
     * Integers in chart index order.
     */
    final List prepaidValues;
    final List postpaidValues;

    ChartDataRunnable(SummaryCallback summaryCallback, List prepaid, List postpaid) {
        this.summaryCallback = summaryCallback;
        prepaidValues = prepaid;
        postpaidValues = postpaid;
    }

    @Override
    public void run() {
        summaryCallback.fragment.barChart.setOnChartValueSelectedListener(new ChartSelectionListener(this));
        summaryCallback.fragment.barChart.invalidate();
    }

}
