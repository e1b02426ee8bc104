/*
 * Lets the user photograph supporting documents. Each capture tap starts CustomCamera with a
 * "type" extra, and the resulting bitmaps come back through static fields on MyRegisApplication,
 * not through an activity result. onResume shows whichever of the five bitmaps are set and hides
 * their placeholders. Each remove handler clears one static field and restores its placeholder.
 * next() requires the request-service and ID-card images before it opens MainTab on its
 * individual_info fragment, while the bottom-bar buttons open other MainTab fragments and close
 * this screen.
 */
package com.zenlezo.myregis.individual_info;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ViewUtils;

public class MoreDocumentIndividual extends AppCompatActivity {
  /**
   * Created in onCreate and used by next() for the missing-photo prompts.
   */
  DialogManager dialogHelper;

  @BindView(R.id.camera1)
  ImageView camera1;
  @BindView(R.id.imageCopyIdCard)
  ImageView imageCopyIdCard;
  @BindView(R.id.imageAuthorize)
  ImageView imageAuthorize;
  @BindView(R.id.imageCopyIdSend)
  ImageView imageCopyIdSend;
  @BindView(R.id.imageCopyIdReceive)
  ImageView imageCopyIdReceive;

  @BindView(R.id.center)
  LinearLayout center;
  @BindView(R.id.cameraRequestService)
  ImageView cameraRequestService;
  @BindView(R.id.tempCopyIdCard)
  ImageView tempCopyIdCard;
  @BindView(R.id.tempAuthorize)
  ImageView tempAuthorize;
  @BindView(R.id.tempCopyIdSend)
  ImageView tempCopyIdSend;
  @BindView(R.id.tempCopyIdReceive)
  ImageView tempCopyIdReceive;
  @BindView(R.id.tvTitle)
  TextView tvTitle;

  @BindView(R.id.step1)
  TextView step1;
  @BindView(R.id.step2)
  TextView step2;
  @BindView(R.id.step3)
  TextView step3;
  @BindView(R.id.step4)
  TextView step4;
  /**
   * Not bound from the layout: setupStyles creates this TextView and appends it to center, so it
   * is null until then.
   */
  TextView labelTakePhoto;
  @BindView(R.id.tvStep1)
  TextView tvStep1;
  @BindView(R.id.tvStep2)
  TextView tvStep2;
  @BindView(R.id.tvStep3)
  TextView tvStep3;
  @BindView(R.id.tvStep4)
  TextView tvStep4;
  @BindView(R.id.tvAuthorize)
  TextView tvAuthorize;
  @BindView(R.id.label01)
  TextView label01;
  @BindView(R.id.label02)
  TextView label02;
  @BindView(R.id.label03)
  TextView label03;
  @BindView(R.id.label04)
  TextView label04;

  @BindView(R.id.labelBack)
  TextView labelBack;
  @BindView(R.id.labelNext)
  TextView labelNext;
  @BindView(R.id.label1)
  TextView label1;
  @BindView(R.id.label2)
  TextView label2;
  @BindView(R.id.label3)
  TextView label3;
  @BindView(R.id.label4)
  TextView label4;
  @BindView(R.id.label5)
  TextView label5;
  @BindView(R.id.label7)
  TextView label7;
  @BindView(R.id.dot1)
  TextView dot1;
  @BindView(R.id.dot2)
  TextView dot2;
  @BindView(R.id.dot3)
  TextView dot3;
  @BindView(R.id.dot4)
  TextView dot4;
  @BindView(R.id.dot5)
  TextView dot5;
  @BindView(R.id.star1)
  TextView star1;
  @BindView(R.id.star2)
  TextView star2;
  @BindView(R.id.star3)
  TextView star3;
  @BindView(R.id.star4)
  TextView star4;

  /**
   * Single-character texts for the dot and star markers; setupStyles passes every view that shows
   * them to ViewUtils.applyIconFont.
   */
  final String dotIcon = String.valueOf('\uf111');
  final String starIcon = String.valueOf('\uf005');

