package com.zenlezo.myregis.report;

import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.listener.c_2;

class ChartSelectionListener implements c_2 {

    final ChartDataRunnable runnable;

    ChartSelectionListener(ChartDataRunnable runnable1) {
        runnable = runnable1;
    }

    @Override
    public void a(i entry, c.a.a.a.d.c_2 highlight) {
        int xIndex;
        if (highlight.c() == 0) {
            // For an entry.f() of 1.6 this gives index 2, while the other branch gives 1. The
            // index must be below the size of both lists.
            xIndex = Math.round(entry.f());
        } else {
            double xValue = Double.parseDouble(String.valueOf(entry.f()));
            xIndex = (int) Math.floor(xValue);
        }

        // highlight the bars of both data sets at the selected position
        c.a.a.a.d.c_2[] list = {new c.a.a.a.d.c_2(entry.f(), entry.c(), 0),
                new c.a.a.a.d.c_2(entry.f(), entry.c(), 1)};
        runnable.summaryCallback.fragment.barChart.n((list));

        // Example: prepaid 12 and postpaid 30 show 42 as the total.
        int selectedTotal = (int) runnable.prepaidValues.get(xIndex) + (int)runnable.postpaidValues.get(xIndex);
        runnable.summaryCallback.fragment.textViewAmountSummary.setText(String.valueOf(selectedTotal));

        String selectedPre = String.valueOf(runnable.prepaidValues.get(xIndex));
        runnable.summaryCallback.fragment.textViewPrepaid.setText(selectedPre);

        String selectedPost = String.valueOf(runnable.postpaidValues.get(xIndex));
        runnable.summaryCallback.fragment.textViewPostPaid.setText(selectedPost);
    }

    @Override
    public void b() {
        runnable.summaryCallback.fragment.textViewAmountSummary.setText("0");
        runnable.summaryCallback.fragment.textViewPrepaid.setText("0");
        runnable.summaryCallback.fragment.textViewPostPaid.setText("0");
    }

}
