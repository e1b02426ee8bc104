/*
 * Runs a camera screen that takes one picture, orients and scales it, and stores it in a static
 * MyRegisApplication field chosen by the intent's "type" extra. onCreate binds the views and then
 * either requests the CAMERA permission or calls setupCamera directly; onRequestPermissionsResult
 * calls setupCamera once the permission is granted. setupCamera opens the camera, adds the
 * preview, shows the overlay that matches the type and adds a faint caption built from the stored
 * phone number. A tap on tvCapture starts takePicture, and pictureCallback decodes the picture,
 * rotates it by its EXIF tag, crops or watermarks it and then leaves through onBackPressed. No
 * activity result is set here; the image is handed on only through those static fields.
 */
package com.zenlezo.myregis.custom_camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.BitmapScaler;
import com.zenlezo.myregis.utils.ExifHelper;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.utils.Watermark;

public class CustomCamera extends AppCompatActivity {

    @BindView(R.id.frameIdCard)
    LinearLayout frameIdCard;
    @BindView(R.id.frameSIM)
    LinearLayout frameSIM;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layoutPerson)
    LinearLayout layoutPerson;
    @BindView(R.id.layoutIdCard)
    LinearLayout layoutIdCard;
    @BindView(R.id.layoutSim)
    LinearLayout layoutSim;
    @BindView(R.id.tvCapture)
    TextView tvCapture;
    @BindView(R.id.watermark)
    ImageView watermark;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    /**
     * An 8-pixel white stroke, built in onCreate and applied to frameIdCard once adjustIdCardFrame
     * has resized it.
     */
    GradientDrawable strokeDrawable;
    CameraPreview cameraPreview;
    Camera camera;
    /**
     * Created in onResume and, if still null, in setupCamera, because setupCamera can run from
     * onCreate before the first onResume.
     */
    private PreferenceStore prefs;
    /**
     * Guards adjustIdCardFrame's layout listener. That listener is never removed and fires on
     * every later layout pass, including the one its own requestLayout causes, so this flag limits
     * the resize to once.
     */
    boolean sizeApplied = false;
    /**
     * Added to both dimensions of the base card shape before its aspect ratio is used. For
     * example, 326x205 becomes 332x211.
     */
    int offset = 6;

    /**
     * Passed as the size argument to every BitmapScaler.scaleBitmap call in pictureCallback.
     */
    int longSide = 530;

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            Watermark watermark = new Watermark(CustomCamera.this);
            // data is the JPEG from takePicture's third callback. BitmapFactory does not apply the
            // EXIF orientation tag, so ExifHelper reads it separately from the same bytes.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            int exifOrientation = ExifHelper.getRotationDegrees(data);

            Bundle bundle = getIntent().getExtras();

            // Without extras there is no type to route on. The picture is dropped and the screen
            // stays open, because onBackPressed is skipped.
            if (bundle == null) {
                return;
            }

            // Only the exact values 90, 180 and 270 rotate the bitmap; 0 or any other value leaves
            // it as decoded.
            switch (exifOrientation) {
                case 90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case 180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case 270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
                default:
                    // Do nothing, as rotation is not necessary
                    break;
            }

            // type starts empty, so a missing key matches no case below. Nothing is stored in that
            // case, though the screen still closes.
            String type = "";
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }

            // Each listed type writes one static MyRegisApplication field. Every type except
            // idcard and idcard_and_person passes the scaled bitmap through addWatermark first.
            switch (type) {
                case "sim":
                    MyRegisApplication.idFrontImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;

                case "commercial_registration":
                    MyRegisApplication.fingerprintImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;

                case "idcard":
                    Bitmap croppedBitmap = null;
                    if (MyRegisApplication.isIndividual) {
                        Rect rect = new Rect();
                        frameIdCard.getLocalVisibleRect(rect);
                        frameIdCard.getGlobalVisibleRect(rect);

                        // Separate factors per axis map screen pixels to picture pixels. For
                        // example, a 2000-pixel-wide picture on a 1000-pixel-wide screen gives
                        // horizontalScale 2.0, so a frame at x 50 with width 900 becomes cropX 100
                        // and cropWidth 1800; since 1900 ≤ 2000, the crop goes ahead.
                        float horizontalScale = (float) bitmap.getWidth() / getScreenWidth();
                        float verticalScale = (float) bitmap.getHeight() / getScreenHeight();

                        // getX and getY return the positions that adjustIdCardFrame set from
                        // screen-centre arithmetic, so the crop follows the frame as it was drawn.
                        float x = frameIdCard.getX();
                        float y = frameIdCard.getY();
                        int width = frameIdCard.getWidth();
                        int height = frameIdCard.getHeight();

                        // Map the on-screen frame to picture coordinates
                        int cropX = Math.round(x * horizontalScale);
                        int cropY = Math.round(y * verticalScale);
                        int cropWidth = Math.round(width * horizontalScale);
                        int cropHeight = Math.round(height * verticalScale);

                        // Only crop when the frame fits inside the picture
                        if (cropX + cropWidth <= bitmap.getWidth() && cropY + cropHeight <= bitmap.getHeight()) {
                            Bitmap croppedImage = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
                            croppedBitmap = BitmapScaler.scaleBitmap(croppedImage, longSide);
                        }
                        // Reached whether or not the crop happened, so a frame that overflows the
                        // picture leaves idCardImage null.
                        MyRegisApplication.idCardImage = croppedBitmap;
                    } else {
                        // For corporate customers the whole picture is scaled and kept uncropped.
                        croppedBitmap = BitmapScaler.scaleBitmap(bitmap, longSide);
                        MyRegisApplication.idCardImage = croppedBitmap;
                    }
                    // The new image has no watermark yet; TakePhotoIdCardActivity adds one.
                    MyRegisApplication.skipWatermark = false;

                    break;

                case "person":
                    MyRegisApplication.faceImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));

                    break;

                case "idcard_and_person":
                    // Stored scaled but without a watermark.
                    MyRegisApplication.signatureImage = BitmapScaler.scaleBitmap(bitmap, longSide);
                    break;

                case "authorize_card":
                    MyRegisApplication.ocrPhotoImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;
                case "request_service":
                    MyRegisApplication.scaledImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;
                case "copy_card_send":
                    MyRegisApplication.croppedImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;
                case "copy_card_receive":
                    MyRegisApplication.rotatedImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;
                case "corporate_copy_id":
                    MyRegisApplication.corporateCopyIdImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;
                case "individual_copy_id":
                    MyRegisApplication.watermarkedImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;
                case "rule_20":
                    MyRegisApplication.thumbnailImage = watermark.addWatermark(BitmapScaler.scaleBitmap(bitmap, longSide));
                    break;

                default:
                    break;
            }


            // Leaves the screen straight after storing, so one launch captures one picture.
            onBackPressed();
        }
    };


    /**
     * Rotates with a Matrix. createBitmap shifts the rotated result back into bounds, which swaps
     * width and height for 90 and 270 degrees, and filter=true smooths the resampling.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * getMetrics reports the display area available to the app, which can be smaller than the
     * physical panel when system bars are excluded.
     */
    public int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Integer math keeps the aspect ratio but truncates. For example, a 332x211 shape scaled to
     * width 900 gives 211*900/332 = 189900/332, which is 571. An originalWidth of 0 would throw
     * ArithmeticException.
     */
    public int computeScaledHeight(int originalWidth, int originalHeight, int newWidth) {
        return (originalHeight * newWidth) / originalWidth;
    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * Called only for idcard in OCR mode. It waits for frameIdCard's first global layout so that
     * getMeasuredWidth is known, then sizes the frame to 90% of that width at the card's aspect
     * ratio and centres it on the screen.
     */
    public void adjustIdCardFrame() {
        frameIdCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!sizeApplied) {

                    int frameOriginalWidth = 0;
                    int frameOriginalHeight = 0;

                    // When cardType equals "3" (ignoring case), the 469x341 base shape is used;
                    // otherwise 326x205 is used, each plus offset.
                    if (MyRegisApplication.cardType.equalsIgnoreCase("3")) {
                        frameOriginalWidth = 469 + offset;
                        frameOriginalHeight = 341 + offset;
                    } else {
                        frameOriginalWidth = 326 + offset;
                        frameOriginalHeight = 205 + offset;
                    }

                    // Worked example: a measured width of 1000 gives 900 wide and 571 high. On a
                    // 1080x2000 screen, X is 540-450 = 90 and Y is (int)(1000-285.5) = 714.
                    int frameNewWidth = (int) (frameIdCard.getMeasuredWidth() * 0.9f);
                    int frameNewHeight = computeScaledHeight(frameOriginalWidth, frameOriginalHeight, frameNewWidth);

                    int screenWidth = getScreenWidth();
                    int frameXPosition = (int) ((screenWidth / 2.0f) - (frameNewWidth / 2.0f));

                    int screenHeight = getScreenHeight();
                    int frameYPosition = (int) ((screenHeight / 2.0f) - (frameNewHeight / 2.0f));

                    // These X and Y values are the ones pictureCallback later reads back through
                    // getX and getY to crop.
                    frameIdCard.setX(frameXPosition);
                    frameIdCard.setY(frameYPosition);

                    // The layout params are edited in place, and requestLayout applies them. The
                    // resulting pass fires this listener again, where sizeApplied makes it a
                    // no-op.
                    frameIdCard.getLayoutParams().width = frameNewWidth;
                    frameIdCard.getLayoutParams().height = frameNewHeight;

                    frameIdCard.setBackground(strokeDrawable);
                    frameIdCard.requestLayout();

                    sizeApplied = true;
                }
            }
        });
    }

    /**
     * camera is null until permission is granted, so a tap before then does nothing. The button is
     * disabled once a picture is under way, since a second takePicture then throws.
     */
    @OnClick(R.id.tvCapture)
    public void capture() {
        if (camera != null) {
            tvCapture.setEnabled(false);
            camera.takePicture(null, null, pictureCallback);
        }
    }

    /**
     * Must only run with the CAMERA permission granted. Camera.open takes the default back-facing
     * camera, and the preview is added to framelayout.
     */
    public void setupCamera() {

        if (prefs == null)
            prefs = new PreferenceStore(this);

        camera = Camera.open();
        cameraPreview = new CameraPreview(this, camera);

        framelayout.addView(cameraPreview);

        GradientDrawable drawable = new GradientDrawable();
        // A radius of 250 turns both backgrounds into pill or circle shapes at typical button
        // sizes.
        drawable.setCornerRadius(250);
        drawable.setColor(Color.WHITE);
        layout.setBackground(drawable);

        GradientDrawable CaptureDrawable = new GradientDrawable();
        CaptureDrawable.setStroke(10, Color.BLACK);
        CaptureDrawable.setCornerRadius(250);
        tvCapture.setBackground(CaptureDrawable);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String type = "";
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }

            // Only idcard and person reveal an overlay. idcard_and_person and sim add nothing, and
            // any other type keeps the layout's default visibility.
            switch (type) {
                case "idcard":

                    layoutIdCard.setVisibility(View.VISIBLE);
                    // The card frame is resized only in OCR reader mode; otherwise it keeps its
                    // layout size.
                    if (MyRegisApplication.readerMode == READER.OCR)
                        adjustIdCardFrame();

                    break;

                case "person":
                    layoutPerson.setVisibility(View.VISIBLE);

                    break;

                case "idcard_and_person":
                    break;

                case "sim":
                    break;
            }
        }

        // Format the phone number as xxx-xxx-xxxx for the overlay text
        String phoneNumber = prefs.getString("PHONE_NUMBER", "");
        StringBuilder phoneNumberWithDashes = new StringBuilder();

        for (int i = 0; i < phoneNumber.length(); i++) {
            // A dash goes before indexes 3 and 6, so "1234567890" becomes "123-456-7890". A
            // shorter number gets only the dashes it reaches, and an empty preference yields no
            // digits after "No. ".
            if (i == 3 || i == 6) {
                phoneNumberWithDashes.append("-");
            }
            phoneNumberWithDashes.append(phoneNumber.charAt(i));
        }

        // The caption is added programmatically at 30% opacity, in 30sp white text.
        TextView textView = new TextView(this);
        textView.setText("Register Acme my only\nNo. " + phoneNumberWithDashes.toString());
        textView.setTextColor(Color.WHITE);
        textView.setAlpha(0.3f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        textView.setAnimation(rotateAnimation);

        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);

        ViewUtils.applyFont(this, textView);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the text gets its natural size.
        // That size is then fixed in the layout params and centred in relative.
        textView.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textView.getMeasuredWidth(), textView.getMeasuredHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setLayoutParams(layoutParams);

        relative.addView(textView);

    }

    /**
     * setContentView and ButterKnife.bind must come before setupCamera, which uses framelayout,
     * layout, tvCapture and the overlay views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_camera);

        ButterKnife.bind(this);

        // Built before setupCamera, because adjustIdCardFrame's listener applies it later.
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setStroke(8, getResources().getColor(android.R.color.white));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the value onRequestPermissionsResult checks before calling
            // setupCamera.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 100);
        } else {
            setupCamera();
        }

    }

    /**
     * Only request 100 with a first result of PERMISSION_GRANTED calls setupCamera. A denial
     * leaves camera null, so capture does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupCamera();
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Replaces prefs on every resume, so later reads use a fresh PreferenceStore.
        prefs = new PreferenceStore(this);

    }
}