  /**
   * Marks step2 as the current step. It gets its own drawable with a 12 px primary-colour ring and
   * primary-coloured text, while the other steps share a 5 px ring. This must run after
   * ButterKnife.bind, since every bound view used here is null before it.
   */
  private void setupStyles() {
    GradientDrawable gd = new GradientDrawable();
    gd.setCornerRadius(250);
    gd.setColor(Color.WHITE);
    gd.setStroke(12, getResources().getColor(R.color.colorPrimary));
    step2.setBackground(gd);

    // One drawable is shared by step1, step3 and step4, so a later change to gdOtherSteps shows on all three.
    GradientDrawable gdOtherSteps = new GradientDrawable();
    gdOtherSteps.setCornerRadius(250);
    gdOtherSteps.setStroke(5, getResources().getColor(R.color.colorPrimary));
    gdOtherSteps.setColor(Color.WHITE);
    step1.setBackground(gdOtherSteps);
    step3.setBackground(gdOtherSteps);
    step4.setBackground(gdOtherSteps);
    step2.setTextColor(getResources().getColor(R.color.colorPrimary));
    tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
    labelTakePhoto = new TextView(this);
    labelTakePhoto.setText(getString(R.string.label_take_photo));
    labelTakePhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
    labelTakePhoto.setTextColor(getResources().getColor(R.color.colorPrimary));
    // Appended after any children the layout already gives center. Calling setupStyles a second
    // time would add another label.
    center.addView(labelTakePhoto);

    ViewUtils.applyFont(this, step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, labelTakePhoto);

    dot1.setText(dotIcon);
    dot2.setText(dotIcon);
    dot3.setText(dotIcon);
    dot4.setText(dotIcon);
    dot5.setText(dotIcon);
    star1.setText(starIcon);
    star2.setText(starIcon);
    star3.setText(starIcon);
    star4.setText(starIcon);

    ViewUtils.applyFont(this, tvTitle, tvAuthorize, labelBack, labelNext, label1, label2, label3, label4, label5, label7, label01, label02, label03, label04);
    ViewUtils.applyIconFont(this, dot1, star1, dot2, star2, dot3, dot4, dot5, star3, star4);
  }

  /**
   * The capture handlers start CustomCamera without waiting for a result; the photo is picked up
   * from MyRegisApplication in onResume when this activity returns.
   */
  @OnClick({R.id.tempAuthorize, R.id.cameraAuthorize})
  public void authorize() {
    Intent i = new Intent(MoreDocumentIndividual.this, CustomCamera.class);
    i.putExtra("type", "authorize_card");
    startActivity(i);
  }

  @OnClick({R.id.layoutRequestService, R.id.refresh1})
  public void requestService() {
    Intent i = new Intent(this, CustomCamera.class);
    i.putExtra("type", "request_service");
    startActivity(i);
  }

  /**
   * The four bottom-bar handlers open MainTab with a fragment extra (none for home) and call
   * finish(). next() does not call finish().
   */
  @OnClick(R.id.relativeCompleted)
  public void clickCompleted() {
    Intent i = new Intent(this, MainTab.class);
    i.putExtra("fragment", "completed");
    startActivity(i);
    finish();
  }

  @OnClick(R.id.relativeHome)
  public void clickHome() {
    Intent intent = new Intent(this, MainTab.class);
    startActivity(intent);
    finish();
  }

  @OnClick(R.id.relativeInProcess)
  public void clickProcess() {
    Intent i = new Intent(this, MainTab.class);
    i.putExtra("fragment", "process");
    startActivity(i);
    finish();
  }

  @OnClick(R.id.relativeSettings)
  public void clickSettings() {
    Intent i = new Intent(this, MainTab.class);
    i.putExtra("fragment", "setting");
    startActivity(i);
    finish();
  }

  @OnClick({R.id.tempCopyIdCard, R.id.cameraCopyIdCard})
  public void copyIdCard() {
    Intent i = new Intent(MoreDocumentIndividual.this, CustomCamera.class);
    i.putExtra("type", "individual_copy_id");
    startActivity(i);
  }

  @OnClick({R.id.tempCopyIdCardReceive, R.id.cameraCopyIdCardReceive})
  public void copyReceive() {
    Intent i = new Intent(MoreDocumentIndividual.this, CustomCamera.class);
    i.putExtra("type", "copy_card_receive");
    startActivity(i);
  }

  @OnClick({R.id.tempCopyIdSend, R.id.cameraCopyIdSend})
  public void copySend() {
    Intent i = new Intent(MoreDocumentIndividual.this, CustomCamera.class);
    i.putExtra("type", "copy_card_send");
    startActivity(i);
  }

