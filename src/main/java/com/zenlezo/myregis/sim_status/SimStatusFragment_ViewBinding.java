package com.zenlezo.myregis.sim_status;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.zenlezo.myregis.R;
import com.smarteist.autoimageslider.SliderView;

public class SimStatusFragment_ViewBinding implements Unbinder {
    public SimStatusFragment_ViewBinding(SimStatusFragment target, View source) {
        target.partnerImageView = c_2.d(source, R.id.avatarImageViewProfile, "field 'partnerImageView'", ImageView.class);
        target.shopNameTextView = c_2.d(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
        target.partnerNameTextView = c_2.d(source, R.id.partnerNameTextView, "field 'partnerNameTextView'", TextView.class);
        target.adsSliderView = c_2.d(source, R.id.imageAdsSliderView, "field 'adsSliderView'", SliderView.class);
        target.layoutMobileNoListComplete = c_2.d(source, R.id.layoutMobileNoListReportComplete, "field 'layoutMobileNoListComplete'", LinearLayout.class);
        target.layoutMobileNoListInComplete = c_2.d(source, R.id.layoutMobileNoListReportInComplete, "field 'layoutMobileNoListInComplete'", LinearLayout.class);
        target.layoutNoMobileNoList = c_2.d(source, R.id.layoutNoMobileNoListReport, "field 'layoutNoMobileNoList'", LinearLayout.class);
        View view;
        // The same view is both stored in reportCompleteBtn and given a listener that calls
        // showReportSuccess.
        view = c_2.c(source, R.id.reportCompleteBtn, "field 'reportCompleteBtn' and method 'showReportSuccess'");
        target.reportCompleteBtn = c_2.b(view, R.id.reportCompleteBtn, "field 'reportCompleteBtn'", Button.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.showReportSuccess();
            }
        });
        // Same pairing for reportInCompleteBtn and showReportInComplete. Each description string
        // names its field and method, so it should follow a rename.
        view = c_2.c(source, R.id.reportInCompleteBtn, "field 'reportInCompleteBtn' and method 'showReportInComplete'");
        target.reportInCompleteBtn = c_2.b(view, R.id.reportInCompleteBtn, "field 'reportInCompleteBtn'", Button.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.showReportInComplete();
            }
        });
        // Plain field writes, so their order does not matter.
        target.textViewNoMobileList = c_2.d(source, R.id.textViewNoMobileNoList, "field 'textViewNoMobileList'", TextView.class);
    }
}
