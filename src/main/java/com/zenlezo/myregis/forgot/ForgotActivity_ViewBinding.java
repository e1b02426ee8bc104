/*
 * Binds a ForgotActivity's five view fields by resource id and routes clicks on the back and
 * btnSend views to the target's back and send methods. Every lookup is required, so a missing id
 * fails during binding. unbind does nothing, so the fields and listeners remain after unbinding.
 */
package com.zenlezo.myregis.forgot;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class ForgotActivity_ViewBinding implements Unbinder {
  public ForgotActivity_ViewBinding(ForgotActivity target, View source) {
    target.arrowForward = Utils.findRequiredViewAsType(source, R.id.arrow_forward, "field 'arrowForward'", ImageView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    View view;
    // The back and btnSend views are looked up only to attach listeners; the shared local view is
    // reused and neither is stored on the target.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'send'");
    // The debounced listener lets one tap call send only once, even though send itself shows a
    // loading dialog and makes a network request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