  /**
   * The checks run in order. With both images missing, only the request-service prompt appears.
   * With scaledImage set but watermarkedImage null, the copy-ID-card prompt appears. MainTab opens
   * only when both are set; the other three images are not checked. The dialog callbacks are
   * empty, so dismissing leaves the user on this screen.
   */
  @OnClick({R.id.next, R.id.layoutNext})
  public void next() {

    if (MyRegisApplication.scaledImage == null) {
      dialogHelper.showOkDialog("กรุณาถ่าย" + getString(R.string.label_request_service),
          new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }
          });
      return;
    } else if (MyRegisApplication.watermarkedImage == null) {
      dialogHelper.showOkDialog("กรุณาถ่าย" + getString(R.string.label_copy_idcard),
          new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }
          });
      return;
    }
    Intent i = new Intent(this, MainTab.class);
    i.putExtra("fragment", "individual_info");
    startActivity(i);
  }

  /**
   * Both on-screen back controls act like the system back key. Nothing here clears
   * MyRegisApplication, so the captured images remain after leaving.
   */
  @OnClick({R.id.back, R.id.layoutBack})
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up every @BindView and @OnClick
    // id in it and throws if one is absent.
    setContentView(R.layout.activity_more_document_individual);
    ButterKnife.bind(this);

    dialogHelper = new DialogManager(this);

    setupStyles();
  }

  @Override
  protected void onResume() {
    // This runs on first show and after each return from CustomCamera. A null image leaves its
    // views unchanged, so only the remove handlers bring placeholders back.
    super.onResume();
    if (MyRegisApplication.scaledImage != null) {
      cameraRequestService.setImageBitmap(MyRegisApplication.scaledImage);
      camera1.setVisibility(View.GONE);
      // Stars are hidden only for scaledImage and watermarkedImage, the two images next()
      // requires, so a visible star marks a required photo that is still missing.
      star3.setVisibility(View.GONE);
    }
    if (MyRegisApplication.watermarkedImage != null) {
      imageCopyIdCard.setImageBitmap(MyRegisApplication.watermarkedImage);
      tempCopyIdCard.setVisibility(View.GONE);
      star4.setVisibility(View.GONE);
    }

    if (MyRegisApplication.ocrPhotoImage != null) {
      imageAuthorize.setImageBitmap(MyRegisApplication.ocrPhotoImage);
      tempAuthorize.setVisibility(View.GONE);
    }

    if (MyRegisApplication.croppedImage != null) {
      imageCopyIdSend.setImageBitmap(MyRegisApplication.croppedImage);
      tempCopyIdSend.setVisibility(View.GONE);
    }

    if (MyRegisApplication.rotatedImage != null) {
      imageCopyIdReceive.setImageBitmap(MyRegisApplication.rotatedImage);
      tempCopyIdReceive.setVisibility(View.GONE);
    }

  }

  /**
   * Each remove handler clears the static field, not just the thumbnail. The image is then gone
   * for every reader of MyRegisApplication, and next() blocks again if the image was a required
   * one.
   */
  @OnClick(R.id.remove1)
  public void remove1() {
    MyRegisApplication.scaledImage = null;
    cameraRequestService.setImageBitmap(null);
    camera1.setVisibility(View.VISIBLE);
    star3.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.removeAuthorize)
  public void removeAuthorize() {
    MyRegisApplication.ocrPhotoImage = null;
    imageAuthorize.setImageBitmap(null);
    tempAuthorize.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.removeCopyIdCard)
  public void removeCopyIdCard() {
    MyRegisApplication.watermarkedImage = null;
    imageCopyIdCard.setImageBitmap(null);
    tempCopyIdCard.setVisibility(View.VISIBLE);
    star4.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.removeCopyIdCardReceive)
  public void removeCopyIdCardReceive() {
    MyRegisApplication.rotatedImage = null;
    imageCopyIdReceive.setImageBitmap(null);
    tempCopyIdReceive.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.removeCopyIdSend)
  public void removeCopyIdSend() {
    MyRegisApplication.croppedImage = null;
    imageCopyIdSend.setImageBitmap(null);
    tempCopyIdSend.setVisibility(View.VISIBLE);
  }
}
