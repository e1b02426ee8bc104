/*
 * Collects photos of a company's documents for step two of a four-step flow and checks that the
 * required ones exist before moving on. Each fixed document area opens CustomCamera with a "type"
 * extra naming the document. When the screen resumes, onResume reads bitmaps from static fields of
 * MyRegisApplication and shows each one that is set, hiding that area's placeholder. Copy-ID-card
 * photos go into slots that addCameraSlot builds at run time, and pendingSlot tells onResume which
 * slot opened the camera. The remove handlers null a shared field or drop a slot's photo, and
 * next() gathers the slot photos into MyRegisApplication.imageList, checks the required photos,
 * then opens MainTab.
 */
package com.zenlezo.myregis.corporate_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreDocumentActivity extends AppCompatActivity {
    @BindView(R.id.label_0)
    TextView label0;
    @BindView(R.id.label_01)
    TextView label01;
    @BindView(R.id.label_02)
    TextView label02;
    @BindView(R.id.label_03)
    TextView label03;
    @BindView(R.id.label_04)
    TextView label04;
    @BindView(R.id.star_0)
    TextView star0;
    @BindView(R.id.dot_0)
    TextView dot0;
    @BindView(R.id.label_1)
    TextView label1;
    @BindView(R.id.dot_1)
    TextView dot1;
    @BindView(R.id.star_1)
    TextView star1;
    @BindView(R.id.label_2)
    TextView label2;
    @BindView(R.id.dot_2)
    TextView dot2;
    @BindView(R.id.star_2)
    TextView star2;
    @BindView(R.id.label_3)
    TextView label3;
    @BindView(R.id.dot_3)
    TextView dot3;
    @BindView(R.id.star_3)
    TextView star3;
    @BindView(R.id.label_4)
    TextView label4;
    @BindView(R.id.dot_4)
    TextView dot4;
    @BindView(R.id.label_5)
    TextView label5;
    @BindView(R.id.dot_5)
    TextView dot5;
    @BindView(R.id.label_6)
    TextView label6;
    @BindView(R.id.dot_6)
    TextView dot6;

    @BindView(R.id.label_07)
    TextView label07;
    @BindView(R.id.star_0_3)
    TextView star03;

    @BindView(R.id.step1)
    TextView step1;
    @BindView(R.id.step2)
    TextView step2;
    @BindView(R.id.step3)
    TextView step3;
    @BindView(R.id.step4)
    TextView step4;

    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.tv_step4)
    TextView tvStep4;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_authorize)
    TextView tvAuthorize;

    @BindView(R.id.image_authorize)
    ImageView imageAuthorize;
    @BindView(R.id.image_copy_id_send)
    ImageView imageCopyIdSend;
    @BindView(R.id.image_copy_id_receive)
    ImageView imageCopyIdReceive;
    @BindView(R.id.image_rule20)
    ImageView imageRule20;
    @BindView(R.id.camera1)
    ImageView camera1;

    @BindView(R.id.camera0)
    ImageView camera01;

    @BindView(R.id.camera_request_service)
    ImageView cameraRequestService;

    @BindView(R.id.camera_commercial_registration)
    ImageView cameraCommercialRegistration;

    @BindView(R.id.layout_commercia_registration)
    LinearLayout layoutCommercialRegistration;
    @BindView(R.id.center)
    LinearLayout center;
    /**
     * Not bound from the layout: setupViews creates this label in code and appends it to the
     * center layout.
     */
    TextView takePhotoLabel;

    @BindView(R.id.content_more_corporate_info)
    LinearLayout layoutMain;

    @BindView(R.id.layout_corporate_info_more_camera)
    LinearLayout layoutMainCamera;

    @BindView(R.id.layout_more_request_service)
    RelativeLayout layoutMainRequest;

    @BindView(R.id.refresh_1)
    ImageView refresh1;
    @BindView(R.id.remove_1)
    ImageView remove1;

    @BindView(R.id.temp_authorize)
    ImageView tempAuthorize;

    @BindView(R.id.temp_copy_id_receive)
    ImageView tempCopyIdReceive;

    @BindView(R.id.temp_copy_id_send)
    ImageView tempCopyIdSend;

    @BindView(R.id.temp_rule20)
    ImageView tempRule20;

    @BindView(R.id.label_7)
    TextView label7;
    @BindView(R.id.label_back)
    TextView labelBack;

    @BindView(R.id.label_next)
    TextView labelNext;

    /**
     * Private-use code points used as dot and star glyphs; each view that shows them is passed to
     * ViewUtils.applyIconFont in setupViews or addCameraSlot.
     */
    final String dotIcon = String.valueOf('\uf111');
    final String starIcon = String.valueOf('\uf005');
    /**
     * Counts slots ever created, not live ones: it only grows, so a removed slot's number is never
     * reused.
     */
    int slotCount = 0;
    /**
     * Records which slot's camera was opened, so onResume knows where the returned card photo
     * belongs. It must name a slot made by addCameraSlot. It starts at 1, the first slot: a screen
     * made again while the camera was open has only that slot, so the photo lands there.
     */
    int pendingSlot = 1;
    /**
     * Photo per slot number, holding only slots that got a photo and were not removed; next()
     * builds the shared image list from it.
     */
    Map<Integer, Bitmap> copyIdBitmaps = new HashMap<>();
    /**
     * These four maps are keyed by slot number from 1. The remove listener deletes a slot only
     * from slotRemoveViews, so its size is the live slot count, while the other three keep entries
     * for removed slots.
     */
    Map<Integer, ImageView> slotImageViews = new HashMap<>();
    Map<Integer, ImageView> slotRemoveViews = new HashMap<>();
    Map<Integer, ImageView> slotIconViews = new HashMap<>();
    Map<Integer, TextView> slotLabels = new HashMap<>();

    /**
     * Created in onCreate before setupViews; next() uses it for its missing-photo dialogs.
     */
    DialogManager dialogHelper;
    /**
     * Called once from onCreate after binding; styles the step indicator, applies fonts and icon
     * glyphs, hides OCR-dependent parts, and ends by building the first copy-ID slot.
     */
    private void setupViews(){
        // With OCR enabled the request-service area is hidden, and next() likewise skips its photo
        // check in that mode.
        if(MyRegisApplication.ocrEnabled){
            layoutMainRequest.setVisibility(View.GONE);
        }
        // Step two gets a 12 px border and primary-colour text while the others get 5 px, marking
        // it as the current step; the radius of 250 rounds the circles.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(250);
        gd.setColor(Color.WHITE); //background color
        gd.setStroke(12, getResources().getColor(R.color.colorPrimary)); //border width and color
        step2.setBackground(gd);
        // One GradientDrawable object is set as the background of three views, so any change to it
        // shows on all three.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(250);
        drawable.setStroke(5, getResources().getColor(R.color.colorPrimary));
        drawable.setColor(Color.WHITE);
        step1.setBackground(drawable);
        step3.setBackground(drawable);
        step4.setBackground(drawable);
        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Built in code and added as the last child of center, after the views the layout file
        // already places there.
        takePhotoLabel = new TextView(this);
        takePhotoLabel.setText(getString(R.string.label_take_photo));
        takePhotoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        takePhotoLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(takePhotoLabel);
        ViewUtils.applyFont(
                this,
                step1, step2, step3, step4,
                tvStep1, tvStep2, tvStep3, tvStep4,
                takePhotoLabel,
                label01, label02, label03, label04,
                labelBack , labelNext
        );

        dot0.setText(dotIcon);
        dot1.setText(dotIcon);
        dot2.setText(dotIcon);
        dot3.setText(dotIcon);
        dot4.setText(dotIcon);
        dot5.setText(dotIcon);
        dot6.setText(dotIcon);

        star0.setText(starIcon);
        star1.setText(starIcon);
        star2.setText(starIcon);
        star3.setText(starIcon);
        star03.setText(starIcon);

        // OCR mode also hides the first label row and its dot and star markers.
        if(MyRegisApplication.ocrEnabled){
            dot0.setVisibility(View.GONE);
            label0.setVisibility(View.GONE);
            star0.setVisibility(View.GONE);
        }

        ViewUtils.applyFont(
                this,
                tvTitle, tvAuthorize,
                label1, label2, label3, label4,
                label5, label6, label7,label0, label07
        );

        ViewUtils.applyIconFont(
                this,

                dot1, dot2, dot3, dot4, dot5, dot6,
                star1, star2, star3,
                dot0, star0, star03
        );
        //first camera slot
        addCameraSlot();

    }
    /**
     * Appends one copy-ID slot to layoutMainCamera: a bordered box with add and remove buttons
     * plus a camera area. Each listener inside captures this call's slot number, which keeps slots
     * independent.
     */
    public void addCameraSlot() {
        // Pre-increment makes the first slot 1, matching the starting pendingSlot. Example: create
        // slots 1, 2 and 3, remove 2, then add again; the new slot is 4.
        int slot = ++slotCount;
        int buttonMargin = (int) ViewUtils.dpToPx(80, this);
        int margin = (int) ViewUtils.dpToPx(26, this);
        int padding = (int) ViewUtils.dpToPx(60, this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT

        );
        // Only a top margin, so stacked slots are spaced 26 dp apart.
        params.setMargins(0, margin, 0, 0);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackground(getDrawable(R.drawable.stroke_2_dark_grey));

        relativeLayout.setLayoutParams(params);

        LinearLayout.LayoutParams layoutBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        );
        // The 80 dp margin on every side holds the add/remove column away from the box edges.
        layoutBtnParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        LinearLayout btnLayout = new LinearLayout(this);
        btnLayout.setOrientation(LinearLayout.VERTICAL);
        btnLayout.setLayoutParams(layoutBtnParams);


        // Each tap on this add button appends one more slot below the others by calling this
        // method again.
        LinearLayout.LayoutParams paramsAdd = new LinearLayout.LayoutParams((int)ViewUtils.dpToPx(160, this), LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView add = new ImageView(this);
        add.setImageDrawable(getDrawable(R.drawable.add_assets));
        add.setAdjustViewBounds(true);
        add.setLayoutParams(paramsAdd);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCameraSlot();
            }
        });

        // The 60 dp top margin separates remove from add; its click listener is attached further
        // down, once the slot's views exist.
        LinearLayout.LayoutParams paramsRemove = new LinearLayout.LayoutParams((int)ViewUtils.dpToPx(160, this), LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsRemove.setMargins(0,padding,0,0);
        ImageView remove = new ImageView(this);
        remove.setImageDrawable(getDrawable(R.drawable.remove_assets));
        remove.setAdjustViewBounds(true);
        remove.setLayoutParams(paramsRemove);

        RelativeLayout.LayoutParams layoutCameraParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT

        );

        // 60 dp above and below, centred horizontally inside the slot box.
        layoutCameraParams.setMargins(0, padding, 0, padding);
        layoutCameraParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout layoutCamera = new LinearLayout(this);
        layoutCamera.setGravity(Gravity.CENTER);
        layoutCamera.setOrientation(LinearLayout.VERTICAL);
        layoutCamera.setLayoutParams(layoutCameraParams);

        // paramsRemove is reassigned to a fresh 400 dp wide object for the camera icon, so the
        // remove button keeps its own params.
        int w = (int) ViewUtils.dpToPx(400, this);
        paramsRemove = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView imgCamera = new ImageView(this);

        imgCamera.setLayoutParams(paramsRemove);
        imgCamera.setAdjustViewBounds(true);
        imgCamera.setImageDrawable(getDrawable(R.drawable.icon_camera));
        layoutCamera.addView(imgCamera);

        // Storing the slot before launching the camera is what lets onResume put the returned
        // photo into this slot rather than the one used last.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingSlot = slot;
                Intent intent = new Intent(MoreDocumentActivity.this, CustomCamera.class);
                intent.putExtra("type", "corporate_copy_id");
                MoreDocumentActivity.this.startActivity(intent);
            }
        });


        paramsAdd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        );

        // Has no image at first, so with WRAP_CONTENT it takes little or no room; onResume fills
        // it with the slot's photo and hides the icon, after which tapping the photo opens the
        // camera again for the same slot.
        ImageView touchImg = new ImageView(this);
        touchImg.setLayoutParams(paramsAdd);
        touchImg.setAdjustViewBounds(true);
        layoutCamera.addView(touchImg);

        touchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingSlot = slot;
                Intent intent = new Intent(MoreDocumentActivity.this, CustomCamera.class);
                intent.putExtra("type", "corporate_copy_id");
                MoreDocumentActivity.this.startActivity(intent);
            }
        });

        LinearLayout layoutLabel = new LinearLayout(this);
        layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
        layoutLabel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsLabel = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        TextView label = new TextView(this);
        String text = getString(R.string.label_copy_id_card);
        label.setText(text);
        label.setLayoutParams(paramsLabel);
        label.setGravity(Gravity.CENTER);
        layoutLabel.addView(label);
        TextView star = new TextView(this);
        star.setText(starIcon);
        star.setPadding(10, 0, 0, 0);
        star.setTextSize(12);
        star.setTextColor(Color.parseColor("#ffd700"));
        layoutLabel.addView(star);
        layoutCamera.addView(layoutLabel);
        ViewUtils.applyFont(
                this,
                label);

        ViewUtils.applyIconFont(
                this,
                star);


        // slotCount still equals slot here, since nothing between the increment and these puts
        // changes it.
        slotImageViews.put(slotCount, touchImg);
        slotRemoveViews.put(slotCount, remove);
        slotIconViews.put(slotCount, imgCamera);
        slotLabels.put(slotCount, label);
        // Dropping the photo from copyIdBitmaps keeps it out of the next submit, and dropping the
        // slot from slotRemoveViews lowers the live count used by updateRemoveButtons. The box is
        // emptied and hidden but stays in layoutMainCamera.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyIdBitmaps.remove(slot);
                slotRemoveViews.remove(slot);
                relativeLayout.removeAllViews();
                relativeLayout.setVisibility(View.GONE);
                updateRemoveButtons();

            }
        });

        btnLayout.addView(add);
        btnLayout.addView(remove);
        relativeLayout.addView(btnLayout);
        relativeLayout.addView(layoutCamera);
        layoutMainCamera.addView(relativeLayout);
        // Called on every add so that the first slot's remove button becomes visible once a second
        // slot exists.
        updateRemoveButtons();

    }
    // the remove button is hidden while only one slot is left
    public void updateRemoveButtons() {
        // Example: with slots 1 and 2 both buttons show; removing 2 leaves size 1, so slot 1's
        // button hides and the last slot cannot be removed.
        for (int slot : slotRemoveViews.keySet()) {
            slotRemoveViews.get(slot).setVisibility(
                    slotRemoveViews.size() == 1 ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * Opens the camera for the commercial registration document; onResume shows
     * MyRegisApplication.fingerprintImage in this view when that field is set.
     */
    @OnClick(R.id.camera_commercial_registration)
    public void cameraCommercialRegistration() {

        Intent intent = new Intent(this, CustomCamera.class);
        intent.putExtra("type", "commercial_registration");

        startActivity(intent);
    }

    /**
     * These four navigation handlers open MainTab, pass the tab name in the "fragment" extra (home
     * passes none) and finish this screen.
     */
    @OnClick({R.id.btn_completed})
    public void clickCompleted() {
        Intent i = new Intent(this, MainTab.class);
        i.putExtra("fragment", "completed");
        startActivity(i);
        finish();
    }

    @OnClick( {R.id.btn_main, R.id.action_home})
    public void clickHome() {
        Intent i = new Intent(this, MainTab.class);
        startActivity(i);
        finish();
    }

    @OnClick({R.id.btn_process})
    public void clickProcess() {
        Intent i = new Intent(this, MainTab.class);
        i.putExtra("fragment", "process");
        startActivity(i);
        finish();
    }
    @OnClick({R.id.btn_setting, R.id.action_setting})
    public void clickSettings() {
        Intent i = new Intent(this, MainTab.class);
        i.putExtra("fragment", "setting");
        startActivity(i);
        finish();
    }
    /**
     * Submits the form: rebuilds the shared list of copy-ID photos, then shows a dialog for the
     * first missing required photo and stops, or opens the corporate_info tab when nothing is
     * missing.
     */
    @OnClick (R.id.label_next)
    public void next() {
        if(MyRegisApplication.imageList == null) {
            MyRegisApplication.imageList = new ArrayList<Bitmap>();
        }
        MyRegisApplication.imageList.clear();

        // This runs before the checks below. Each press refills the shared list with the photos
        // the slots hold now, so a repeated press or a removed slot leaves no extra entry.
        for(int slot : copyIdBitmaps.keySet()){
            MyRegisApplication.imageList.add(copyIdBitmaps.get(slot));
        }

        // Checks run in order and only one dialog shows per press: request service (only when OCR
        // is off), then commercial registration, then at least one copy-ID photo.
        if(!MyRegisApplication.ocrEnabled && MyRegisApplication.scaledImage == null) {
            dialogHelper.showOkDialog("กรุณาถ่าย" + getString(R.string.label_request_service), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;

        }
        else if(MyRegisApplication.fingerprintImage == null) {
            // The commercial registration photo is required whether or not OCR is enabled.
            dialogHelper.showOkDialog("กรุณาถ่าย" + getString(R.string.label_commercial_registration), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;

        }
        else if(MyRegisApplication.imageList.size() == 0) {
            // The shared list holds only the photos the slots currently have, so this asks for
            // one when no slot has a photo.
            dialogHelper.showOkDialog("กรุณาถ่าย" + getString(R.string.label_copy_id_card), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;

        }

        // Unlike the navigation handlers, this does not call finish(), so this screen stays on the
        // back stack.
        Intent i = new Intent(this, MainTab.class);
        i.putExtra("fragment", "corporate_info");
        startActivity(i);
    }

    /**
     * Also bound to the back label, so tapping it acts like the system back key.
     */
    @Override
    @OnClick(R.id.label_back)
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The layout must be set before ButterKnife.bind, and binding must come before setupViews,
     * which reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_document);
        ButterKnife.bind(this);
        dialogHelper = new DialogManager(this);
        setupViews();

    }
    /**
     * Runs on first show and after returning from the camera. For each shared image field that is
     * set, it shows the bitmap and hides that area's placeholder.
     */
    @Override
    protected void onResume(){
        super.onResume();
        Bitmap imgTmp = MyRegisApplication.scaledImage;

        if(imgTmp != null) {

            cameraRequestService.setImageBitmap(imgTmp);
            camera01.setVisibility(View.GONE);
            star03.setVisibility(View.GONE);
        }

        // The commercial registration area shows this field, and next() requires it.
        imgTmp = MyRegisApplication.fingerprintImage;
        if(imgTmp != null) {
            camera1.setVisibility(View.GONE);
            label7.setVisibility(View.GONE);
            cameraCommercialRegistration.setImageBitmap(imgTmp);
        }
        // This is the only field cleared after use, so each copy-ID photo goes into exactly one
        // slot. The other fields remain set and are shown again on every resume until a remove
        // handler nulls them.
        imgTmp = MyRegisApplication.corporateCopyIdImage;
        if(imgTmp != null) {
            copyIdBitmaps.put(pendingSlot, imgTmp);
            slotImageViews.get(pendingSlot).setImageBitmap(imgTmp);
            slotLabels.get(pendingSlot).setVisibility(View.GONE);

            slotIconViews.get(pendingSlot).setVisibility(View.GONE);
            MyRegisApplication.corporateCopyIdImage = null;
        }
        imgTmp = MyRegisApplication.ocrPhotoImage;
        if(imgTmp != null) {
            imageAuthorize.setImageBitmap(imgTmp);
            tempAuthorize.setVisibility(View.GONE);
        }
        imgTmp = MyRegisApplication.croppedImage;
        if(imgTmp != null) {
            imageCopyIdSend.setImageBitmap(imgTmp);
            tempCopyIdSend.setVisibility(View.GONE);
        }
        imgTmp = MyRegisApplication.rotatedImage;
        if(imgTmp != null) {
            imageCopyIdReceive.setImageBitmap(imgTmp);
            tempCopyIdReceive.setVisibility(View.GONE);
        }
        imgTmp = MyRegisApplication.thumbnailImage;
        if(imgTmp != null) {
            imageRule20.setImageBitmap(imgTmp);
            tempRule20.setVisibility(View.GONE);
        }
    }
    /**
     * Nulls the shared request-service photo so onResume will not show it again and next() will
     * ask for it again (when OCR is off), then clears the view and restores the camera icon and
     * star.
     */
    @OnClick(R.id.remove_1)
    public void remove1() {
        MyRegisApplication.scaledImage = null;
        cameraRequestService.setImageBitmap(MyRegisApplication.scaledImage);
        camera01.setVisibility(View.VISIBLE);
        star03.setVisibility(View.VISIBLE);
    }
    /**
     * Same pattern for the commercial registration photo; after this next() stops at the
     * commercial registration check until a new photo is set.
     */
    @OnClick(R.id.remove_2)
    public void remove2() {
        MyRegisApplication.fingerprintImage = null;
        camera1.setVisibility(View.VISIBLE);
        label7.setVisibility(View.VISIBLE);
        cameraCommercialRegistration.setImageBitmap(MyRegisApplication.fingerprintImage);
    }

    /**
     * This and the three handlers below null one shared field each and pass that null to
     * setImageBitmap to clear the view, then show the placeholder again; next() checks none of
     * these four.
     */
    @OnClick(R.id.remove_authorize)
    public void removeAuthorize() {
        MyRegisApplication.ocrPhotoImage = null;
        imageAuthorize.setImageBitmap(MyRegisApplication.ocrPhotoImage);
        tempAuthorize.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.remove_copy_card_send)
    public void removeCopyCardSend() {
        MyRegisApplication.croppedImage = null;
        imageCopyIdSend.setImageBitmap(MyRegisApplication.croppedImage);
        tempCopyIdSend.setVisibility(View.VISIBLE);

    }
    @OnClick(R.id.remove_copy_id_card_receive)
    public void removeCopyIdCardReceive() {
        MyRegisApplication.rotatedImage = null;
        imageCopyIdReceive.setImageBitmap(MyRegisApplication.rotatedImage);
        tempCopyIdReceive.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.remove_rule20)
    public void removeRule20() {
        MyRegisApplication.thumbnailImage = null;
        imageRule20.setImageBitmap(MyRegisApplication.thumbnailImage);
        tempRule20.setVisibility(View.VISIBLE);
    }
    /**
     * Launches the camera with "request_service"; onResume shows MyRegisApplication.scaledImage in
     * this view when that field is set.
     */
    @OnClick(R.id.camera_request_service)
    public void requestService() {

        Intent intent = new Intent(this, CustomCamera.class);
        intent.putExtra("type", "request_service");

        startActivity(intent);
    }


    /**
     * The four camera launchers below differ only in the "type" extra given to CustomCamera; none
     * records a slot, since each fills a single fixed area.
     */
    @OnClick(R.id.take_picture_authurize)
    public void takePictureAuthurize() {

        Intent intent = new Intent(this, CustomCamera.class);
        intent.putExtra("type", "authorize_card");

        startActivity(intent);
    }
    @OnClick(R.id.take_picture_copy_card_receive)
    public void takePictureCopyCardReceive() {

        Intent intent = new Intent(this, CustomCamera.class);

        intent.putExtra("type", "copy_card_receive");

        startActivity(intent);
    }
    @OnClick(R.id.take_picture_copy_card_send)
    public void takePictureCopyCardSend() {

        Intent intent = new Intent(this, CustomCamera.class);

        intent.putExtra("type", "copy_card_send");

        startActivity(intent);
    }

    @OnClick(R.id.take_photo_rule20)
    public void takeRule20()
    {
        Intent intent = new Intent(this, CustomCamera.class);

        intent.putExtra("type", "rule_20");

        startActivity(intent);

    }
}
