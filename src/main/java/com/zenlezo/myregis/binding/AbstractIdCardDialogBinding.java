/*
 * Base binding for a dialog layout that exposes its OK button and five text views, a message plus
 * two label and value pairs, as public final fields for the code that fills the dialog.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractIdCardDialogBinding extends ViewDataBinding {

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvLabelCustomerName;

  @NonNull
  public final TextView tvLabelIdCard;

  @NonNull
  public final TextView tvMsg;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its table of observable-field
   * listeners from it; the implementation passes 0.
   */
  protected AbstractIdCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, ImageView ivIcon, TextView tvCustomerName, TextView tvIdCard,
      TextView tvLabelCustomerName, TextView tvLabelIdCard, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvCustomerName = tvCustomerName;
    this.tvIdCard = tvIdCard;
    this.tvLabelCustomerName = tvLabelCustomerName;
    this.tvLabelIdCard = tvLabelIdCard;
    this.tvMsg = tvMsg;
  }

}
