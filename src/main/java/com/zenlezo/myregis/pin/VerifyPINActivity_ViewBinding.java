/*
 * Binds the annotated fields of VerifyPINActivity to views in its layout and wires their clicks,
 * all in the constructor that ButterKnife.bind reaches from onCreate. Each id is looked up under
 * source, checked against the field's type and stored directly on the activity. The eye icon, the
 * ten keypad keys, delete and back also get debounced listeners that call clickEye, clickNumber,
 * delete then vibrate, and back. pinLabel is left alone because setupViews builds it in code.
 */
package com.zenlezo.myregis.pin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class VerifyPINActivity_ViewBinding implements Unbinder {
  /**
   * Runs once per bind, in the order written. A missing id or a wrong view class throws
   * IllegalStateException naming the quoted field, and fields after that point stay unset.
   */
  public VerifyPINActivity_ViewBinding(VerifyPINActivity target, View source) {
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.tvPleaseSetup = Utils.findRequiredViewAsType(source, R.id.tvPleaseSetup, "field 'tvPleaseSetup'", TextView.class);
    target.pin1 = Utils.findRequiredViewAsType(source, R.id.pin1, "field 'pin1'", TextView.class);
    target.pin2 = Utils.findRequiredViewAsType(source, R.id.pin2, "field 'pin2'", TextView.class);
    target.pin3 = Utils.findRequiredViewAsType(source, R.id.pin3, "field 'pin3'", TextView.class);
    target.pin4 = Utils.findRequiredViewAsType(source, R.id.pin4, "field 'pin4'", TextView.class);
    target.pin5 = Utils.findRequiredViewAsType(source, R.id.pin5, "field 'pin5'", TextView.class);
    target.pin6 = Utils.findRequiredViewAsType(source, R.id.pin6, "field 'pin6'", TextView.class);
    // tvEye is fetched as a plain View so the same reference can take the listener, then cast for
    // the field.
    View view = Utils.findRequiredView(source, R.id.tvEye, "field 'tvEye' and method 'clickEye'");
    target.tvEye = Utils.castView(view, R.id.tvEye, "field 'tvEye'", ImageView.class);
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so taps queued together do not toggle pinVisible twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEye();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // All ten keys share clickNumber and pass the clicked view, which clickNumber casts to
    // TextView to read its digit. The castView for the field has already checked that the key is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.num0, "field 'num0' and method 'clickNumber'");
    target.num0 = Utils.castView(view, R.id.num0, "field 'num0'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the key that was tapped, not the view local, which by then points at a later
        // control.
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num1, "field 'num1' and method 'clickNumber'");
    target.num1 = Utils.castView(view, R.id.num1, "field 'num1'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num2, "field 'num2' and method 'clickNumber'");
    target.num2 = Utils.castView(view, R.id.num2, "field 'num2'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num3, "field 'num3' and method 'clickNumber'");
    target.num3 = Utils.castView(view, R.id.num3, "field 'num3'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num4, "field 'num4' and method 'clickNumber'");
    target.num4 = Utils.castView(view, R.id.num4, "field 'num4'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num5, "field 'num5' and method 'clickNumber'");
    target.num5 = Utils.castView(view, R.id.num5, "field 'num5'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num6, "field 'num6' and method 'clickNumber'");
    target.num6 = Utils.castView(view, R.id.num6, "field 'num6'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num7, "field 'num7' and method 'clickNumber'");
    target.num7 = Utils.castView(view, R.id.num7, "field 'num7'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num8, "field 'num8' and method 'clickNumber'");
    target.num8 = Utils.castView(view, R.id.num8, "field 'num8'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num9, "field 'num9' and method 'clickNumber'");
    target.num9 = Utils.castView(view, R.id.num9, "field 'num9'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    // delete() runs before vibrate() in the same tap, so the digit is removed before the
    // vibration; an exception in delete() skips the vibration.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete', method 'delete', and method 'vibrate'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
        target.vibrate();
      }
    });
    // back needs no field; its view is looked up only to attach the listener that calls
    // onBackPressed through back().
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
