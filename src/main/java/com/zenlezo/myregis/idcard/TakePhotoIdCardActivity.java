/*
 * Runs the ID-card capture step of a registration flow. The user photographs a card through
 * CustomCamera and previews it, and on Next the image is handled according to
 * MyRegisApplication.readerMode: it is accepted as is, posted to detectFacesUrl to get a faceId,
 * or posted to a card-type-specific URL for OCR verification. Data moves through static fields of
 * MyRegisApplication rather than through intent results: the camera leaves the bitmap in
 * idCardImage, onResume watermarks and previews it, and the response handlers write faceId,
 * ocrResponse, cardData and idCardDone before finishing. attemptCount is raised before each
 * request; it decides whether a failed read offers a retry or ends the step, and onBackPressed
 * uses it to choose between a plain back and a return to the main tabs.
 */
package com.zenlezo.myregis.idcard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.zenlezo.myregis.card.OcrResult;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ImageEncoder;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.utils.Watermark;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakePhotoIdCardActivity extends AppCompatActivity {
    /**
     * Tag passed to every Log call in this activity; the prefix groups this app's entries
     * together.
     */
    public final String logTag = "myRegis: " + TakePhotoIdCardActivity.class.getSimpleName();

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
    @BindView(R.id.iconCamera)
    ImageView iconCamera;
    @BindView(R.id.iconDoc)
    ImageView iconDoc;
    @BindView(R.id.labelCamera)
    TextView labelCamera;
    @BindView(R.id.layoutCamera)
    LinearLayout layoutCamera;
    @BindView(R.id.imageIdcard)
    ImageView imageIdcard;
    @BindView(R.id.iconBack)
    ImageView iconBack;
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
    /**
     * Not bound from the layout: setupViews creates this label in code and adds it to the center
     * container.
     */
    TextView takePhotoLabel;
    @BindView(R.id.preview)
    ImageView preview;

    /**
     * Counts the requests sent from this activity instance, raised just before each POST in both
     * the card-reader and OCR paths. A value of 1 means a failed read still allows a retry. A
     * value of 2 ends the step and, for card types other than "1", makes onBackPressed return to
     * the main tabs.
     */
    int attemptCount = 0;

    /**
     * Created in onCreate after binding and used for the loading, OK and warning dialogs, so it
     * exists before setupViews or any click handler runs.
     */
    DialogManager dialogHelper;

    /**
     * Each bottom-bar handler opens MainTab without finishing this activity. Home adds no extra;
     * the other three add a "fragment" extra naming the tab to open.
     */
    @OnClick(R.id.relativeHome)
    public void clickHome() {
        startActivity(new Intent(this, MainTab.class));
    }

    @OnClick(R.id.relativeInProcess)
    public void clickProcess() {
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("fragment", "process");
        startActivity(intent);
    }

    @OnClick(R.id.relativeCompleted)
    public void clickCompleted() {
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("fragment", "completed");
        startActivity(intent);
    }

    @OnClick(R.id.relativeSettings)
    public void clickSettings() {
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("fragment", "setting");
        startActivity(intent);
    }

    /**
     * Used in card-reader mode: posts the stored bitmap as base64 JSON to detectFacesUrl with
     * empty headers. A JSON array whose first element has faceId stores that value and finishes;
     * anything else shows a message chosen by attemptCount. Example: the first failed response
     * leaves attemptCount at 1, shows the retry message and keeps the image for another Next. The
     * second raises it to 2, clears the image, and the dialog's OK calls onBackPressed.
     */
    private void submitCardReaderImage() {
        try {
            String base64Image = ImageEncoder.encodeBase64(MyRegisApplication.idCardImage);

            JSONObject detectFaceData = new JSONObject();
            detectFaceData.put("image", base64Image);

            HashMap<String, String> headers = new HashMap<>();
            // Raised before sending, so both callbacks see the number of this request, including
            // when the request fails in transport.
            attemptCount++;

            ServiceUtils.sendRawRequest(this, ApiUrls.detectFacesUrl, ServiceUtils.Method.POST, headers, detectFaceData.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.has("faceId")) {
                                MyRegisApplication.faceId = jsonObject.getString("faceId");
                                // Returns to the previous screen, with the faceId left in
                                // MyRegisApplication.
                                finish();
                                return;
                            }
                        }
                        // Reached for an empty array or a first element without faceId.
                        String retryMsg = attemptCount == 1 ? "ไม่สามารถอ่านข้อมูลบัตรประชาชนได้ กรุณาลองอีกครั้ง" : "ไม่สามารถอ่านข้อมูลบัตรประชาชนได้";
                        if (attemptCount != 1) {
                            // From the second failure on the bitmap is dropped, so a later Next
                            // has no image to submit.
                            MyRegisApplication.idCardImage = null;
                        }
                        runOnUiThread(() -> dialogHelper.showOkDialog(retryMsg, new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                                if (attemptCount == 2) {
                                    onBackPressed();
                                }
                            }

                            @Override
                            public void onNegative() {
                            }
                        }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // dismissDialog runs in every success-callback outcome, including an
                        // exception while parsing the array.
                        dialogHelper.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    // A transport failure only shows a warning; the image is kept even though
                    // attemptCount was already raised for this request.
                    runOnUiThread(() -> {
                        dialogHelper.dismissDialog();
                        dialogHelper.showWarningDialog(getString(R.string.label_not_detect_idcard), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                    });
                }
            });
        } catch (Exception e) {
            // Encoding or building the JSON can throw before any request is sent; then only the
            // stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Styles the four-step indicator with step 2 as current, adds the take-photo label, wires the
     * camera button and adjusts the screen for the reader mode. In card-reader mode the bitmap
     * already in idCardImage is shown at once, Back and Next appear, and the camera button is
     * disabled because no photo is taken here.
     */
    private void setupViews() {
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setCornerRadius(250f);

        gd2.setColor(Color.WHITE);
        // A 12 px stroke, against 5 px on the other steps, marks step 2 as the active one.
        gd2.setStroke(12, getResources().getColor(R.color.colorPrimary));

        step2.setBackground(gd2);

        GradientDrawable gd1 = new GradientDrawable();
        gd1.setCornerRadius(250f);
        gd1.setStroke(5, getResources().getColor(R.color.colorPrimary));
        gd1.setColor(Color.WHITE);

        // One drawable object backs all three inactive step views.
        step1.setBackground(gd1);
        step3.setBackground(gd1);
        step4.setBackground(gd1);

        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));

        takePhotoLabel = new TextView(this);
        takePhotoLabel.setText(getString(R.string.label_take_photo));
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        takePhotoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_label_toolbar_size));
        takePhotoLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(takePhotoLabel);

        iconCamera.setColorFilter(Color.WHITE);

        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        // Other reader modes keep the default capture layout until onResume finds a captured
        // image.
        if (MyRegisApplication.readerMode == READER.SELF) {
            iconDoc.setImageDrawable(getDrawable(R.drawable.document));
        } else if (MyRegisApplication.readerMode == READER.CARD_READER) {
            imageIdcard.setImageBitmap(MyRegisApplication.idCardImage);

            iconDoc.setVisibility(View.GONE);
            layoutBack.setVisibility(View.VISIBLE);
            layoutNext.setVisibility(View.VISIBLE);

            layoutCamera.setBackground(null);
            iconCamera.setVisibility(View.GONE);
            labelCamera.setVisibility(View.GONE);
            layoutCamera.setOnClickListener(null);
        }

        ViewUtils.applyFont(this, labelCamera);
        ViewUtils.applyFont(this, iconCamera);

        ViewUtils.applyFont(this,
                step1, step2, step3, step4,
                tvStep1, tvStep2, tvStep3, tvStep4,
                takePhotoLabel, labelPicture,
                labelCamera,
                labelNext, labelBack
        );
    }

    /**
     * Handles the system back key and both the back layout and the back button. After the second
     * request for a card type other than "1", it runs clearState, opens MainTab and finishes this
     * task's stacked activities so the flow restarts; otherwise it does a plain back. Example:
     * cardType "3" with attemptCount 2 goes to the main tabs, while cardType "1" with attemptCount
     * 2 just goes back.
     */
    @OnClick({R.id.layoutBack, R.id.back})
    @Override
    public void onBackPressed() {
        if (!MyRegisApplication.cardType.equalsIgnoreCase("1") && attemptCount == 2) {
            Intent intent = new Intent(this, MainTab.class);
            MyRegisApplication.clearState();
            startActivity(intent);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading dialog, then acts on readerMode. SELF marks the card done and goes back
     * without a request; attemptCount stays 0 there, so onBackPressed takes the plain path.
     * CARD_READER hands off to submitCardReaderImage. Any other mode posts the image to a URL
     * chosen by cardType. With no stored image, nothing follows the loading dialog.
     */
    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {
        try {

            dialogHelper.showLoadingDialog();

            if (MyRegisApplication.idCardImage != null) {

                if (MyRegisApplication.readerMode == READER.SELF) {
                    MyRegisApplication.idCardDone = true;
                    onBackPressed();
                } else if (MyRegisApplication.readerMode == READER.CARD_READER) {
                    submitCardReaderImage();
                } else {

                    String base64Image = ImageEncoder.encodeBase64(MyRegisApplication.idCardImage);
                    JSONObject verifyUserData = new JSONObject();
                    verifyUserData.put("image", base64Image);

                    // cardType "1" and any unknown value both go to readThaiIdUrl; "3", "9" and
                    // "10" each have their own endpoint.
                    String callServiceUrl = "";
                    if (MyRegisApplication.cardType.equalsIgnoreCase("1")) {
                        callServiceUrl = ApiUrls.readThaiIdUrl;
                    } else if (MyRegisApplication.cardType.equalsIgnoreCase("3")) {
                        callServiceUrl = ApiUrls.verifyPassportUrl;
                    } else if (MyRegisApplication.cardType.equalsIgnoreCase("9")) {
                        callServiceUrl = ApiUrls.verifyWorkPermitUrl;
                    } else if (MyRegisApplication.cardType.equalsIgnoreCase("10")) {
                        callServiceUrl = ApiUrls.verifyNonThaiIdUrl;
                    } else {
                        callServiceUrl = ApiUrls.readThaiIdUrl;
                    }

                    HashMap<String, String> headers = new HashMap<>();
                    // Raised before the request, the same as in submitCardReaderImage.
                    attemptCount++;

                    ServiceUtils.sendRawRequest(getApplicationContext(), callServiceUrl, ServiceUtils.Method.POST, headers, verifyUserData.toString(), new ServiceUtils.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Stored before verified is checked, so an unverified response is
                                // kept too.
                                MyRegisApplication.ocrResponse = json;

                                // A response without a verified key counts as a failure.
                                if (json.has("verified") && json.getBoolean("verified")) {
                                    MyRegisApplication.idCardDone = true;
                                    MyRegisApplication.cardData = new OcrResult(json);
                                    finish();
                                } else {
                                    // The UI reset is posted with runOnUiThread, while the finally
                                    // below dismisses the dialog straight away.
                                    runOnUiThread(() -> {
                                        // Back to the empty capture state so the card can be photographed again
                                        preview.setVisibility(View.GONE);
                                        imageIdcard.setImageBitmap(null);
                                        iconDoc.setVisibility(View.VISIBLE);
                                        layoutBack.setVisibility(View.GONE);
                                        layoutNext.setVisibility(View.GONE);
                                        layoutCamera.setBackground(getDrawable(R.drawable.button_primary_radius30));
                                        iconCamera.setVisibility(View.VISIBLE);
                                        labelCamera.setVisibility(View.VISIBLE);
                                        layoutCamera.setOnClickListener(v -> takePhoto());

                                        String msg = "";
                                        DialogManager.DialogCallback cb = null;

                                        // On the first failure the image is dropped so the user
                                        // has to retake it, and the dialog only informs. Later
                                        // failures keep the image and end the step through the OK
                                        // handler.
                                        if (attemptCount == 1) {
                                            MyRegisApplication.idCardImage = null;

                                            // msg stays empty in OCR mode for any card type other
                                            // than "1", "3", "9" or "10".
                                            if (MyRegisApplication.readerMode == READER.OCR) {
                                                if (MyRegisApplication.cardType.equalsIgnoreCase("1")) {
                                                    msg = "ไม่สามารถอ่านข้อมูลบัตรประชาชนได้ กรุณาลองอีกครั้ง";
                                                } else if (MyRegisApplication.cardType.equalsIgnoreCase("3")) {
                                                    msg = "ไม่สามารถอ่านข้อมูลหนังสือเดินทางได้ กรุณาลองใหม่อีกครั้ง";
                                                } else if (MyRegisApplication.cardType.equalsIgnoreCase("9")) {
                                                    msg = "ไม่สามารถอ่านข้อมูลบัตรต่างด้าวได้ กรุณาลองใหม่อีกครั้ง";
                                                } else if (MyRegisApplication.cardType.equalsIgnoreCase("10")) {
                                                    msg = "ไม่สามารถอ่านข้อมูลบัตรแรงงานต่างด้าว(Work Permit)ได้ กรุณาลองใหม่อีกครั้ง";
                                                }
                                                dialogHelper.showOkDialog(msg, new DialogManager.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                    }
                                                });
                                            } else {
                                                MyRegisApplication.idCardImage = null;
                                                // Modes other than SELF, CARD_READER and OCR get the
                                                // generic not-detected message.
                                                msg = getString(R.string.label_not_detect_idcard);
                                                cb = new DialogManager.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                    }
                                                };
                                                dialogHelper.showOkDialog(msg, cb);
                                            }
                                        } else {
                                            // Card type "1" is still marked done, so the flow goes
                                            // on without an OCR read. Other types are marked not
                                            // done, and with attemptCount at 2 the OK handler's
                                            // onBackPressed then returns to the main tabs.
                                            if (MyRegisApplication.cardType.equalsIgnoreCase("1")) {
                                                MyRegisApplication.idCardDone = true;
                                                msg = "ไม่สามารถอ่านข้อมูลบัตรประชาชนได้";
                                            } else {
                                                msg = "ประเภทบัตรไม่ถูกต้องตามกำหนด กรุณาทำรายการใหม่";
                                                MyRegisApplication.idCardDone = false;
                                            }
                                            dialogHelper.showOkDialog(msg, new DialogManager.DialogCallback() {
                                                @Override
                                                public void onPositive() {
                                                    onBackPressed();
                                                }

                                                @Override
                                                public void onNegative() {
                                                }
                                            });
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Parse and UI errors are only logged; the finally still calls
                                // dismissDialog.
                                Log.e(logTag, e.getMessage(), e);
                            } finally {
                                dialogHelper.dismissDialog();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // A transport failure shows a warning only; the image and the preview
                            // stay as they were.
                            Log.i(logTag, "onFail()");
                            Log.e(logTag, e.getMessage(), e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialogHelper.dismissDialog();
                                    dialogHelper.showWarningDialog(getString(R.string.label_not_detect_idcard), new DialogManager.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Catches encoding or JSON errors raised before any request and shows their message in
            // a warning dialog.
            Log.e(logTag, e.getMessage(), e);
            dialogHelper.showWarningDialog(e.getMessage(), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks up every bound view by id.
        setContentView(R.layout.activity_take_photo_id_card);

        ButterKnife.bind(this);

        dialogHelper = new DialogManager(this);

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only logs: no state is saved here, because the capture state lives in
        // MyRegisApplication.
        Log.i(logTag, "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs at start and again on each return from CustomCamera. Card-reader mode is left out
        // because setupViews already shows its image.
        if (MyRegisApplication.idCardImage != null && MyRegisApplication.readerMode != READER.CARD_READER) {

            // The watermarked bitmap replaces the stored reference, once for each new capture:
            // skipWatermark then stays true until CustomCamera stores the next ID card image.
            if (!MyRegisApplication.skipWatermark) {
                // Add watermark
                MyRegisApplication.idCardImage = new Watermark(this).addWatermark(MyRegisApplication.idCardImage);
                MyRegisApplication.skipWatermark = true;
            }

            // Switches to preview mode: the card is shown, Back and Next are visible and the
            // camera button does nothing, while a tap on the card image starts a retake.
            preview.setVisibility(View.VISIBLE);
            imageIdcard.setImageBitmap(MyRegisApplication.idCardImage);

            iconDoc.setVisibility(View.GONE);
            layoutBack.setVisibility(View.VISIBLE);
            layoutNext.setVisibility(View.VISIBLE);

            layoutCamera.setBackground(null);
            iconCamera.setVisibility(View.GONE);
            labelCamera.setVisibility(View.GONE);

            layoutCamera.setOnClickListener(null);

            if (MyRegisApplication.readerMode != READER.CARD_READER) {
                imageIdcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
            }
        }
    }

    /**
     * Opens the camera with type "idcard". The photo does not come back as an activity result;
     * onResume reads it from MyRegisApplication.idCardImage.
     */
    public void takePhoto() {
        Intent intent = new Intent(this, CustomCamera.class);
        intent.putExtra("type", "idcard");
        startActivity(intent);
    }
}
