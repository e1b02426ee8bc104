/*
 * Looks up the chart and the three total text views of ReportSummaryOpenSimFragment by id when
 * ButterKnife.bind runs, so these fields are set once onCreateView has bound the view. Each lookup
 * throws if its id is absent or the view has another type. unbind leaves the fields as they are.
 */
package com.zenlezo.myregis.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;
import com.github.mikephil.charting.charts.BarChart;

public class ReportSummaryOpenSimFragment_ViewBinding implements Unbinder {
  public ReportSummaryOpenSimFragment_ViewBinding(ReportSummaryOpenSimFragment target, View source) {
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart_open_sim_summary, "field 'barChart'", BarChart.class);
    target.textViewAmountSummary = Utils.findRequiredViewAsType(source, R.id.tv_total_open_amount_summary, "field 'textViewAmountSummary'", TextView.class);
    target.textViewPrepaid = Utils.findRequiredViewAsType(source, R.id.tv_prepaid_amount_open_sim_report, "field 'textViewPrepaid'", TextView.class);
    target.textViewPostPaid = Utils.findRequiredViewAsType(source, R.id.tv_postpaid_amount_open_sim_report, "field 'textViewPostPaid'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
