/*
 * Fills the fields of a VerifyAFragment from its root view and attaches its click handlers.
 * Lookups run in the constructor and cover the recycler view, the four-step indicator, labels,
 * text entry fields, address and account text views, and the billing and tax layouts. Each
 * required lookup fails with an error naming the field if the layout lacks the id or the view has
 * another type. Three views are fetched only to take clicks and are not kept in any field:
 * layoutBack and back both call target.back(), and layoutNext calls target.next(). Every listener
 * is a DebouncingOnClickListener, so a fast repeat tap is ignored.
 */
package com.zenlezo.myregis.verify;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class VerifyAFragment_ViewBinding implements Unbinder {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public VerifyAFragment_ViewBinding(final VerifyAFragment target, View source) {
    // The recyclerView id fills a field named mRecyclerView; the quoted name is the one reported
    // if the lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.label5 = Utils.findRequiredViewAsType(source, R.id.label5, "field 'label5'", TextView.class);
    target.label6 = Utils.findRequiredViewAsType(source, R.id.label6, "field 'label6'", TextView.class);
    target.label7 = Utils.findRequiredViewAsType(source, R.id.label7, "field 'label7'", TextView.class);
    target.label8 = Utils.findRequiredViewAsType(source, R.id.label8, "field 'label8'", TextView.class);
    // The field labelName is filled from R.id.label_name.
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
    // The entry fields are typed as EditText, so a layout that gives one of these ids to a plain
    // TextView fails here.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etCustomerType = Utils.findRequiredViewAsType(source, R.id.etCustomerType, "field 'etCustomerType'", EditText.class);
    target.etCardType = Utils.findRequiredViewAsType(source, R.id.etCardType, "field 'etCardType'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etDob = Utils.findRequiredViewAsType(source, R.id.etDob, "field 'etDob'", EditText.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // This field comes from the id R.id.next, while the next() click handler further down attaches
    // to the view with id R.id.layoutNext; the two are separate lookups.
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'layoutNext'", LinearLayout.class);
    target.labelPackage = Utils.findRequiredViewAsType(source, R.id.labelPackage, "field 'labelPackage'", TextView.class);
    target.etPackage = Utils.findRequiredViewAsType(source, R.id.etPackage, "field 'etPackage'", EditText.class);
    // The billing and tax layouts are kept as fields along with their labels and address views, so
    // the fragment can reach each whole block.
    target.layoutBilling = Utils.findRequiredViewAsType(source, R.id.layoutBilling, "field 'layoutBilling'", LinearLayout.class);
    target.labelBilling = Utils.findRequiredViewAsType(source, R.id.labelBilling, "field 'labelBilling'", TextView.class);
    target.tvAddressBilling = Utils.findRequiredViewAsType(source, R.id.tvAddressBilling, "field 'tvAddressBilling'", TextView.class);
    target.layoutTax = Utils.findRequiredViewAsType(source, R.id.layoutTax, "field 'layoutTax'", LinearLayout.class);
    target.labelTax = Utils.findRequiredViewAsType(source, R.id.labelTax, "field 'labelTax'", TextView.class);
    target.tvAddressTax = Utils.findRequiredViewAsType(source, R.id.tvAddressTax, "field 'tvAddressTax'", TextView.class);
    target.labelCorpType = Utils.findRequiredViewAsType(source, R.id.labelCorpType, "field 'labelCorpType'", TextView.class);
    target.etCorpType = Utils.findRequiredViewAsType(source, R.id.etCorpType, "field 'etCorpType'", EditText.class);
    target.labelCorpShortCode = Utils.findRequiredViewAsType(source, R.id.labelCorpShortCode, "field 'labelCorpShortCode'", TextView.class);
    target.etCorpShortCode = Utils.findRequiredViewAsType(source, R.id.etCorpShortCode, "field 'etCorpShortCode'", EditText.class);
    target.labelCorpCode = Utils.findRequiredViewAsType(source, R.id.labelCorpCode, "field 'labelCorpCode'", TextView.class);
    target.etCorpCode = Utils.findRequiredViewAsType(source, R.id.etCorpCode, "field 'etCorpCode'", EditText.class);
    // Like labelName, these two fields use names unlike their ids, tv_billing_account and
    // et_emp_ref.
    target.textViewBillingAccount = Utils.findRequiredViewAsType(source, R.id.tv_billing_account, "field 'textViewBillingAccount'", TextView.class);
    target.editTextEmpCodeRef = Utils.findRequiredViewAsType(source, R.id.et_emp_ref, "field 'editTextEmpCodeRef'", EditText.class);
    // The views below are looked up only to attach listeners, so the error text names the method,
    // not a field.
    View view;
    view = Utils.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // A second view with a different id routes to the same back() method, so either area acts as
    // back.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNext, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  /**
   * Does nothing, so the fragment keeps every bound view reference and the listeners stay
   * attached.
   */
  @Override
  public void unbind() {
  }
}
