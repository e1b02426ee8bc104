/*
 * Reacts to taps on the summary bar chart. It turns the tapped bar's x value into a list index,
 * highlights both data sets at that x, and writes the prepaid, postpaid and summed totals at that
 * index into the fragment's three text views. When nothing is selected, all three are set back to
 * 0.
 */
package com.zenlezo.myregis.report;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartSelectionListener implements OnChartValueSelectedListener {

    final ChartDataRunnable runnable;

    ChartSelectionListener(ChartDataRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // groupBars in SummaryCallback moves prepaid bars (set 0) to x = i - 0.235 and postpaid
        // bars (set 1) to x = i + 0.235. For index 2 these are 1.765 and 2.235, and rounding the
        // first and flooring the second both give 2.
        int xIndex;
        if (highlight.getDataSetIndex() == 0) {
            // For an entry.getX() of 1.6 this gives index 2, while the other branch gives 1. The
            // index must be below the size of both lists.
            xIndex = Math.round(entry.getX());
        } else {
            double xValue = Double.parseDouble(String.valueOf(entry.getX()));
            xIndex = (int) Math.floor(xValue);
        }

        // highlight the bars of both data sets at the selected position
        Highlight[] list = {new Highlight(entry.getX(), entry.getY(), 0),
                new Highlight(entry.getX(), entry.getY(), 1)};
        // Data set 0 is prepaid and 1 is postpaid, the order in which BarData was built in
        // SummaryCallback.
        runnable.summaryCallback.fragment.barChart.highlightValues((list));

        // The casts unbox the raw lists' Integers, so prepaid 12 and postpaid 30 show 42. An
        // xIndex at or past either list's size throws IndexOutOfBoundsException.
        int selectedTotal = (int) runnable.prepaidValues.get(xIndex) + (int)runnable.postpaidValues.get(xIndex);
        runnable.summaryCallback.fragment.textViewAmountSummary.setText(String.valueOf(selectedTotal));

        String selectedPre = String.valueOf(runnable.prepaidValues.get(xIndex));
        runnable.summaryCallback.fragment.textViewPrepaid.setText(selectedPre);

        String selectedPost = String.valueOf(runnable.postpaidValues.get(xIndex));
        runnable.summaryCallback.fragment.textViewPostPaid.setText(selectedPost);
    }

    @Override
    public void onNothingSelected() {
        runnable.summaryCallback.fragment.textViewAmountSummary.setText("0");
        runnable.summaryCallback.fragment.textViewPrepaid.setText("0");
        runnable.summaryCallback.fragment.textViewPostPaid.setText("0");
    }

}
