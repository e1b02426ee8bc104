/*
 * Connects TakePhotoOwnerSIMActivity to its inflated layout by filling each bound field from
 * source by view id, and routes taps on five views to the activity's takePicture, back and next
 * methods. Every lookup is required, so a missing id or a view of the wrong class throws
 * IllegalStateException at construction, with the quoted field or method text in the message. All
 * the work happens in the constructor.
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

public class TakePhotoOwnerSIMActivity_ViewBinding implements Unbinder {
  /**
   * source must already hold the activity's layout, since every id below is searched under it. A
   * failure part way stops the constructor and leaves the fields assigned before it set.
   */
  public TakePhotoOwnerSIMActivity_ViewBinding(final TakePhotoOwnerSIMActivity target,
      View source) {
    // findRequiredViewAsType both finds and casts the view, so iconCamera must be an ImageView
    // while labelCamera and the step views must be TextViews.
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
    // view is reused for each view that needs both a field and a listener, so each such view is
    // found once and then cast.
    View view;
    view = Utils.findRequiredView(source, R.id.layoutCamera, "field 'layoutCamera' and method 'takePicture'");
    target.layoutCamera = Utils.castView(view, R.id.layoutCamera, "field 'layoutCamera'", LinearLayout.class);
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on, so a
    // quick double tap calls takePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    target.imagePerson = Utils.findRequiredViewAsType(source, R.id.imagePerson, "field 'imagePerson'", ImageView.class);
    // iconBack and iconNext are bound as TextViews, not images, so the layout must declare them as
    // TextView or a subclass.
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", TextView.class);
    target.iconNext = Utils.findRequiredViewAsType(source, R.id.iconNext, "field 'iconNext'", TextView.class);
    target.labelBack = Utils.findRequiredViewAsType(source, R.id.labelBack, "field 'labelBack'", TextView.class);
    target.labelNext = Utils.findRequiredViewAsType(source, R.id.labelNext, "field 'labelNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
    target.layoutBack = Utils.castView(view, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext' and method 'next'");
    target.layoutNext = Utils.castView(view, R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // back and next get listeners but no field, so the activity holds no reference to them;
    // tapping either does the same as layoutBack or layoutNext.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Clears nothing: the activity keeps every bound field and the listeners stay on their views.
   */
  @Override
  public void unbind() {
  }
}
