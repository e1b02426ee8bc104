/*
 * Wires a MoreDocumentActivity to its inflated layout. Each view the activity keeps is looked up
 * under source by resource id, cast to its widget type and written straight into the activity's
 * fields. Clickable views get a listener that calls back into the activity. All of this happens
 * once, in the constructor, so the layout must already be inflated under source before this object
 * is built. Eight actions have two triggers each: next, back, requestService,
 * cameraCommercialRegistration and the four picture-taking methods, so those methods must work no
 * matter which view was tapped. No state is held here beyond the target captured by the listeners.
 */
package com.zenlezo.myregis.corporate_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class MoreDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup runs eagerly. Butter Knife's Utils lookups throw IllegalStateException when an id
   * is absent under source or the view cannot be cast to the requested class. The quoted
   * description string is what that exception reports. Renaming or removing a view id in the
   * layout therefore makes construction fail at once instead of leaving a null field behind.
   */
  public MoreDocumentActivity_ViewBinding(final MoreDocumentActivity target, View source) {
    // Scratch reference, reused for each view that needs a click listener, whether or not it also
    // gets a field.
    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one call. Each field in
    // the activity must be declared with a type the layout's view can be cast to.
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", TextView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", TextView.class);
    target.labelBack = Utils.findRequiredViewAsType(source, R.id.labelBack, "field 'labelBack'", TextView.class);
    target.labelNext = Utils.findRequiredViewAsType(source, R.id.labelNext, "field 'labelNext'", TextView.class);
    target.imageAuthorize = Utils.findRequiredViewAsType(source, R.id.imageAuthorize, "field 'imageAuthorize'", ImageView.class);
    // A view that is both stored and clickable is found once as a plain View and then cast for the
    // field, and that same View receives the listener. The description names both the field and
    // the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tempAuthorize, "field 'tempAuthorize' and method 'takePictureAuthurize'");
    target.tempAuthorize = Utils.castView(view, R.id.tempAuthorize, "field 'tempAuthorize'", ImageView.class);
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself on the
    // main thread. A fast double tap therefore produces a single call into the activity rather
    // than two overlapping captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener holds target, so the activity stays referenced for as long as the
        // view keeps this listener.
        target.takePictureAuthurize();
      }
    });
    // tempCopyIdSend and cameraCopyCardSend further down both lead to takePictureCopyCardSend.
    view = Utils.findRequiredView(source, R.id.tempCopyIdSend, "field 'tempCopyIdSend' and method 'takePictureCopyCardSend'");
    target.tempCopyIdSend = Utils.castView(view, R.id.tempCopyIdSend, "field 'tempCopyIdSend'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureCopyCardSend();
      }
    });
    target.imageCopyIdSend = Utils.findRequiredViewAsType(source, R.id.imageCopyIdSend, "field 'imageCopyIdSend'", ImageView.class);
    // tempCopyIdReceive and cameraCopyIdCardReceive further down both lead to
    // takePictureCopyCardReceive.
    view = Utils.findRequiredView(source, R.id.tempCopyIdReceive, "field 'tempCopyIdReceive' and method 'takePictureCopyCardReceive'");
    target.tempCopyIdReceive = Utils.castView(view, R.id.tempCopyIdReceive, "field 'tempCopyIdReceive'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureCopyCardReceive();
      }
    });
    target.imageCopyIdReceive = Utils.findRequiredViewAsType(source, R.id.imageCopyIdReceive, "field 'imageCopyIdReceive'", ImageView.class);
    // tempRule20 and cameraRule20 further down both lead to takeRule20.
    view = Utils.findRequiredView(source, R.id.tempRule20, "field 'tempRule20' and method 'takeRule20'");
    target.tempRule20 = Utils.castView(view, R.id.tempRule20, "field 'tempRule20'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeRule20();
      }
    });
    target.imageRule20 = Utils.findRequiredViewAsType(source, R.id.imageRule20, "field 'imageRule20'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    // center is looked up as a LinearLayout; if the layout changes its element type, the cast
    // fails at bind time.
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAuthorize = Utils.findRequiredViewAsType(source, R.id.tvAuthorize, "field 'tvAuthorize'", TextView.class);
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dot1'", TextView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", TextView.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dot2'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", TextView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", TextView.class);
    target.dot3 = Utils.findRequiredViewAsType(source, R.id.dot3, "field 'dot3'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.dot4 = Utils.findRequiredViewAsType(source, R.id.dot4, "field 'dot4'", TextView.class);
    target.label4 = Utils.findRequiredViewAsType(source, R.id.label4, "field 'label4'", TextView.class);
    target.dot5 = Utils.findRequiredViewAsType(source, R.id.dot5, "field 'dot5'", TextView.class);
    target.label5 = Utils.findRequiredViewAsType(source, R.id.label5, "field 'label5'", TextView.class);
    target.dot6 = Utils.findRequiredViewAsType(source, R.id.dot6, "field 'dot6'", TextView.class);
    target.label6 = Utils.findRequiredViewAsType(source, R.id.label6, "field 'label6'", TextView.class);
    target.label7 = Utils.findRequiredViewAsType(source, R.id.label7, "field 'label7'", TextView.class);
    // The field cameraCommercialRegistration and the method cameraCommercialRegistration() share a
    // name. Java keeps fields and methods in separate namespaces, so this field holds the
    // ImageView while the listeners below call the method.
    target.cameraCommercialRegistration = Utils.findRequiredViewAsType(source, R.id.cameraCommercialRegistration, "field 'cameraCommercialRegistration'", ImageView.class);
    target.camera1 = Utils.findRequiredViewAsType(source, R.id.camera1, "field 'camera1'", ImageView.class);
    // refresh1 calls requestService rather than a refresh-named method, and layoutRequestService
    // further down reaches the same method.
    view = Utils.findRequiredView(source, R.id.refresh1, "field 'refresh1' and method 'requestService'");
    target.refresh1 = Utils.castView(view, R.id.refresh1, "field 'refresh1'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestService();
      }
    });
    // remove1 is both the field assigned here and the method the click invokes.
    view = Utils.findRequiredView(source, R.id.remove1, "field 'remove1' and method 'remove1'");
    target.remove1 = Utils.castView(view, R.id.remove1, "field 'remove1'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove1();
      }
    });
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.label07 = Utils.findRequiredViewAsType(source, R.id.label07, "field 'label07'", TextView.class);
    target.camera01 = Utils.findRequiredViewAsType(source, R.id.camera01, "field 'camera01'", ImageView.class);
    target.cameraRequestService = Utils.findRequiredViewAsType(source, R.id.cameraRequestService, "field 'cameraRequestService'", ImageView.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label01, "field 'label01'", TextView.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label02, "field 'label02'", TextView.class);
    target.label03 = Utils.findRequiredViewAsType(source, R.id.label03, "field 'label03'", TextView.class);
    target.label04 = Utils.findRequiredViewAsType(source, R.id.label04, "field 'label04'", TextView.class);
    target.dot0 = Utils.findRequiredViewAsType(source, R.id.dot0, "field 'dot0'", TextView.class);
    target.label0 = Utils.findRequiredViewAsType(source, R.id.label0, "field 'label0'", TextView.class);
    target.star0 = Utils.findRequiredViewAsType(source, R.id.star0, "field 'star0'", TextView.class);
    target.star03 = Utils.findRequiredViewAsType(source, R.id.star03, "field 'star03'", TextView.class);
    // layoutMainRequest is cast to RelativeLayout, unlike the other layout fields, so the field in
    // the activity must have that type too.
    target.layoutMainRequest = Utils.findRequiredViewAsType(source, R.id.layoutMainRequest, "field 'layoutMainRequest'", RelativeLayout.class);
    // layoutCommercialRegistration and refresh2 further down both call
    // cameraCommercialRegistration.
    view = Utils.findRequiredView(source, R.id.layoutCommercialRegistration, "field 'layoutCommercialRegistration' and method 'cameraCommercialRegistration'");
    target.layoutCommercialRegistration = Utils.castView(view, R.id.layoutCommercialRegistration, "field 'layoutCommercialRegistration'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraCommercialRegistration();
      }
    });
    target.layoutMainCamera = Utils.findRequiredViewAsType(source, R.id.layoutMainCamera, "field 'layoutMainCamera'", LinearLayout.class);
    // From here to the end, views get a listener only. No field is assigned, so the activity
    // cannot reach these views through its own fields.
    view = Utils.findRequiredView(source, R.id.layoutRequestService, "method 'requestService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestService();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh2, "method 'cameraCommercialRegistration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraCommercialRegistration();
      }
    });
    // remove2 gets only a listener, whereas remove1 above is also kept as a field.
    view = Utils.findRequiredView(source, R.id.remove2, "method 'remove2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove2();
      }
    });
    // One remove method exists for each document slot: authorize, copy card send, copy card
    // receive and rule 20.
    view = Utils.findRequiredView(source, R.id.removeAuthorize, "method 'removeAuthorize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAuthorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeCopyCardSend, "method 'removeCopyCardSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCopyCardSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeCopyIdCardReceive, "method 'removeCopyIdCardReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCopyIdCardReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeRule20, "method 'removeRule20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeRule20();
      }
    });
    // next and layoutNext both call next().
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
    // back and layoutBack call the activity's onBackPressed directly, so any override of that
    // method in the activity also governs these two views.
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
    // Each camera* view duplicates the trigger of the matching temp* view bound earlier.
    view = Utils.findRequiredView(source, R.id.cameraAuthorize, "method 'takePictureAuthurize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureAuthurize();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraCopyCardSend, "method 'takePictureCopyCardSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureCopyCardSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraCopyIdCardReceive, "method 'takePictureCopyCardReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureCopyCardReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraRule20, "method 'takeRule20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeRule20();
      }
    });
    // The four bottom entries call clickHome, clickProcess, clickCompleted and clickSettings.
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
   * Does nothing, so the fields set on target and the listeners set on the views stay in place
   * after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
