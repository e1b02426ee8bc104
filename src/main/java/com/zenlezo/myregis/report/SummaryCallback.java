package com.zenlezo.myregis.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.report.model.ReportSummary;
import com.zenlezo.myregis.report.model.SummaryResponse;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.data.b_2;
import com.github.mikephil.charting.data.c_2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the prepaid and postpaid bar data sets from the summary response. The data sets are
 * paired by position. context must be an Activity, because it is cast for runOnUiThread.
 */
class SummaryCallback implements ServiceUtils.ResponseCallback {

    final ReportSummaryOpenSimFragment fragment;
    final Context context;

    SummaryCallback(ReportSummaryOpenSimFragment fragment1, Context context) {
        fragment = fragment1;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        Log.i(fragment.logTag, "onSuccess()");
        Gson gson = new Gson();
        SummaryResponse summaryResponse = gson.fromJson(response, SummaryResponse.class);
        List<ReportSummary> prePostSummaryItems = summaryResponse.getItems();
        DateUtils dateUtils = new DateUtils();
        List<Integer> preSummaryItems = new ArrayList<Integer>();
        List<Integer> postSummaryItems = new ArrayList<Integer>();
        List<c_2> preEntries = new ArrayList<c_2>();
        List<c_2> postEntries = new ArrayList<c_2>();
        List<String> monthLabel = new ArrayList<String>();

        String key;

        for (int i = 0; i < prePostSummaryItems.size(); i++) {
            ReportSummary item = prePostSummaryItems.get(i);
            // Only the keys POSTPAID and PREPAID are read. Items with any other description are
            // ignored.
            key = item.getDescEnglish();
            if ("POSTPAID".equals(key)) {
                postSummaryItems.add(item.getTotal());
                String month = item.getMonth();
                // Integer.parseInt throws NumberFormatException for a month that is not a plain
                // integer: "03" gives 3, but "Mar" fails.
                int monthInt = Integer.parseInt(month);
                monthLabel.add(dateUtils.getMonthLabel(monthInt));
            }
            if ("PREPAID".equals(key)) {
                preSummaryItems.add(item.getTotal());
            }
        }

        Log.d(fragment.logTag, "prePostSummaryItems.size(): " + prePostSummaryItems.size());

        // The i-th prepaid and i-th postpaid totals are drawn as one month. postSummaryItems must
        // hold at least as many items as preSummaryItems, otherwise get(i) throws. Extra postpaid
        // items are never drawn.
        for (int i = 0 ; i < preSummaryItems.size(); i++) {
            c_2 postEntry = new c_2(i, postSummaryItems.get(i));
            c_2 preEntry = new c_2(i, preSummaryItems.get(i));
            postEntries.add(postEntry);
            preEntries.add(preEntry);
        }

        XAxis xAxis = fragment.barChart.getXAxis();
        xAxis.E(false);
        xAxis.N(XAxis.XAxisPosition.BOTTOM);
        xAxis.G(4);
        xAxis.h(15f);
        xAxis.i(ViewUtils.getScaledSize(context, Typeface.BOLD));
        xAxis.F(1f);
        // x axis labels are the month names of the postpaid items
        xAxis.J(new c.a.a.a.c.c_2() {
            @Override
            public String a(float value, a_2 axis) {
                // value comes from the entry x positions 0 to n-1, so monthLabel needs an item for
                // each of those positions.
                return monthLabel.get((int) value);
            }
        });

        fragment.barChart.getAxisLeft().g(false);
        fragment.barChart.getAxisRight().g(false);

        b_2 preDataSet = new b_2(preEntries, "PrePaid");
        b_2 postDataSet = new b_2(postEntries, "PostPaid");
        preDataSet.T(false);
        preDataSet.V(ViewUtils.getScaledSize(context, 3));
        preDataSet.U(15f);

        postDataSet.T(false);
        postDataSet.V(ViewUtils.getScaledSize(context, 3));
        postDataSet.U(15f);


        int preDefaultColor = fragment.M().getColor(R.color.bar_chart_default_prepaid);
        int postDefaultColor = fragment.M().getColor(R.color.bar_chart_default_postpaid);
        int preSelectedColor = fragment.M().getColor(R.color.bar_chart_prepaid);
        int postSelectedColor = fragment.M().getColor(R.color.bar_chart_postpaid);

        preDataSet.S(preDefaultColor);
        preDataSet.g0(255);
        preDataSet.c0(preSelectedColor);

        postDataSet.S(postDefaultColor);
        postDataSet.g0(255);
        postDataSet.c0(postSelectedColor);

        com.github.mikephil.charting.data.a_2 data = new com.github.mikephil.charting.data.a_2(preDataSet, postDataSet);
        data.w(0.45f);
        fragment.barChart.setData(data);
        fragment.barChart.S(-0.5f, 0.06f, 0.02f);

        ((Activity) context).runOnUiThread(new ChartDataRunnable(this, preSummaryItems, postSummaryItems));
    }

    @Override
    public void onFailure(Exception e) {
        // Only logged. Nothing in the chart or the text views changes.
        Log.e(fragment.logTag, e.getMessage(), e);
    }

}
