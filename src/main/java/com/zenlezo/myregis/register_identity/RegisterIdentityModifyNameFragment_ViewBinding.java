/*
 * Fills the @BindView fields of RegisterIdentityModifyNameFragment by looking up each view id in
 * the inflated layout and casting it to the field's type. ButterKnife.bind in that fragment calls
 * it.
 */
package com.zenlezo.myregis.register_identity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class RegisterIdentityModifyNameFragment_ViewBinding implements Unbinder {
  public RegisterIdentityModifyNameFragment_ViewBinding(RegisterIdentityModifyNameFragment target,
      View source) {
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is of the wrong
    // type, so a layout change breaks binding immediately rather than leaving a null field.
    target.textViewLabelAppBar = Utils.findRequiredViewAsType(source, R.id.tv_label_app_bar, "field 'textViewLabelAppBar'", TextView.class);
    target.linearLayoutBackAppBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'linearLayoutBackAppBar'", LinearLayout.class);
    target.linearLayoutNextAppBar = Utils.findRequiredViewAsType(source, R.id.next, "field 'linearLayoutNextAppBar'", LinearLayout.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.btn_next_modify_identity_customer, "field 'buttonNext'", Button.class);
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.et_cus_firstName_modify_identity_customer, "field 'editTextFirstName'", EditText.class);
    target.editTextMiddleName = Utils.findRequiredViewAsType(source, R.id.et_cus_middleName_modify_identity_customer, "field 'editTextMiddleName'", EditText.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.et_cus_lastName_modify_identity_customer, "field 'editTextLastName'", EditText.class);
    target.editTextDOB = Utils.findRequiredViewAsType(source, R.id.et_cus_dob_modify_identity_customer, "field 'editTextDOB'", EditText.class);
  }

  /**
   * Nothing is released, so the fragment keeps references to these views after unbind.
   */
  @Override
  public void unbind() {
  }
}
