/*
 * Binds TopUpFragment's views from its inflated layout. Four views are looked up and cast straight
 * into fields, the top-up button is both stored and wired to topUp, and the cancel button is only
 * wired, to cancelTopUp. Each required lookup fails with the quoted description if its id is
 * missing.
 */
package com.zenlezo.myregis.topup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class TopUpFragment_ViewBinding implements Unbinder {
    public TopUpFragment_ViewBinding(TopUpFragment target, View view) {
        target.textViewShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name_topup, "field 'textViewShopName'", TextView.class);
        target.textViewPartnerCredit = Utils.findRequiredViewAsType(view, R.id.tv_partner_credit_topup, "field 'textViewPartnerCredit'", TextView.class);
        target.editTextPhoneNumber = Utils.findRequiredViewAsType(view, R.id.et_phone_number_topup, "field 'editTextPhoneNumber'", EditText.class);
        target.spinnerAmount = Utils.findRequiredViewAsType(view, R.id.spinner_amount_topup, "field 'spinnerAmount'", Spinner.class);
        View topUpView = Utils.findRequiredView(view, R.id.btn_topup, "field 'buttonTopUp' and method 'topUp'");
        target.buttonTopUp = Utils.castView(topUpView, R.id.btn_topup, "field 'buttonTopUp'", Button.class);
        // Debouncing collapses rapid repeat taps, so one burst of taps opens a single
        // confirmation.
        topUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topUp();
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.btn_cancel_topup, "method 'cancelTopUp'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam checks that the clicked view is a Button before passing it on, and
                // reports the named method and parameter if it is not.
                target.cancelTopUp(Utils.castParam(v, "doClick", 0, "cancelTopUp", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
    }
}
