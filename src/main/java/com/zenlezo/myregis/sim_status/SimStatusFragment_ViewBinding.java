/*
 * Wires SimStatusFragment's annotated fields to views in the given root by id.
 * Utils.findRequiredView fails if an id is missing, and the cast calls fail on the wrong type. It
 * also attaches debounced click listeners that call showReportSuccess and showReportInComplete.
 * The constructor does all the work; unbind does nothing.
 */
package com.zenlezo.myregis.sim_status;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;
import com.smarteist.autoimageslider.SliderView;

public class SimStatusFragment_ViewBinding implements Unbinder {
    /**
     * Writes straight into the target's fields, which is why those fields are non-private. The
     * error strings name the field and method for Utils' failure messages.
     */
    public SimStatusFragment_ViewBinding(SimStatusFragment target, View source) {
        target.partnerImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageViewProfile, "field 'partnerImageView'", ImageView.class);
        target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
        target.partnerNameTextView = Utils.findRequiredViewAsType(source, R.id.partnerNameTextView, "field 'partnerNameTextView'", TextView.class);
        target.adsSliderView = Utils.findRequiredViewAsType(source, R.id.imageAdsSliderView, "field 'adsSliderView'", SliderView.class);
        target.layoutMobileNoListComplete = Utils.findRequiredViewAsType(source, R.id.layoutMobileNoListReportComplete, "field 'layoutMobileNoListComplete'", LinearLayout.class);
        target.layoutMobileNoListInComplete = Utils.findRequiredViewAsType(source, R.id.layoutMobileNoListReportInComplete, "field 'layoutMobileNoListInComplete'", LinearLayout.class);
        target.layoutNoMobileNoList = Utils.findRequiredViewAsType(source, R.id.layoutNoMobileNoListReport, "field 'layoutNoMobileNoList'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.reportCompleteBtn, "field 'reportCompleteBtn' and method 'showReportSuccess'");
        target.reportCompleteBtn = Utils.castView(view, R.id.reportCompleteBtn, "field 'reportCompleteBtn'", Button.class);
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap triggers one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showReportSuccess();
            }
        });
        view = Utils.findRequiredView(source, R.id.reportInCompleteBtn, "field 'reportInCompleteBtn' and method 'showReportInComplete'");
        target.reportInCompleteBtn = Utils.castView(view, R.id.reportInCompleteBtn, "field 'reportInCompleteBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showReportInComplete();
            }
        });
        target.textViewNoMobileList = Utils.findRequiredViewAsType(source, R.id.textViewNoMobileNoList, "field 'textViewNoMobileList'", TextView.class);
    }

    /**
     * Does nothing, so the target's view fields and the click listeners stay in place after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
