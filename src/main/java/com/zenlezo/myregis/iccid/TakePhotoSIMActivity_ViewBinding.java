/*
 * Binds TakePhotoSIMActivity to its inflated layout for ButterKnife. The constructor looks up each
 * view id in source, casts the view, stores it in the matching activity field, and attaches click
 * listeners that call back() or next(). Every lookup is required, so a missing id or a wrong view
 * type makes the constructor throw, with the quoted description naming the field or method in the
 * message. ButterKnife.bind in onCreate reaches this constructor, so all fields are set before
 * initUI runs.
 */
package com.zenlezo.myregis.iccid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class TakePhotoSIMActivity_ViewBinding implements Unbinder {
  public TakePhotoSIMActivity_ViewBinding(final TakePhotoSIMActivity target, View source) {
    // Views that need only a field go through findRequiredViewAsType, which finds and casts in one
    // step.
    target.iconCamera = Utils.findRequiredViewAsType(source, R.id.iconCamera, "field 'iconCamera'", ImageView.class);
    target.labelCamera = Utils.findRequiredViewAsType(source, R.id.labelCamera, "field 'labelCamera'", TextView.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.labelPicture = Utils.findRequiredViewAsType(source, R.id.labelPicture, "field 'labelPicture'", TextView.class);
    target.imageSIM = Utils.findRequiredViewAsType(source, R.id.imageSIM, "field 'imageSIM'", ImageView.class);
    target.layoutCamera = Utils.findRequiredViewAsType(source, R.id.layoutCamera, "field 'layoutCamera'", LinearLayout.class);
    target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", ImageView.class);
    target.labelBack = Utils.findRequiredViewAsType(source, R.id.labelBack, "field 'labelBack'", TextView.class);
    target.labelNext = Utils.findRequiredViewAsType(source, R.id.labelNext, "field 'labelNext'", TextView.class);
    // Reused for each view that needs a listener, whether or not it also fills a field.
    View view;
    // layoutBack is found once and then cast separately, so the same view object both fills the
    // field and receives the back() listener.
    view = Utils.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
    target.layoutBack = Utils.castView(view, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call back()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
    target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    // Debouncing next() keeps a double tap from starting MainTab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    // The toolbar back view has no field, only the listener, so no cast is needed and the error
    // text names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Same for the toolbar next view, so both next controls go through the same activity method.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
