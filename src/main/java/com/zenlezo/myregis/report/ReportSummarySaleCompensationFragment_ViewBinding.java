/*
 * Binds each view field of ReportSummarySaleCompensationFragment to the view with the matching id
 * under the given source view. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is not found or the view is not of the stated class. Its string argument names the
 * field in that error. unbind has an empty body, so the fragment's fields keep their views after
 * it is called.
 */
package com.zenlezo.myregis.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;
import com.github.mikephil.charting.charts.BarChart;

public class ReportSummarySaleCompensationFragment_ViewBinding implements Unbinder {
  /**
   * Assigns all eight fields in one pass; the first missing or mismatched view stops it with an
   * exception.
   */
  public ReportSummarySaleCompensationFragment_ViewBinding(ReportSummarySaleCompensationFragment target,
      View source) {
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart_sale_compensation, "field 'barChart'", BarChart.class);
    target.tvLabelSummary = Utils.findRequiredViewAsType(source, R.id.tv_label_summary, "field 'tvLabelSummary'", TextView.class);
    target.tvAmountSummary = Utils.findRequiredViewAsType(source, R.id.tv_amount_summary, "field 'tvAmountSummary'", TextView.class);
    target.tvUnitCompensationReport = Utils.findRequiredViewAsType(source, R.id.tv_unit_compensation_report, "field 'tvUnitCompensationReport'", TextView.class);
    target.tvOpenNumberAmountCompensationReport = Utils.findRequiredViewAsType(source, R.id.tv_open_number_amount_compensation_report, "field 'tvOpenNumberAmountCompensationReport'", TextView.class);
    target.tvTopUpAmountCompensationReport = Utils.findRequiredViewAsType(source, R.id.tv_topup_amount_compensation_report, "field 'tvTopUpAmountCompensationReport'", TextView.class);
    target.tvUSSDAmountCompensationReport = Utils.findRequiredViewAsType(source, R.id.tv_ussd_amount_compensation_report, "field 'tvUSSDAmountCompensationReport'", TextView.class);
    target.tvOpenNumberCompensationReport = Utils.findRequiredViewAsType(source, R.id.tv_open_number_compensation_report, "field 'tvOpenNumberCompensationReport'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
