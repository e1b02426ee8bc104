/*
 * Drives the screen for the photo of the ID card held by its owner, step two of a four-step
 * indicator. onCreate binds views through ButterKnife, hides the success marks when the intent's
 * extras lack a nonzero "success", and styles the steps. onResume then reads the shared
 * MyRegisApplication.signatureImage, stamps it with Watermark once per new bitmap and shows it.
 * layoutCamera opens CustomCamera, the skip and next views route on MyRegisApplication.ocrEnabled
 * and isIndividual, and the four toolbar tabs reopen MainTab and finish this screen.
 */
package com.zenlezo.myregis.idcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.corporate_info.MoreDocumentActivity;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.individual_info.MoreDocumentIndividual;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.Watermark;
import com.zenlezo.myregis.utils.ViewUtils;

public class TakePhotoIdCardAndOwnerActivity extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.iconCamera)
    ImageView iconCamera;

    @BindView(R.id.labelCamera)
    TextView labelCamera;

    @BindView(R.id.step1)
    TextView step1;
    @BindView(R.id.step2)
    TextView step2;
    @BindView(R.id.step3)
    TextView step3;
    @BindView(R.id.step4)
    TextView step4;

    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvStep2)
    TextView tvStep2;
    @BindView(R.id.tvStep3)
    TextView tvStep3;
    @BindView(R.id.tvStep4)
    TextView tvStep4;

    @BindView(R.id.center)
    LinearLayout center;

    @BindView(R.id.labelPicture)
    TextView labelPicture;

    @BindView(R.id.iconDoc)
    ImageView iconDoc;

    @BindView(R.id.labelSkip)
    TextView labelSkip;

    @BindView(R.id.iconCorrect)
    TextView iconCorrect;

    @BindView(R.id.labelCorrect)
    TextView labelCorrect;

    @BindView(R.id.photo)
    ImageView photo;

    @BindView(R.id.layoutSuccess)
    LinearLayout layoutSuccess;

    @BindView(R.id.layoutCamera)
    LinearLayout layoutCamera;

    @BindView(R.id.preview)
    ImageView preview;

    /**
     * Built in code by setupSteps rather than bound from the layout, and appended to center.
     */
    TextView labelTakePhoto;

    /**
     * The signature image as this screen last stamped it, so a later resume does not stamp it again.
     */
    private static Bitmap watermarked;

    /**
     * Marks step two as current with a 12 px stroke, while steps one, three and four share one
     * GradientDrawable object with a 5 px stroke. Runs once from onCreate after binding, because
     * it dereferences bound views and each call appends another labelTakePhoto to center.
     */
    private void setupSteps() {
        // layoutSuccess keeps its layout visibility only when MyRegisApplication.cardType equals
        // "1", ignoring case. Any other value hides it.
        if (!MyRegisApplication.cardType.equalsIgnoreCase("1")) {
            layoutSuccess.setVisibility(View.GONE);
        }
        GradientDrawable currentStepDrawable = new GradientDrawable();
        currentStepDrawable.setCornerRadius(250);
        currentStepDrawable.setColor(Color.WHITE);
        currentStepDrawable.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step2.setBackground(currentStepDrawable);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(250);
        gradientDrawable.setStroke(5, getResources().getColor(R.color.colorPrimary));
        gradientDrawable.setColor(Color.WHITE);
        step1.setBackground(gradientDrawable);
        step3.setBackground(gradientDrawable);
        step4.setBackground(gradientDrawable);

        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
        labelTakePhoto = new TextView(this);
        labelTakePhoto.setText(getString(R.string.label_take_photo));
        labelTakePhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        labelTakePhoto.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(labelTakePhoto);
        iconCorrect.setText(String.valueOf((char) 0xf058));

        iconCamera.setColorFilter(Color.WHITE);

        // Fonts are applied only after every text is set, including the char code on iconCorrect
        // and the new labelTakePhoto.
        ViewUtils.applyIconFont(this, iconCorrect);
        ViewUtils.applyFont(this, step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4,
                labelTakePhoto, labelPicture, labelCamera, labelSkip, labelCorrect);
    }

    //region navigation
    @OnClick(R.id.relativeCompleted)
    public void clickCompleted() {
        // Each tab handler opens MainTab with a "fragment" extra naming the tab ("completed",
        // "process", "setting", or none for home) and then finishes, so this screen is dropped
        // from the back stack.
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("fragment", "completed");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.relativeHome)
    public void clickHome() {
        startActivity(new Intent(this, MainTab.class));
        finish();
    }

    @OnClick(R.id.relativeInProcess)
    public void clickProcess() {
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("fragment", "process");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.relativeSettings)
    public void clickSettings() {
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("fragment", "setting");
        startActivity(intent);
        finish();
    }
    //endregion

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // Also bound by @OnClick to R.id.back, so the toolbar back view and the system back key
        // take the same path.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_id_card_and_owner);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle leaves the success marks as the layout sets them. With a bundle,
        // an absent "success" key counts as 0: {"success":1} keeps iconCorrect and labelCorrect
        // visible, while {} or {"success":0} hides both.
        if (bundle != null) {
            int success = 0;
            if (bundle.containsKey("success")) {
                success = bundle.getInt("success");
            }
            if (success == 0) {
                iconCorrect.setVisibility(View.GONE);
                labelCorrect.setVisibility(View.GONE);
            }
        }
        // Runs after ButterKnife.bind, whose fields setupSteps reads.
        setupSteps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate and each return from
        // CustomCamera; with no signatureImage the screen keeps the look onCreate gave it.
        if (MyRegisApplication.signatureImage != null) {
            preview.setVisibility(View.VISIBLE);
            // Positions stack from the logo: date keeps the logo's -50 dp start plus a converted 0
            // dp and sits 20 dp lower, and time shares that start and sits 24 dp below the date.
            // In dp terms the tops are 130, 150 and 174, with each part converted and truncated to
            // int on its own.
            int marginStartLogo = (int) ViewUtils.dpToPx(-50, this);
            int marginStartDate = (int) ViewUtils.dpToPx(0, this) + marginStartLogo;
            int marginStartTime = marginStartLogo - (int) ViewUtils.dpToPx(0, this);
            int marginTopLogo = (int) ViewUtils.dpToPx(130, this);
            int marginTopDate = (int) ViewUtils.dpToPx(20, this) + marginTopLogo;
            int marginTopTime = (int) ViewUtils.dpToPx(24, this) + marginTopDate;

            Point pointLogo = new Point();
            Point pointDate = new Point();
            Point pointTime = new Point();

            pointLogo.set(marginStartLogo, marginTopLogo);
            pointDate.set(marginStartDate, marginTopDate);
            pointTime.set(marginStartTime, marginTopTime);

            Watermark watermark = new Watermark(this);
            watermark.setPositions(pointLogo, pointDate, pointTime);
            // The stamped bitmap replaces the shared one, once for each new capture.
            if (MyRegisApplication.signatureImage != watermarked) {
                MyRegisApplication.signatureImage = watermark.addWatermark(MyRegisApplication.signatureImage);
                watermarked = MyRegisApplication.signatureImage;
            }
            // Once a photo exists, the placeholder icon and the success block are hidden and
            // labelSkip shows R.string.next; its click still calls skip().
            iconDoc.setVisibility(View.GONE);
            photo.setImageBitmap(MyRegisApplication.signatureImage);
            layoutSuccess.setVisibility(View.GONE);
            labelSkip.setText(getString(R.string.next));
        }
    }

    @OnClick({R.id.labelSkip, R.id.next})
    public void skip() {
        Intent intent;
        // Routing: ocrEnabled with isIndividual goes to MainTab's "individual_info" tab,
        // ocrEnabled false with isIndividual goes to MoreDocumentIndividual, and any
        // non-individual case goes to MoreDocumentActivity. This screen is not finished, so back
        // returns here.
        if (MyRegisApplication.ocrEnabled) {
            if (MyRegisApplication.isIndividual) {
                intent = new Intent(this, MainTab.class);
                intent.putExtra("fragment", "individual_info");
            } else {
                intent = new Intent(this, MoreDocumentActivity.class);
            }
        } else {
            if (MyRegisApplication.isIndividual) {
                intent = new Intent(this, MoreDocumentIndividual.class);
            } else {
                intent = new Intent(this, MoreDocumentActivity.class);
            }
        }
        startActivity(intent);
    }

    @OnClick(R.id.layoutCamera)
    public void takePhoto() {
        // CustomCamera receives type "idcard_and_person"; this screen stays underneath, and
        // onResume reads signatureImage when it comes back.
        Intent intent = new Intent(this, CustomCamera.class);
        intent.putExtra("type", "idcard_and_person");
        startActivity(intent);
    }
}
