/*
 * Shows the monthly prepaid and postpaid summary as a grouped bar chart with three total text
 * views. onCreateView binds the views, and onViewCreated ensures a DialogManager exists and calls
 * initChart. initChart styles the empty chart and calls loadSummary, which sends a GET carrying
 * the user's id to the partner summary URL. SummaryCallback receives the reply and fills the
 * chart. The bound fields are package-visible because SummaryCallback and ChartSelectionListener
 * write to them directly.
 */
package com.zenlezo.myregis.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.danlew.android.joda.JodaTimeAndroid;

public class ReportSummaryOpenSimFragment extends Fragment {

    /**
     * This field is package-visible so SummaryCallback logs under the same tag.
     */
    final String logTag = "myRegis: " + ReportSummaryOpenSimFragment.class.getSimpleName();
    DialogManager progressHelper;

    @BindView(R.id.chart_open_sim_summary)
    BarChart barChart;

    @BindView(R.id.tv_total_open_amount_summary)
    TextView textViewAmountSummary;

    @BindView(R.id.tv_prepaid_amount_open_sim_report)
    TextView textViewPrepaid;

    @BindView(R.id.tv_postpaid_amount_open_sim_report)
    TextView textViewPostPaid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joda-Time on Android must be initialised with a context before its time-zone data is
        // used.
        JodaTimeAndroid.init(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary_open_sim, container, false);
        ButterKnife.bind(this, view);
        // The bold style is applied to the whole view tree here and again in initChart.
        ViewUtils.applyStyle(getContext(), view , Typeface.BOLD);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The check reuses an existing DialogManager if onViewCreated runs again for a new view of
        // the same fragment instance.
        if(progressHelper == null){
            progressHelper = new DialogManager(getContext());
        }
        // Objects.requireNonNull throws NullPointerException right here if getContext() gives null, rather
        // than deeper in initChart.
        initChart(Objects.requireNonNull(getContext()),view);
    }



    public void loadSummary(Context context){
        Log.i(logTag, "loadSummary()");
        UserProfile profile = new UserProfile().loadUser(context);
        // The request carries no body. Its only input is the userId header, taken from the saved
        // user profile.
        Map<String , String> headers = new HashMap<String , String>();
        headers.put("userId", profile.getUserId());
        headers.put("Content-type", "application/json");

        // SummaryCallback keeps both the fragment and the context, so the reply can reach the
        // chart views and the UI thread.
        ServiceUtils.sendRawRequest(context, ApiUrls.partnerSummaryReportUrl, ServiceUtils.Method.GET, headers, "", new SummaryCallback(this,context));
    }

    public void initChart(Context context, View view){
        Log.i(logTag, "initChart()");
        progressHelper.showLoadingDialog();
        ViewUtils.applyStyle(context ,view,Typeface.BOLD);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDragEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setBackgroundColor(getResources().getColor(R.color.white));
        barChart.setNoDataText("ไม่พบข้อมูล");
        barChart.setNoDataTextColor(Color.RED);
        // The font is loaded from assets on each call, and createFromAsset throws if the file is
        // not found.
        barChart.setNoDataTextTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/CatBoldPc.ttf"));
        barChart.setFitBars(true);
        // No data is set yet, so this draws the no-data text until SummaryCallback supplies the
        // bars.
        barChart.invalidate();
        loadSummary(context);
        progressHelper.dismissDialog();
    }

}
