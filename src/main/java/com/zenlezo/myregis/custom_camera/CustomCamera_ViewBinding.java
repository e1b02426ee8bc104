/*
 * Binds a CustomCamera instance's fields to views in the given layout by resource id, and routes
 * clicks on tvCapture to the target's capture method. Each lookup is required, so a layout missing
 * any of these ids fails while binding, and the description string names the field or method
 * involved. unbind is empty, so the fields and the listener stay in place after unbinding.
 */
package com.zenlezo.myregis.custom_camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class CustomCamera_ViewBinding implements Unbinder {
  public CustomCamera_ViewBinding(CustomCamera target, View source) {
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    View view;
    // This single lookup serves both the tvCapture field and its click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tvCapture, "field 'tvCapture' and method 'capture'");
    target.tvCapture = Utils.castView(view, R.id.tvCapture, "field 'tvCapture'", TextView.class);
    // The debouncing listener drops further clicks on any bound view until the current click has
    // been handled, so one tap triggers capture only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.capture();
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.layoutSim = Utils.findRequiredViewAsType(source, R.id.layoutSim, "field 'layoutSim'", LinearLayout.class);
    target.frameSIM = Utils.findRequiredViewAsType(source, R.id.frameSIM, "field 'frameSIM'", LinearLayout.class);
    target.layoutIdCard = Utils.findRequiredViewAsType(source, R.id.layoutIdCard, "field 'layoutIdCard'", LinearLayout.class);
    target.frameIdCard = Utils.findRequiredViewAsType(source, R.id.frameIdCard, "field 'frameIdCard'", LinearLayout.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", ImageView.class);
    target.layoutPerson = Utils.findRequiredViewAsType(source, R.id.layoutPerson, "field 'layoutPerson'", LinearLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
