/*
 * Drives the SIM-photo step of a four-step flow. It styles the step indicator with step 1
 * highlighted, asks for camera permission when needed, and opens CustomCamera with type "sim". The
 * captured image is read from the shared static MyRegisApplication.idFrontImage. onResume switches
 * the screen into preview mode once that image is set, and next() moves on to MainTab's
 * card_select fragment only when it is. Views are injected by ButterKnife in onCreate, so initUI
 * and every click handler rely on that binding having run first.
 */
package com.zenlezo.myregis.iccid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ViewUtils;

public class TakePhotoSIMActivity extends AppCompatActivity {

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

    /**
     * titleLabel is not bound from the layout; initUI creates it and adds it to the center
     * container.
     */
    TextView titleLabel;

    /**
     * Created in onCreate, so it already exists for any click on next().
     */
    DialogManager messageDialog;

    @BindView(R.id.labelPicture)
    TextView labelPicture;
    @BindView(R.id.imageSIM)
    ImageView imageSIM;
    @BindView(R.id.layoutCamera)
    LinearLayout layoutCamera;
    @BindView(R.id.iconNext)
    ImageView iconNext;
    @BindView(R.id.labelBack)
    TextView labelBack;
    @BindView(R.id.labelNext)
    TextView labelNext;
    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;
    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;
    @BindView(R.id.preview)
    ImageView preview;

    /**
     * Bound to both the bottom layoutBack area and the toolbar back view, and both hand off to the
     * system back handling.
     */
    @OnClick({R.id.layoutBack, R.id.back})
    public void back() {
        onBackPressed();
    }

    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {
        // A non-null shared image means a photo has been taken. Without one, the user gets an OK
        // dialog and stays on this screen, and both dialog callbacks do nothing.
        if (MyRegisApplication.idFrontImage != null) {
            Intent intent = new Intent(this, MainTab.class);
            // The "fragment" extra tells MainTab which fragment to show, here "card_select".
            intent.putExtra("fragment", "card_select");
            startActivity(intent);
        }else{
            messageDialog.showOkDialog(
                    getString(R.string.label_please_take_photo_sim),
                    new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    }

            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_sim);
        // Must run before initUI, because every @BindView field is null until it is bound and
        // initUI dereferences them.
        ButterKnife.bind(this);
        messageDialog = new DialogManager(this);
        initUI();
    }

    private void initUI() {
        // setup steps view
        GradientDrawable shape = new GradientDrawable();
        // A radius this large compared to the small step views rounds their corners fully.
        shape.setCornerRadius(250);
        shape.setColor(Color.WHITE);
        // The 12 px stroke is thicker than the 5 px stroke used for steps 2–4 below, which marks
        // step 1 as the current step.
        shape.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step1.setBackground(shape);

        // With OCR disabled, the placeholder shows the postpaid SIM picture instead of the
        // layout's own image.
        if(!MyRegisApplication.ocrEnabled) {
            // show the postpaid SIM image
            imageSIM.setImageDrawable(getDrawable(R.drawable.sim_postpaid));
        }

        // A new drawable is needed so the thinner stroke leaves step1 unchanged. Steps 2–4 then
        // share this single instance, so any later change to it shows on all three.
        shape = new GradientDrawable();
        shape.setCornerRadius(250);
        shape.setStroke(5, getResources().getColor(R.color.colorPrimary));
        shape.setColor(Color.WHITE);

        step2.setBackground(shape);
        step3.setBackground(shape);
        step4.setBackground(shape);

        // set text color for step1 highlight
        step1.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep1.setTextColor(getResources().getColor(R.color.colorPrimary));

        // add title label to the center of the toolbar

        titleLabel = new TextView(TakePhotoSIMActivity.this);
        titleLabel.setText(getString(R.string.label_take_photo_sim));
        // COMPLEX_UNIT_PX matches getDimension, which already returns pixels; treating that value
        // as sp would scale it a second time.
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        titleLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(titleLabel);

        iconCamera.setColorFilter(Color.WHITE);

        // apply common styling to the labels
        ViewUtils.applyFont(this, step1, step2, step3, step4,
                tvStep1, tvStep2, tvStep3, tvStep4,
                titleLabel, labelCamera, labelPicture,
                labelBack, labelNext);


        // onResume removes this listener once a photo exists, so the camera area opens the camera
        // only while no image has been taken.
        layoutCamera.setOnClickListener(v -> onCameraClick(v));
    }

    private void onCameraClick(View view){
        takePhoto();
    }

    private void onPreviewClick(View view){
        takePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the request code passed in takePhoto. If the user denies the permission, nothing
        // happens and the camera is not started.
        if(requestCode == 100){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // permission granted
                takePhoto();
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the activity returns to the foreground, including after CustomCamera
        // closes, so a stored photo appears without any extra callback.
        super.onResume();
        // With an image present, the screen shows the bitmap, reveals Back and Next, strips the
        // camera button's look and listener, and makes the image itself the retake target. No
        // branch here undoes this if the image later becomes null.
        if(MyRegisApplication.idFrontImage != null) {
            preview.setVisibility(View.VISIBLE);
            imageSIM.setImageBitmap(MyRegisApplication.idFrontImage);
            layoutBack.setVisibility(View.VISIBLE);
            layoutNext.setVisibility(View.VISIBLE);

            layoutCamera.setBackground(null);
            iconCamera.setVisibility(View.GONE);
            labelCamera.setVisibility(View.GONE);
            layoutCamera.setOnClickListener(null);
            imageSIM.setOnClickListener(v -> onPreviewClick(v));
        }
    }

    /**
     * Either asks for CAMERA permission with request code 100, which onRequestPermissionsResult
     * turns into a second call here once granted, or launches CustomCamera directly.
     */
    public void takePhoto(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // request camera permission
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, 100);

        }else{
            // start camera
            Intent intent = new Intent(TakePhotoSIMActivity.this, CustomCamera.class);
            // Marks this capture as "sim" for CustomCamera through the "type" extra.
            intent.putExtra("type", "sim");
            startActivity(intent);
        }
    }
}
