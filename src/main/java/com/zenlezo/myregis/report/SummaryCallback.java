/*
 * Turns the summary reply into the grouped bar chart. onSuccess parses the JSON into
 * SummaryResponse, splits the items by English description into prepaid and postpaid totals, and
 * takes month labels from the postpaid items. It then builds one pair of BarEntry objects per
 * index, styles the axes and data sets, and groups the bars. Finally it posts a ChartDataRunnable
 * to the UI thread, which installs ChartSelectionListener over the same two total lists. onFailure
 * only logs.
 */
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
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class SummaryCallback implements ServiceUtils.ResponseCallback {

    final ReportSummaryOpenSimFragment fragment;
    final Context context;

    SummaryCallback(ReportSummaryOpenSimFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        Log.i(fragment.logTag, "onSuccess()");
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and that exception is not caught
        // here.
        SummaryResponse summaryResponse = gson.fromJson(response, SummaryResponse.class);
        List<ReportSummary> prePostSummaryItems = summaryResponse.getItems();
        DateUtils dateUtils = new DateUtils();
        List<Integer> preSummaryItems = new ArrayList<Integer>();
        List<Integer> postSummaryItems = new ArrayList<Integer>();
        List<BarEntry> preEntries = new ArrayList<BarEntry>();
        List<BarEntry> postEntries = new ArrayList<BarEntry>();
        List<String> monthLabel = new ArrayList<String>();

        String key;

        // Items keep their reply order, and any description other than the two is skipped. Labels
        // come only from postpaid items, so monthLabel index i matches postSummaryItems index i. A
        // non-numeric month makes parseInt throw NumberFormatException.
        for (int i = 0; i < prePostSummaryItems.size(); i++) {
            ReportSummary item = prePostSummaryItems.get(i);
            key = item.getDescEnglish();
            if ("POSTPAID".equals(key)) {
                postSummaryItems.add(item.getTotal());
                String month = item.getMonth();
                int monthInt = Integer.parseInt(month);
                monthLabel.add(dateUtils.getMonthLabel(monthInt));
            }
            if ("PREPAID".equals(key)) {
                preSummaryItems.add(item.getTotal());
            }
        }

        Log.d(fragment.logTag, "prePostSummaryItems.size(): " + prePostSummaryItems.size());

        // Entry i pairs the prepaid and postpaid totals at the same list index, so the reply must
        // list both kinds in the same month order. postSummaryItems needs at least as many items
        // as preSummaryItems, or get(i) throws.
        for (int i = 0 ; i < preSummaryItems.size(); i++) {
            BarEntry postEntry = new BarEntry(i, postSummaryItems.get(i));
            BarEntry preEntry = new BarEntry(i, preSummaryItems.get(i));
            postEntries.add(postEntry);
            preEntries.add(preEntry);
        }

        XAxis xAxis = fragment.barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // At most four labels are drawn. A granularity of 1 keeps labels on whole x values, so the
        // formatter's int cast lands on list indices.
        xAxis.setLabelCount(4);
        xAxis.setTextSize(15f);
        xAxis.setTypeface(ViewUtils.getTypeface(context, Typeface.BOLD));
        xAxis.setGranularity(1f);
        // x axis labels are the month names of the postpaid items
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The cast truncates, so 1.0 gives index 1. A value outside 0 to size-1 would
                // throw.
                return monthLabel.get((int) value);
            }
        });

        fragment.barChart.getAxisLeft().setEnabled(false);
        fragment.barChart.getAxisRight().setEnabled(false);

        BarDataSet preDataSet = new BarDataSet(preEntries, "PrePaid");
        BarDataSet postDataSet = new BarDataSet(postEntries, "PostPaid");
        preDataSet.setDrawValues(false);
        preDataSet.setValueTypeface(ViewUtils.getTypeface(context, Typeface.BOLD_ITALIC));
        preDataSet.setValueTextSize(15f);

        postDataSet.setDrawValues(false);
        postDataSet.setValueTypeface(ViewUtils.getTypeface(context, Typeface.BOLD_ITALIC));
        postDataSet.setValueTextSize(15f);


        // Bars draw in the default colors, and a highlighted bar switches to the selected color at
        // full alpha 255.
        int preDefaultColor = fragment.getResources().getColor(R.color.bar_chart_default_prepaid);
        int postDefaultColor = fragment.getResources().getColor(R.color.bar_chart_default_postpaid);
        int preSelectedColor = fragment.getResources().getColor(R.color.bar_chart_prepaid);
        int postSelectedColor = fragment.getResources().getColor(R.color.bar_chart_postpaid);

        preDataSet.setColor(preDefaultColor);
        preDataSet.setHighLightAlpha(255);
        preDataSet.setHighLightColor(preSelectedColor);

        postDataSet.setColor(postDefaultColor);
        postDataSet.setHighLightAlpha(255);
        postDataSet.setHighLightColor(postSelectedColor);

        BarData data = new BarData(preDataSet, postDataSet);
        data.setBarWidth(0.45f);
        fragment.barChart.setData(data);
        // The group width is (0.45 + 0.02) * 2 + 0.06 = 1.0, so each month spans exactly one x
        // unit. Starting at -0.5 centres group i on x = i, placing its bars at i - 0.235 and i +
        // 0.235.
        fragment.barChart.groupBars(-0.5f, 0.06f, 0.02f);

        ((Activity) context).runOnUiThread(new ChartDataRunnable(this, preSummaryItems, postSummaryItems));
    }

    @Override
    public void onFailure(Exception e) {
        // No view changes on failure, so the chart keeps showing its no-data text.
        Log.e(fragment.logTag, e.getMessage(), e);
    }

}
