/*
 * Turns the card layout's views into eight final fields with shorter names, so code that uses the
 * card reads layoutHeader, layoutAddress and the text fields instead of the layout's long IDs. A
 * subclass passes every view of the layout to the constructor, and the constructor keeps only the
 * ones it stores.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one billing account card under the names the adapter uses: the header
 * (cl_billing_account_number) toggles the address section (ll_customer_address_...), and
 * tv_select_billing_account is the select button. The labels and the expand icon are not kept.
 */
public abstract class AbstractBillingAccountBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutAddress;

  /**
   * Set from the billing group value view, not from a description label.
   */
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvBaNumber;

  /**
   * Set from the dispatcher customer address view; tvTaxAddress below holds the tax one.
   */
  @NonNull
  public final TextView tvBillingAddress;

  @NonNull
  public final TextView tvTaxAddress;

  @NonNull
  public final TextView tvAccountName;

  /**
   * Declared as a TextView because the layout's select control is a TextView.
   */
  @NonNull
  public final TextView btnSelect;

  /**
   * The order of the parameters must match the subclass's call. ivExpandBillingAccountNumber and
   * the five tvLabel… views are accepted and then dropped.
   */
  protected AbstractBillingAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBillingAccountNumber, AppCompatImageView ivExpandBillingAccountNumber,
      LinearLayout llCustomerAddressBillingAccountNumber, TextView tvBillingGroupBillingAccountNumber,
      TextView tvBillingNoBillingAccountNumber, TextView tvCustomerAddressDispatcherBillingAccountNumber,
      TextView tvCustomerAddressTaxBillingAccountNumber, TextView tvFullNameBillingAccountNumber,
      TextView tvLabelBillingGroupBillingAccountNumber, TextView tvLabelBillingNoBillingAccountNumber,
      TextView tvLabelCustomerAddressDispatcherBillingAccountNumber,
      TextView tvLabelCustomerAddressTaxBillingAccountNumber,
      TextView tvLabelFullNameBillingAccountNumber, TextView tvSelectBillingAccount) {
    // Java requires this call before the fields are set. It hands the root view and the count of
    // observed fields to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = clBillingAccountNumber;
    this.layoutAddress = llCustomerAddressBillingAccountNumber;
    this.tvDescription = tvBillingGroupBillingAccountNumber;
    this.tvBaNumber = tvBillingNoBillingAccountNumber;
    this.tvBillingAddress = tvCustomerAddressDispatcherBillingAccountNumber;
    this.tvTaxAddress = tvCustomerAddressTaxBillingAccountNumber;
    this.tvAccountName = tvFullNameBillingAccountNumber;
    this.btnSelect = tvSelectBillingAccount;
  }

}
