/*
 * Captures a photo of the SIM owner and checks it against a reference face through two service
 * calls. onResume calls next() whenever MyRegisApplication.faceImage is set; next() scales and
 * Base64-encodes it, posts it to ApiUrls.detectFacesUrl, and takes the reference face id from
 * ocrResponse or faceId for compareFaces, which posts both ids to ApiUrls.verifyFacesUrl. A match,
 * or on the ocrResponse path a cardType other than "1", moves to the next screen. Misses go
 * through resetOnUiThread to resetUi, which reads attemptCount, raised once per detect attempt, to
 * choose between a retry dialog and ending the flow.
 */
package com.zenlezo.myregis.idcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.BitmapScaler;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ImageEncoder;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.verify.CannotVerify;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakePhotoOwnerSIMActivity extends androidx.appcompat.app.AppCompatActivity {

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

    @BindView(R.id.labelCamera)
    TextView labelCamera;

    @BindView(R.id.labelBack)
    TextView labelBack;

    @BindView(R.id.labelNext)
    TextView labelNext;

    @BindView(R.id.iconCamera)
    ImageView iconCamera;

    @BindView(R.id.iconBack)
    TextView iconBack;

    @BindView(R.id.iconNext)
    TextView iconNext;

    @BindView(R.id.imagePerson)
    ImageView imagePerson;

    @BindView(R.id.layoutCamera)
    LinearLayout layoutCamera;

    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;

    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;

    TextView labelTakePhoto;

    /**
     * Created in onCreate and used both for the loading dialog around the detect request and for
     * the OK dialogs in resetUi and showFinalDialog.
     */
    DialogManager loadingDialog;

    private final String logTag = "myRegis: " + TakePhotoOwnerSIMActivity.class.getSimpleName();

    /**
     * Counts detect attempts made by this instance's next(); resetUi ends the flow only when it
     * equals 2.
     */
    int attemptCount = 0;

    /**
     * Step two is current with a 12 px stroke, the other three share one 5 px GradientDrawable.
     * Each call appends another labelTakePhoto to center, so it runs once from onCreate.
     */
    private void setupViews() {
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

        iconCamera.setColorFilter(Color.WHITE);
        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
        labelTakePhoto = new TextView(this);
        labelTakePhoto.setText(getString(R.string.label_take_photo_sim_owner));
        labelTakePhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        labelTakePhoto.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(labelTakePhoto);

        // The two char codes are set as text before ViewUtils.applyIconFont runs on iconBack and
        // iconNext.
        iconBack.setText(String.valueOf((char) 0xf104));
        iconNext.setText(String.valueOf((char) 0xf105));
        // labelCamera goes through applyIconFont and then applyFont, and the later call
        // runs last.
        ViewUtils.applyIconFont(this, labelCamera);
        ViewUtils.applyIconFont(this, iconBack, iconNext);

        ViewUtils.applyFont(this, step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4,
                labelTakePhoto, labelCamera, labelPicture, labelBack, labelNext);
    }

    @OnClick({R.id.layoutBack, R.id.back})
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.layoutCamera)
    public void takePicture() {
        Intent intent = new Intent(this, CustomCamera.class);
        // CustomCamera receives type "person"; when this screen resumes with faceImage set,
        // onResume starts verification on its own.
        intent.putExtra("type", "person");
        startActivity(intent);
    }

    /**
     * Adapter so takePicture can serve as a View.OnClickListener through a method reference.
     */
    private void onCameraClick(View v) {
        takePicture();
    }

    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {
        try {
            loadingDialog.showLoadingDialog();
            Bitmap bitmap = MyRegisApplication.faceImage;
            if (bitmap != null) {
                // The bitmap is passed through BitmapScaler with 300 before encoding, and the
                // Base64 text goes in the "image" field of the request body.
                String base64 = ImageEncoder.encodeBase64(BitmapScaler.scaleBitmap(bitmap, 300));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("image", base64);
                // Counted before sending, so the reset after this request sees the new count: a
                // failing first request gives 1 and the retry dialog, a failing second gives 2 and
                // ends the flow.
                attemptCount++;
                ServiceUtils.sendRawRequest(this, ApiUrls.detectFacesUrl, ServiceUtils.Method.POST, new HashMap<>(), jsonObject.toString(), new ServiceUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The detect response must be a JSON array; only its first element is
                            // used, and an empty array or a first element without "faceId" resets
                            // the screen.
                            JSONArray array = new JSONArray(response);
                            if (array.length() > 0) {
                                JSONObject faceObj = array.getJSONObject(0);
                                if (faceObj.has("faceId")) {
                                    String faceId = faceObj.getString("faceId");
                                    // With ocrResponse present, the reference id is
                                    // ocrResponse.detectedFace.faceId. A missing detectedFace or
                                    // faceId resets the screen.
                                    JSONObject data = MyRegisApplication.ocrResponse;
                                    if (data != null) {
                                        JSONObject detectedFace = data.has("detectedFace") ? MyRegisApplication.ocrResponse.getJSONObject("detectedFace") : null;
                                        if (detectedFace != null) {
                                            String referenceFaceId = detectedFace.has("faceId") ? detectedFace.getString("faceId") : null;
                                            if (referenceFaceId != null) {
                                                // Faces are compared only when cardType is "1".
                                                // Otherwise the flow moves straight to
                                                // TakePhotoIdCardAndOwnerActivity without a
                                                // comparison.
                                                if (MyRegisApplication.cardType.equalsIgnoreCase("1")) {
                                                    compareFaces(referenceFaceId, faceId);
                                                } else {
                                                    // Starts the next screen without finishing this one;
                                                    // when the user comes back, onResume runs next()
                                                    // again if faceImage is still set.
                                                    Intent intent = new Intent(TakePhotoOwnerSIMActivity.this, TakePhotoIdCardAndOwnerActivity.class);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                resetOnUiThread();
                                            }
                                        } else {
                                            resetOnUiThread();
                                        }
                                    } else {
                                        // Without ocrResponse, faceId serves as the reference face
                                        // id, but only in READER.CARD_READER mode.
                                        if (MyRegisApplication.faceId != null && MyRegisApplication.readerMode == READER.CARD_READER) {
                                            compareFaces(MyRegisApplication.faceId, faceId);
                                        } else {
                                            resetOnUiThread();
                                        }
                                    }

                                } else {
                                    resetOnUiThread();
                                }
                            } else {
                                resetOnUiThread();
                            }
                        } catch (Exception e) {
                            // A parse or JSON error is only logged; finally still dismisses the
                            // dialog, and the screen is not reset.
                            Log.e(logTag, e.getMessage(), e);
                        } finally {
                            // Runs on every path through onSuccess, including those that call
                            // compareFaces or resetOnUiThread.
                            loadingDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e(logTag, e.getMessage(), e);
                        // A request failure closes the loading dialog before the reset, which then
                        // shows an OK dialog or leaves the screen on the same manager.
                        loadingDialog.dismissDialog();
                        resetOnUiThread();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    public void resetOnUiThread() {
        // runOnUiThread runs resetUi at once on the main thread and posts it from any other, so
        // the service callbacks can call this from either.
        runOnUiThread(() -> resetUi());
    }

    private void resetUi() {
        // Returns the screen to the capture state: photo cleared, placeholder shown, back and next
        // hidden, the camera button restyled with button_primary_radius30 and its icon and label
        // shown.
        imagePerson.setImageBitmap(null);
        iconDoc.setVisibility(View.VISIBLE);
        layoutBack.setVisibility(View.GONE);
        layoutNext.setVisibility(View.GONE);
        layoutCamera.setBackground(getDrawable(R.drawable.button_primary_radius30));
        iconCamera.setVisibility(View.VISIBLE);
        labelCamera.setVisibility(View.VISIBLE);
        // Replaces the ButterKnife listener on layoutCamera with one without debouncing that calls
        // the same takePicture().
        layoutCamera.setOnClickListener(this::onCameraClick);
        // Only the second attempt ends the flow: CannotVerify when cardType is "1", the final
        // dialog otherwise. Every other count, including 3 and above, just shows the retry
        // message.
        if (attemptCount == 2) {
            if (MyRegisApplication.cardType.equalsIgnoreCase("1")) {
                Intent intent = new Intent(this, CannotVerify.class);
                // FLAG_ACTIVITY_NEW_TASK is set on the CannotVerify intent, and this screen is not
                // finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                showFinalDialog();
            }
        } else {
            // Both callbacks are empty, so the dialog only informs; the user retries by tapping
            // layoutCamera, and the next resume with faceImage set sends attempt attemptCount + 1.
            loadingDialog.showOkDialog(getString(R.string.label_cannot_verify_face), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    private void showFinalDialog() {
        // The positive button opens MainTab from the application context and finishes this screen;
        // the negative one does nothing.
        loadingDialog.showOkDialog(getString(R.string.label_cannot_verify_face_end), new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                Intent intent = new Intent(getApplicationContext(), MainTab.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * faceId1 is the reference id, from ocrResponse or faceId, and faceId2 is the id detected in
     * the new photo. Only "isIdentical" set to true moves on: to MainTab's "individual_info" tab
     * when ocrEnabled, else to TakePhotoIdCardAndOwnerActivity. A false or missing flag, a parse
     * error or a request failure each reset the screen.
     */
    public void compareFaces(String referenceFaceId, String photoFaceId) {
        try {
            // The outer try covers only building the body and issuing the request; the response is
            // handled in the callback.
            JSONObject requestObject = new JSONObject();
            requestObject.put("faceId1", referenceFaceId);
            requestObject.put("faceId2", photoFaceId);
            ServiceUtils.sendRawRequest(TakePhotoOwnerSIMActivity.this, ApiUrls.verifyFacesUrl, ServiceUtils.Method.POST, new HashMap<>(), requestObject.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("isIdentical") && object.getBoolean("isIdentical")) {
                            Intent intent;
                            if (MyRegisApplication.ocrEnabled) {
                                intent = new Intent(TakePhotoOwnerSIMActivity.this, MainTab.class);
                                intent.putExtra("fragment", "individual_info");
                            } else {
                                intent = new Intent(TakePhotoOwnerSIMActivity.this, TakePhotoIdCardAndOwnerActivity.class);
                            }
                            // Starts the next screen without finishing this one, as the non-"1"
                            // branch of next() does.
                            startActivity(intent);
                        } else {
                            resetOnUiThread();
                        }
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage(), e);
                        // Unlike the detect callback, a parse error here does reset the screen.
                        resetOnUiThread();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e(logTag, e.getMessage(), e);
                    resetOnUiThread();
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_owner_sim);
        ButterKnife.bind(this);
        // loadingDialog must exist before onResume, whose call to next() shows it at once.
        loadingDialog = new DialogManager(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        attemptCount = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with faceImage set sends a new detect request and raises attemptCount,
        // including returns from CustomCamera and from screens started after a match.
        if (MyRegisApplication.faceImage != null) {
            next();
        }
    }
}
