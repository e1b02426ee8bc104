/*
 * Binds the sign-in screen's views to SigninActivity's fields by resource id and attaches click
 * listeners that call its handler methods. Every lookup is a required one, so a layout missing any
 * of these ids fails when the binding is built.
 */
package com.zenlezo.myregis.authen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class SigninActivity_ViewBinding implements Unbinder {
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSignin, "field 'btnSignin' and method 'signinClick'");
    target.btnSignin = Utils.castView(view, R.id.btnSignin, "field 'btnSignin'", Button.class);
    // DebouncingOnClickListener drops repeated clicks that arrive before the current one has been
    // handled, so one tap starts one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signinClick();
      }
    });
    // The same pattern repeats for each clickable view: find it, cast it into the field, then
    // route clicks to its handler.
    view = Utils.findRequiredView(source, R.id.tvForgot, "field 'tvForgot' and method 'forgot'");
    target.tvForgot = Utils.castView(view, R.id.tvForgot, "field 'tvForgot'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCallCenter, "field 'btnCallCenter' and method 'btnCallCenterClick'");
    target.btnCallCenter = Utils.castView(view, R.id.btnCallCenter, "field 'btnCallCenter'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCallCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFaq, "field 'btnFaq' and method 'btnFaqClick'");
    target.btnFaq = Utils.castView(view, R.id.btnFaq, "field 'btnFaq'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnFaqClick();
      }
    });
    // The version label is bound without a listener; onResume fills in its text.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersionSignin, "field 'tvVersion'", TextView.class);
  }

  /**
   * Unbinding does nothing, so the fields and listeners stay set for the activity's lifetime.
   */
  @Override
  public void unbind() {

  }
}
