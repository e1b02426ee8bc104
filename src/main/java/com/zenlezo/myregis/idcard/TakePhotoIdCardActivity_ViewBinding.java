/*
 * Connects TakePhotoIdCardActivity to its inflated layout. The constructor looks up each view by
 * id, assigns it to the activity's fields, and attaches click listeners that call the activity's
 * handlers. Back and Next each have two triggers, the layoutBack/back and layoutNext/next views,
 * and the four bottom-bar views call the navigation methods. It has to run after setContentView,
 * because every lookup is required and fails if the id is absent.
 */
package com.zenlezo.myregis.idcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class TakePhotoIdCardActivity_ViewBinding implements Unbinder {
  /**
   * source is the view tree to search. target receives the fields and is captured by every
   * listener, so clicks always reach this activity instance.
   */
  public TakePhotoIdCardActivity_ViewBinding(final TakePhotoIdCardActivity target, View source) {
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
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
    target.iconDoc = Utils.findRequiredViewAsType(source, R.id.iconDoc, "field 'iconDoc'", ImageView.class);
    target.layoutCamera = Utils.findRequiredViewAsType(source, R.id.layoutCamera, "field 'layoutCamera'", LinearLayout.class);
    target.imageIdcard = Utils.findRequiredViewAsType(source, R.id.imageIdcard, "field 'imageIdcard'", ImageView.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", ImageView.class);
    target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", ImageView.class);
    target.labelBack = Utils.findRequiredViewAsType(source, R.id.labelBack, "field 'labelBack'", TextView.class);
    target.labelNext = Utils.findRequiredViewAsType(source, R.id.labelNext, "field 'labelNext'", TextView.class);
    // For views that are both fields and click targets, the view is looked up once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'onBackPressed'");
    target.layoutBack = Utils.castView(view, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on Back or Next acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
    target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    // back and next are not stored as fields; they only forward clicks to the same handlers as
    // layoutBack and layoutNext.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // Each bottom-bar view forwards to its matching navigation method on the activity.
    view = Utils.findRequiredView(source, R.id.relativeHome, "method 'clickHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeInProcess, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeCompleted, "method 'clickCompleted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCompleted();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeSettings, "method 'clickSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // No target or views are retained, so there is nothing to release.
  }
}
