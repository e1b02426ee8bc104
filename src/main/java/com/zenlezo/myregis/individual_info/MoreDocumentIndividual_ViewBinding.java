/*
 * Connects the views of a document screen to a MoreDocumentIndividual: it stores views in the
 * target's fields and routes taps to the target's methods. All work happens in the constructor, so
 * source must already contain every id used here. A missing id, or a view of the wrong class,
 * throws IllegalStateException, and the quoted field or method text appears in the message.
 * Several actions can be reached from two views, such as a preview image and a camera icon, and
 * every listener is a debouncing one. unbind does nothing.
 */
package com.zenlezo.myregis.individual_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class MoreDocumentIndividual_ViewBinding implements Unbinder {
  /**
   * source is the view tree searched for each id. Lookups run in the order written and stop at the
   * first failure, so fields set before that point stay set.
   */
  public MoreDocumentIndividual_ViewBinding(final MoreDocumentIndividual target, View source) {
    // findRequiredViewAsType looks up the id and checks its class. The quoted text is only used in
    // the exception message.
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    // tvStep1 to tvStep4 and step1 to step4 are separate ids, and both sets are only stored, with
    // no listener.
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAuthorize = Utils.findRequiredViewAsType(source, R.id.tvAuthorize, "field 'tvAuthorize'", TextView.class);
    // The dot, label and star views are plain text fields, stored without click handling.
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dot1'", TextView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", TextView.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dot2'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", TextView.class);
    target.dot3 = Utils.findRequiredViewAsType(source, R.id.dot3, "field 'dot3'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.dot4 = Utils.findRequiredViewAsType(source, R.id.dot4, "field 'dot4'", TextView.class);
    target.label4 = Utils.findRequiredViewAsType(source, R.id.label4, "field 'label4'", TextView.class);
    target.dot5 = Utils.findRequiredViewAsType(source, R.id.dot5, "field 'dot5'", TextView.class);
    target.label5 = Utils.findRequiredViewAsType(source, R.id.label5, "field 'label5'", TextView.class);
    target.label7 = Utils.findRequiredViewAsType(source, R.id.label7, "field 'label7'", TextView.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label01, "field 'label01'", TextView.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label02, "field 'label02'", TextView.class);
    target.label03 = Utils.findRequiredViewAsType(source, R.id.label03, "field 'label03'", TextView.class);
    target.label04 = Utils.findRequiredViewAsType(source, R.id.label04, "field 'label04'", TextView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", TextView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", TextView.class);
    target.labelBack = Utils.findRequiredViewAsType(source, R.id.labelBack, "field 'labelBack'", TextView.class);
    target.labelNext = Utils.findRequiredViewAsType(source, R.id.labelNext, "field 'labelNext'", TextView.class);
    // cameraRequestService and camera1 are stored only. Taps for requestService go through
    // layoutRequestService and refresh1 further down.
    target.cameraRequestService = Utils.findRequiredViewAsType(source, R.id.cameraRequestService, "field 'cameraRequestService'", ImageView.class);
    target.camera1 = Utils.findRequiredViewAsType(source, R.id.camera1, "field 'camera1'", ImageView.class);
    target.imageCopyIdCard = Utils.findRequiredViewAsType(source, R.id.imageCopyIdCard, "field 'imageCopyIdCard'", ImageView.class);
    // view is reused for each lookup that also needs a listener, and for listener-only views the
    // target does not keep.
    View view;
    // When a view is both a field and a click target, lookup and cast are split so the same view
    // can take the listener. Tapping tempCopyIdCard calls copyIdCard, as cameraCopyIdCard does
    // further down.
    view = Utils.findRequiredView(source, R.id.tempCopyIdCard, "field 'tempCopyIdCard' and method 'copyIdCard'");
    target.tempCopyIdCard = Utils.castView(view, R.id.tempCopyIdCard, "field 'tempCopyIdCard'", ImageView.class);
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click it
    // drops clicks on any debounced view until a posted runnable re-enables it on a later
    // main-thread pass, so quick taps on two of these views run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyIdCard();
      }
    });
    // imageAuthorize is only stored; its tap target is the separate tempAuthorize view.
    target.imageAuthorize = Utils.findRequiredViewAsType(source, R.id.imageAuthorize, "field 'imageAuthorize'", ImageView.class);
    // tempAuthorize and cameraAuthorize both call authorize.
    view = Utils.findRequiredView(source, R.id.tempAuthorize, "field 'tempAuthorize' and method 'authorize'");
    target.tempAuthorize = Utils.castView(view, R.id.tempAuthorize, "field 'tempAuthorize'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorize();
      }
    });
    // tempCopyIdSend and cameraCopyIdSend both call copySend; imageCopyIdSend, bound next, is only
    // stored.
    view = Utils.findRequiredView(source, R.id.tempCopyIdSend, "field 'tempCopyIdSend' and method 'copySend'");
    target.tempCopyIdSend = Utils.castView(view, R.id.tempCopyIdSend, "field 'tempCopyIdSend'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copySend();
      }
    });
    target.imageCopyIdSend = Utils.findRequiredViewAsType(source, R.id.imageCopyIdSend, "field 'imageCopyIdSend'", ImageView.class);
    // The id is tempCopyIdCardReceive while the field is tempCopyIdReceive. Both this view and
    // cameraCopyIdCardReceive call copyReceive.
    view = Utils.findRequiredView(source, R.id.tempCopyIdCardReceive, "field 'tempCopyIdReceive' and method 'copyReceive'");
    target.tempCopyIdReceive = Utils.castView(view, R.id.tempCopyIdCardReceive, "field 'tempCopyIdReceive'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyReceive();
      }
    });
    target.imageCopyIdReceive = Utils.findRequiredViewAsType(source, R.id.imageCopyIdCardReceive, "field 'imageCopyIdReceive'", ImageView.class);
    // layoutRequestService and refresh1 both start requestService. Neither view is
    // kept as a field.
    view = Utils.findRequiredView(source, R.id.layoutRequestService, "method 'requestService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestService();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh1, "method 'requestService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestService();
      }
    });
    // The four camera views below only add listeners, and each calls the same method as its
    // matching temp view above.
    view = Utils.findRequiredView(source, R.id.cameraCopyIdCard, "method 'copyIdCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyIdCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraAuthorize, "method 'authorize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraCopyIdSend, "method 'copySend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copySend();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraCopyIdCardReceive, "method 'copyReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyReceive();
      }
    });
    // Each remove view below calls its own method and is not kept as a field.
    view = Utils.findRequiredView(source, R.id.remove1, "method 'remove1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove1();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeCopyIdCard, "method 'removeCopyIdCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCopyIdCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAuthorize, "method 'removeAuthorize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAuthorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeCopyIdSend, "method 'removeCopyIdSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCopyIdSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeCopyIdCardReceive, "method 'removeCopyIdCardReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCopyIdCardReceive();
      }
    });
    // back and layoutBack both call the target's onBackPressed directly.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBack, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // next and layoutNext both call next.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNext, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The four relative views call clickHome, clickProcess, clickCompleted and clickSettings in
    // turn, and none of them is stored as a field.
    view = Utils.findRequiredView(source, R.id.relativeHome, "method 'clickHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeInProcess, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeCompleted, "method 'clickCompleted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompleted();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeSettings, "method 'clickSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettings();
      }
    });
  }

  /**
   * Nothing is released here: the target keeps its view fields, and every listener set above stays
   * attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
