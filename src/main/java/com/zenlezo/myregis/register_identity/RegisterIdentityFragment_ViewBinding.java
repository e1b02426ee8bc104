/*
 * Fills RegisterIdentityFragment's annotated fields with views found by id in the inflated layout.
 * Each lookup through Utils.findRequired* fails with the quoted field description when the view is
 * missing or of the wrong type. It also routes clicks on the back view to target.back().
 */
package com.zenlezo.myregis.register_identity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class RegisterIdentityFragment_ViewBinding implements Unbinder {
  public RegisterIdentityFragment_ViewBinding(final RegisterIdentityFragment target, View source) {
    target.textViewLabelAppBar = Utils.findRequiredViewAsType(source, R.id.tv_label_app_bar, "field 'textViewLabelAppBar'", TextView.class);
    View view;
    // The back view is fetched once and reused, both to set the field through castView and to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'linearLayoutBackAppBar' and method 'back'");
    target.linearLayoutBackAppBar = Utils.castView(view, R.id.back, "field 'linearLayoutBackAppBar'", LinearLayout.class);
    // A DebouncingOnClickListener ignores a click that comes right after another, so a quick
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.linearLayoutNextAppBar = Utils.findRequiredViewAsType(source, R.id.next, "field 'linearLayoutNextAppBar'", LinearLayout.class);
    target.linearLayoutNext = Utils.findRequiredViewAsType(source, R.id.layoutNext, "field 'linearLayoutNext'", LinearLayout.class);
    target.editTextIDCard = Utils.findRequiredViewAsType(source, R.id.et_id_card_identity, "field 'editTextIDCard'", EditText.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'editTextPhoneNumber'", EditText.class);
  }

  /**
   * Empty, so the fields and the back click listener stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
