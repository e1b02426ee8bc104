/*
 * Connects ICCIDFragment to its inflated layout: the constructor looks up each view by id, casts
 * it and assigns it to the matching fragment field, then attaches click listeners that forward to
 * the fragment's next, scan and back methods. The description strings name the field or method in
 * the error ButterKnife raises when a required view is absent from the layout. Both the layoutNext
 * and next ids lead to the same next call.
 */
package com.zenlezo.myregis.iccid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class ICCIDFragment_ViewBinding implements Unbinder {
    /**
     * Must receive the root view that holds every listed id, because each lookup is required and
     * fails if the view is missing.
     */
    public ICCIDFragment_ViewBinding(final ICCIDFragment target, View source) {
        target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
        target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
        target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
        target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
        target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
        target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
        target.labelReadBarcode = Utils.findRequiredViewAsType(source, R.id.labelReadBarcode, "field 'labelReadBarcode'", TextView.class);
        target.labelNext = Utils.findRequiredViewAsType(source, R.id.labelNext, "field 'labelNext'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etIccid = Utils.findRequiredViewAsType(source, R.id.etIccid, "field 'etIccid'", EditText.class);
        // DebouncingOnClickListener drops clicks that arrive immediately after another one, which
        // keeps a quick double tap from running next twice.
        Utils.findRequiredView(source, R.id.layoutNext, "method 'next'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
        Utils.findRequiredView(source, R.id.next, "method 'next'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
        Utils.findRequiredView(source, R.id.layoutScan, "method 'scan'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.scan();
            }
        });
        Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
