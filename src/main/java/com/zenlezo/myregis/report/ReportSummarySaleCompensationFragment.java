/*
 * Shows a bar chart of monthly commission totals and, for the selected bar, that month's grand
 * total and three commission amounts. Views are bound in onCreateView; onViewCreated then creates
 * the loading dialog and calls initView, which styles the chart and calls loadCommissionReport.
 * That request's success callback turns the response into bars and labels and sets the data. On
 * the UI thread it then installs the selection listener and highlights the last bar, which fills
 * the text views. One commissions list is shared by the bar builder, the axis labels and the
 * listener, and its order after reversal decides which month each bar shows.
 */
package com.zenlezo.myregis.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.report.model.CommissionReport;
import com.zenlezo.myregis.report.model.MonthlyCommission;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import net.danlew.android.joda.JodaTimeAndroid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ReportSummarySaleCompensationFragment extends Fragment {

    private final String logTag = "myRegis: " + ReportSummarySaleCompensationFragment.class.getSimpleName();
    @BindView(R.id.chart_sale_compensation)
    BarChart barChart;

    @BindView(R.id.tv_label_summary)
    TextView tvLabelSummary;
    @BindView(R.id.tv_amount_summary)
    TextView tvAmountSummary;
    @BindView(R.id.tv_unit_compensation_report)
    TextView tvUnitCompensationReport;

    @BindView(R.id.tv_open_number_amount_compensation_report)
    TextView tvOpenNumberAmountCompensationReport;
    @BindView(R.id.tv_topup_amount_compensation_report)
    TextView tvTopUpAmountCompensationReport;
    @BindView(R.id.tv_ussd_amount_compensation_report)
    TextView tvUSSDAmountCompensationReport;

    @BindView(R.id.tv_open_number_compensation_report)
    TextView tvOpenNumberCompensationReport;

    /**
     * Replaced by a new data set on every successful response.
     */
    BarDataSet barDataSet;

    /**
     * Created lazily in onViewCreated or onResume; initView calls it directly, so onViewCreated
     * must set it before calling initView.
     */
    DialogManager loadingDialog = null;

    @Override
    public void onResume() {
        Log.i(logTag, "onResume()");
        super.onResume();
        if (loadingDialog == null) loadingDialog = new DialogManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false means the view is returned, not attached; the fragment manager adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_report_summary_sale_compensation, container, false);
        // Fills every @BindView field; initView reads barChart, so binding must happen here,
        // before onViewCreated.
        ButterKnife.bind(this, view);
        ViewUtils.applyStyle(getContext(), view, Typeface.BOLD);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (loadingDialog == null) loadingDialog = new DialogManager(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        initView(Objects.requireNonNull(getContext()));
    }

    /**
     * Sends a GET with an empty body to the commission report URL. The headers carry the stored
     * user's id and a fresh random extId for each call. The context must be an Activity, because
     * the success callback casts it to post work to the UI thread.
     */
    public void loadCommissionReport(Context context) {
        Log.i(logTag, "loadCommissionReport()");
        UserProfile userProfile = new UserProfile().loadUser(context);
        Map<String, String> headers = new HashMap<>();
        headers.put("userId", userProfile.getUserId());
        headers.put("extId", String.valueOf(UUID.randomUUID()));
        headers.put("Content-type", "application/json");
        ServiceUtils.sendRawRequest(context,
                ApiUrls.commissionReportUrl,
                ServiceUtils.Method.GET,
                headers,
                "",
                new ServiceUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Gson maps the JSON body onto CommissionReport; a missing or empty list
                        // is caught by hasData below.
                        CommissionReport commissionReport = new Gson().fromJson(response, CommissionReport.class);
                        ArrayList<BarEntry> barEntries = new ArrayList<>();
                        ArrayList<String> labels = new ArrayList<>();
                        DateUtils dateUtils = new DateUtils();
                        List<MonthlyCommission> commissions = commissionReport.getCommissionReports();
                        // A null or empty list leaves both lists empty, so no bars are added, no
                        // data is set (the chart keeps its no-data text) and no default highlight
                        // is made.
                        if (hasData(commissions)) {
                            // Reverses the list in place, so index i is at once the bar's x value,
                            // its label's index and the commissions index the listener reads.
                            // Months received as [A, B, C] become bars 0, 1, 2 showing C, B, A.
                            Collections.reverse(commissions);
                            for (int i = 0; i < commissions.size(); i++) {
                                MonthlyCommission monthlyCommission = commissions.get(i);
                                barEntries.add(new BarEntry(i, monthlyCommission.getGrandTotal()));
                                String aMonth = dateUtils.getMonthLabel(monthlyCommission.getReportMonth());
                                labels.add(aMonth);
                            }
                        }
                        XAxis xAxis = barChart.getXAxis();
                        xAxis.setDrawGridLines(false);
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setLabelCount(4);
                        xAxis.setTextSize(15f);
                        // Granularity 1 keeps axis steps on whole numbers, so the formatter's int
                        // cast lands on bar indexes.
                        xAxis.setGranularity(1f);
                        xAxis.setTypeface(ViewUtils.getTypeface(context, Typeface.BOLD));
                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getAxisLabel(float value, AxisBase axis) {
                                // The axis value is cast to an index into labels, which was filled
                                // in the same order as the bars.
                                return labels.get((int) value);
                            }
                        });
                        barChart.getAxisLeft().setEnabled(false);
                        barChart.getAxisRight().setEnabled(false);
                        barDataSet = new BarDataSet(barEntries, "");
                        barDataSet.setDrawValues(false);
                        barDataSet.setValueTypeface(ViewUtils.getTypeface(context, Typeface.BOLD_ITALIC));
                        barDataSet.setValueTextSize(15f);
                        int borderColor = context.getResources().getColor(R.color.background_grid_view_menu);
                        int colorPrimaryLight = context.getResources().getColor(R.color.compensation_report_background);
                        barDataSet.setColor(borderColor);
                        barDataSet.setHighLightAlpha(255);
                        barDataSet.setHighLightColor(colorPrimaryLight);
                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(barDataSet);
                        BarData data = new BarData(dataSets);
                        // Bar width is in x units, and bars sit one unit apart, so 0.9 leaves a
                        // 0.1 gap between neighbours.
                        data.setBarWidth(0.9f);
                        if (hasData(commissions)) {
                            barChart.setData(data);
                        }
                        ((Activity) context).runOnUiThread(() -> {
                            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry entry, Highlight highlight) {
                                    Log.i(logTag, "onValueSelected()");
                                    if (hasData(commissions)) {
                                        // The entry's x is the bar index, which equals the month's
                                        // position in the reversed list.
                                        MonthlyCommission monthlyCommission = commissions.get((int) entry.getX());
                                        // Each amount gets two decimals and the locale's grouping,
                                        // so 1234.5 prints as 1,234.50 where commas group
                                        // thousands.
                                        String grandTotal = String.format(ThaiLocale.THAI_LOCALE,
                                                "%1$,.2f", monthlyCommission.getGrandTotal());
                                        tvAmountSummary.setText(grandTotal);
                                        String openNumberAmountCompensationReport = String.format(ThaiLocale.THAI_LOCALE,
                                                "%1$,.2f", monthlyCommission.getActivateCommission());
                                        tvOpenNumberAmountCompensationReport.setText(openNumberAmountCompensationReport);
                                        String topUpAmountCompensationReport = String.format(ThaiLocale.THAI_LOCALE,
                                                "%1$,.2f", monthlyCommission.getTopupCommission());
                                        tvTopUpAmountCompensationReport.setText(topUpAmountCompensationReport);
                                        String ussdAmountCompensationReport = String.format(ThaiLocale.THAI_LOCALE,
                                                "%1$,.2f", monthlyCommission.getUssdCommission());
                                        tvUSSDAmountCompensationReport.setText(ussdAmountCompensationReport);
                                    }
                                }

                                @Override
                                public void onNothingSelected() {
                                    // With no bar selected, the total is blanked and the three
                                    // amounts reset to 0.
                                    tvAmountSummary.setText("");
                                    tvOpenNumberAmountCompensationReport.setText("0");
                                    tvTopUpAmountCompensationReport.setText("0");
                                    tvUSSDAmountCompensationReport.setText("0");
                                }
                            });

                            // Highlight the most recent month by default
                            if (hasData(commissions)) {
                                Entry barEntry = barEntries.get(barEntries.size() - 1);
                                // Targets the last bar's x and y in data set 0, the only set
                                // added.
                                Highlight cHighlight = new Highlight(barEntry.getX(), barEntry.getY(), 0);
                                cHighlight.setDataIndex(0);
                                // Passing true calls the listener, so onValueSelected fills the
                                // text views for that month without a tap.
                                barChart.highlightValue(cHighlight, true);
                            }

                            barChart.invalidate();
                        });
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // Failures are only logged; no data is set, so the chart keeps the no-data
                        // message set in initView.
                        Log.e(logTag, exception.getMessage(), exception);
                    }
                });
    }

    /**
     * Needs loadingDialog created and barChart bound. It turns off zoom, drag, shadows and grid
     * background, so the chart stays a fixed row of bars. It sets the no-data message, its red
     * color and a font loaded from assets, redraws, then starts the report request.
     */
    public void initView(Context context) {
        Log.i(logTag, "initView()");
        loadingDialog.showLoadingDialog();
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDragEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setBackgroundColor(getResources().getColor(R.color.white));
        barChart.setNoDataText("\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25");
        barChart.setNoDataTextColor(Color.RED);
        // createFromAsset throws if the font file is not found in assets.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/CatBoldPc.ttf");
        barChart.setNoDataTextTypeface(tf);
        barChart.setFitBars(true);
        barChart.invalidate();

        loadCommissionReport(context);
        loadingDialog.dismissDialog();
    }

    /**
     * True only for a non-null, non-empty list. Every step that indexes commissions or barEntries
     * checks it first, so an empty or missing report is never indexed.
     */
    public boolean hasData(List<MonthlyCommission> commissions) {
        return commissions != null && !commissions.isEmpty();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes Joda-Time for Android here, since onCreate runs before onViewCreated starts
        // the request.
        JodaTimeAndroid.init(getContext());
    }
}
