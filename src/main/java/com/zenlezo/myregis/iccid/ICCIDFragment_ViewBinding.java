package com.zenlezo.myregis.iccid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.zenlezo.myregis.R;

/**
 * Copies the views of the inflated layout into the fragment's fields and attaches click handlers.
 * The fragment's methods must not run before this constructor has finished.
 */
public class ICCIDFragment_ViewBinding implements Unbinder {
    public ICCIDFragment_ViewBinding(final ICCIDFragment target, View source) {
        target.step1 = c_2.d(source, R.id.step1, "field 'step1'", TextView.class);
        target.step2 = c_2.d(source, R.id.step2, "field 'step2'", TextView.class);
        target.step3 = c_2.d(source, R.id.step3, "field 'step3'", TextView.class);
        target.step4 = c_2.d(source, R.id.step4, "field 'step4'", TextView.class);
        target.tvStep1 = c_2.d(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = c_2.d(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
        target.tvStep3 = c_2.d(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
        target.tvStep4 = c_2.d(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
        target.center = c_2.d(source, R.id.center, "field 'center'", LinearLayout.class);
        target.labelReadBarcode = c_2.d(source, R.id.labelReadBarcode, "field 'labelReadBarcode'", TextView.class);
        target.labelNext = c_2.d(source, R.id.labelNext, "field 'labelNext'", TextView.class);
        target.etPhoneNumber = c_2.d(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etIccid = c_2.d(source, R.id.etIccid, "field 'etIccid'", EditText.class);
        // Both layoutNext and next call next(), so the whole row and the button behave the same.
        c_2.c(source, R.id.layoutNext, "method 'next'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.next();
            }
        });
        c_2.c(source, R.id.next, "method 'next'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.next();
            }
        });
        // Only the layoutScan row starts a scan. labelReadBarcode is bound for styling only.
        c_2.c(source, R.id.layoutScan, "method 'scan'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.scan();
            }
        });
        c_2.c(source, R.id.back, "method 'back'").setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.back();
            }
        });
    }
}
