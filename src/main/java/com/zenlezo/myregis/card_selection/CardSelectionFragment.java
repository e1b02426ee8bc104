/*
 * Runs the customer-identification step of a registration flow. The user picks individual or
 * corporate, chooses a card type from a list loaded from the server, captures the card by camera,
 * smart-card reader or document photo, and confirms the id number. Choices are written into static
 * fields of MyRegisApplication, which outlive this fragment and which onResume reads back. next()
 * validates in stages and may call the check-digit service for OCR-read citizen cards.
 * checkBlackList then shows a block dialog or launches the owner-photo activity. Network callbacks
 * switch to the UI thread before they touch views.
 */
package com.zenlezo.myregis.card_selection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.card_selection.h.CardSelectionResponse;
import com.zenlezo.myregis.idcard.TakePhotoIdCardActivity;
import com.zenlezo.myregis.idcard.TakePhotoIdCardAndOwnerActivity;
import com.zenlezo.myregis.idcard.TakePhotoOwnerSIMActivity;
import com.zenlezo.myregis.smartcard.CardReader;
import com.zenlezo.myregis.smartcard.CardParser;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.UserProfile;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is bound by ButterKnife in onCreateView. All click handlers and callbacks
 * assume that binding has already happened.
 */
public class CardSelectionFragment extends Fragment {

    /**
     * Tag shared by every Log call in this class, prefixed with the app name.
     */
    private final String logTag = "myRegis: " + CardSelectionFragment.class.getSimpleName();
    /**
     * Bound to the layoutUsbReader view. The type-selection listeners show or hide it to offer
     * card-reader capture for the chosen type.
     */
    @BindView(R.id.layoutUsbReader)
    LinearLayout layoutCardReader;

    @BindView(R.id.iconBuilding)
    ImageView iconBuilding;

    @BindView(R.id.iconUser)
    ImageView iconUser;
    @BindView(R.id.iconCamera)
    ImageView iconCamera;
    @BindView(R.id.iconCardReader)
    ImageView iconCardReader;

    @BindView(R.id.individual)
    LinearLayout individual;
    @BindView(R.id.corporate)
    LinearLayout corporate;
    @BindView(R.id.layoutIdCard)
    LinearLayout layoutIdCard;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvStep2)
    TextView tvStep2;
    @BindView(R.id.tvStep3)
    TextView tvStep3;
    @BindView(R.id.tvStep4)
    TextView tvStep4;

    /**
     * The id-number field. A successful card read disables it so the number read from the card
     * stays as read. The document, photo and card-reader handlers and any individual type
     * selection enable it again.
     */
    @BindView(R.id.etCardNumber)
    EditText etCardNumber;
    /**
     * Each completed type load replaces this spinner's adapter and listener. Whether it lists
     * individual or corporate types follows the last response that arrived.
     */
    @BindView(R.id.spinnerCardType)
    Spinner spinnerCardType;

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

    @BindView(R.id.labelBack)
    TextView labelBack;

    @BindView(R.id.labelNext)
    TextView labelNext;

    @BindView(R.id.labelIndividual)
    TextView labelIndividual;

    @BindView(R.id.labelCorporate)
    TextView labelCorporate;

    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;

    @BindView(R.id.center)
    LinearLayout center;

    @BindView(R.id.layoutDocument)
    LinearLayout layoutDocument;

    @BindView(R.id.iconBack)
    ImageView iconBack;

    @BindView(R.id.iconNext)
    ImageView iconNext;

    @BindView(R.id.iconPassport)
    ImageView iconPassport;

    /**
     * Step badges. setupLayout draws them as rounded outlines and marks step 2 as the current
     * step.
     */
    @BindView(R.id.step1)
    TextView step1;

    @BindView(R.id.step2)
    TextView step2;

    @BindView(R.id.step3)
    TextView step3;

    @BindView(R.id.step4)
    TextView step4;
    DialogManager dialogHelper;
    /**
     * Blocks a second card-reader connection while one is pending. cardReader sets it; the reader
     * callbacks, the end of connectCardReader and a failed setup clear it.
     */
    boolean readerBusy = false;
    PreferenceStore prefs;

    /**
     * Raw JSON arrays from the type endpoints, indexed by spinner position. Each element may carry
     * "code" and "desc_t", and missing keys are tolerated when read.
     */
    JSONArray individualTypes;
    JSONArray corporateTypes;

    /**
     * individualCode stays null until the spinner reports a selection, and next() refuses to
     * continue while it is null. Code "1" gets special handling: the 13-digit citizen-card prompt,
     * the check-digit call for OCR reads, and a hidden document option.
     */
    String individualCode;
    String individualDesc;
    String corporateCode;
    String corporateDesc;
    /**
     * Created fresh on each card-reader tap. It is dismissed by the reader callbacks or by
     * onReaderNotFound.
     */
    ProgressDialog progressDialog;

    /**
     * Built in code by setupLayout and added to the center layout. typeIcon switches between the
     * person and building drawables as the customer kind changes.
     */
    ImageView typeIcon;
    TextView fillDataLabel;

    /**
     * Draws the step badges. Step 2 gets a thick primary-coloured border and the others a thin
     * one. The 250 px radius is larger than a badge, so the corners become fully rounded ends.
     */
    private void setupLayout() {
        int border = 12;
        int radius = 250;
        int thinBorder = 5;

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setColor(Color.WHITE);
        gd.setStroke(border, getResources().getColor(R.color.colorPrimary));
        step2.setBackground(gd);

        // One GradientDrawable instance is shared by steps 1, 3 and 4, so any later change to it
        // shows on all three badges.
        gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setStroke(thinBorder, getResources().getColor(R.color.colorPrimary));
        gd.setColor(Color.WHITE);

        step1.setBackground(gd);
        step3.setBackground(gd);
        step4.setBackground(gd);

        step2.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));


        // Sizes are raw pixels: a 60 by 60 icon with a 12 px gap to its right before the label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
        params.setMargins(0, 0, 12, 0);

        typeIcon = new ImageView(getActivity());
        typeIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.person));
        typeIcon.setLayoutParams(params);

        fillDataLabel = new TextView(getActivity());
        fillDataLabel.setText(getString(R.string.label_fill_customer_data));
        fillDataLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        fillDataLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

        center.addView(typeIcon);
        center.addView(fillDataLabel);

        iconUser.setColorFilter(Color.WHITE);
        iconBuilding.setColorFilter(Color.WHITE);


        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4
                , fillDataLabel, label1, label2, spinnerCardType, labelBack, labelNext, labelIndividual, labelCorporate
        );
        ViewUtils.applyFont(getActivity(), label3, label4, label5, etCardNumber);

        // Runs last because selectIndividual sets typeIcon's drawable, and typeIcon is only
        // created above. It also puts the screen in individual mode and requests the individual
        // type list.
        selectIndividual();
    }

    /**
     * Bound to two views. Both hand control to the activity's back handling.
     */
    @OnClick({R.id.back, R.id.layoutBack})
    public void back() {
        getActivity().onBackPressed();
    }

    /**
     * Enables the number field and shows a progress dialog that an outside touch cannot close.
     * Unless a read is already pending, it marks the reader busy and schedules connectCardReader
     * one second later.
     */
    @OnClick(R.id.layoutCardReader)
    public void cardReader() {
        etCardNumber.setEnabled(true);

        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("กำลังอ่านข้อมูล...");
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the progress dialog undimmed.
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            if (readerBusy) {
                return;
            }

            readerBusy = true;

            // A Handler built without a Looper uses the current thread's looper. Here that is the
            // main thread, where click handlers run, so connectCardReader runs on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                connectCardReader();
            }, 1000);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
            readerBusy = false;
        }


    }


    /**
     * Opens the same capture activity as photoIdCard but sets readerMode to SELF. next() and
     * checkBlackList read that mode to pick their path.
     */
    @OnClick(R.id.layoutDocument)
    public void document() {
        etCardNumber.setEnabled(true);
        MyRegisApplication.readerMode = READER.SELF;
        Intent intent = new Intent(getActivity(), TakePhotoIdCardActivity.class);
        startActivity(intent);
    }

    /**
     * Validates in a fixed order. For individuals: a type is chosen, the number is non-empty, then
     * a card image exists. OCR reads of type "1" then detour through verifyIdentification, which
     * calls checkBlackList only if the check digit passes. Corporate entries need exactly 13
     * characters. Every other passing case goes straight to checkBlackList.
     */
    @OnClick({R.id.labelNext, R.id.layoutNext, R.id.next})
    public void next() {

        String identificationNumber = etCardNumber.getText().toString().trim();
        // Store the trimmed number before any validation. The check-digit success path sends
        // MyRegisApplication.identificationNumber to checkBlackList, not the field text. onResume also
        // refills the field from this value.
        MyRegisApplication.identificationNumber = identificationNumber;

        if (MyRegisApplication.isIndividual) {


            if (individualCode == null) {
                dialogHelper.showOkDialog("กรูณาเลือกประเภทบัตร", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }

            // An empty number gets a prompt built from the chosen type's description, or a fixed
            // 13-digit prompt when the code is "1".
            if (identificationNumber.equalsIgnoreCase("")) {
                String msg = "กรุณาระบุเลข" + individualDesc;
                if (individualCode.equalsIgnoreCase("1")) {
                    msg = "กรุณาระบุเลขบัตรประชาชน (13หลัก)";
                }


                dialogHelper.showOkDialog(msg, new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }


            // idCardImage is cleared every time a card type is selected. So a photo or card read
            // must happen after the type is chosen, or this check blocks.
            if (MyRegisApplication.idCardImage == null) {
                dialogHelper.showOkDialog("กรุณาเลือกข้อมูลจากการถ่ายรูปบัตรประชาชน หรือ อ่านข้อมูลจาก Card Reader", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }


            // Only citizen cards read by OCR get the server check digit. Card-reader reads and
            // self-captured documents skip it.
            if (MyRegisApplication.readerMode == READER.OCR && individualCode.equalsIgnoreCase("1")) {
                verifyIdentification();
                return;
            }

        } else {
            // The length test alone already rejects an empty entry. A 12- or 14-character entry
            // also shows the prompt built from label_card_number.
            if (identificationNumber.equalsIgnoreCase("") || identificationNumber.length() != 13) {
                dialogHelper.showOkDialog("กรุณา" + getString(R.string.label_card_number), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }
        }

        checkBlackList(identificationNumber);
    }

    /**
     * Individuals get camera capture in OCR mode. Corporate customers reuse document(), so a
     * corporate capture is recorded as SELF mode.
     */
    @OnClick(R.id.layoutIdCard)
    public void photoIdCard() {
        if (MyRegisApplication.isIndividual) { // Individual
            etCardNumber.setEnabled(true);
            MyRegisApplication.readerMode = READER.OCR;
            Intent intent = new Intent(getActivity(), TakePhotoIdCardActivity.class);
            startActivity(intent);
        } else { // Corporate

            document();

        }

    }

    /**
     * Sets the corporate hint, swaps the highlighted option, requests the corporate list and
     * switches to the building icon. The list arrives asynchronously, so isIndividual changes
     * before the spinner does. Until the response lands, the spinner still shows the previous
     * list.
     */
    @OnClick(R.id.layoutCorporate)
    public void selectCorporate() {
        etCardNumber.setHint("ระบุทะเบียนเลขที่ (13หลัก)");

        individual.setBackground(getResources().getDrawable(R.drawable.corner_radius_10_dark_grey));
        corporate.setBackground(getResources().getDrawable(R.drawable.corner_radius_10_primary));

        loadCorporateTypes();
        // A static flag read by next() and checkBlackList to choose validation rules and the next
        // activity.
        MyRegisApplication.isIndividual = false; // Isn't Individual

        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.building));
    }

    /**
     * The individual counterpart of selectCorporate. It sets the generic hint and person icon and
     * requests the individual type list.
     */
    @OnClick(R.id.layoutIndividual)
    public void selectIndividual() {
        etCardNumber.setHint("เลขที่บัตร");

        individual.setBackground(getResources().getDrawable(R.drawable.corner_radius_10_primary));
        corporate.setBackground(getResources().getDrawable(R.drawable.corner_radius_10_dark_grey));

        loadIndividualTypes();
        MyRegisApplication.isIndividual = true; // Is Individual

        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.person));

    }

    /**
     * Binds views, then creates the dialog and preference helpers before setupLayout runs.
     * setupLayout already requests the individual list through selectIndividual, so the call after
     * it sends a second request. The response handled last installs the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_selection, container, false);
        ButterKnife.bind(this, view);

        Context context = getContext();
        dialogHelper = new DialogManager(getActivity());
        prefs = new PreferenceStore(context);

        setupLayout();
        loadIndividualTypes();

        // onResume runs after this and resets clickability from idCardDone and idCardImage.
        layoutNext.setClickable(false);

        return view;
    }

    /**
     * Runs on the UI thread when connect yields no reader. It shows the USB reader dialog and
     * closes the progress dialog.
     */
    private void onReaderNotFound() {
        showUsbReaderDialog();
        progressDialog.dismiss();
    }

    /**
     * Connects through CardReader with a listener and stores the returned reader in
     * MyRegisApplication.cardReader. A null return means no reader was found. readerBusy is
     * cleared once connect returns, and the listener clears it again when a card outcome arrives.
     */
    private void connectCardReader() {

        MyRegisApplication.cardReader = CardReader.connect(getActivity(), "", new CardReader.CardReaderListener() {
            @Override
            public void onCardRead(CardReader cardReader) {
                readerBusy = false;
                MyRegisApplication.readerMode = READER.CARD_READER;
                MyRegisApplication.cardReader = cardReader;

                CardParser parser = new CardParser(cardReader);
                if (parser.isValid()) {
                    MyRegisApplication.cardListener = parser.getCardInfo();
                    MyRegisApplication.idCardImage = parser.getPhoto();


                    if (MyRegisApplication.cardListener != null) {
                        // next() later overwrites identificationNumber from the field. The field
                        // now holds the same card number, so the value survives.
                        MyRegisApplication.identificationNumber = MyRegisApplication.cardListener.cardNumber;
                        etCardNumber.setText(MyRegisApplication.cardListener.cardNumber);
                        // Locked so the number read from the card is the one next() reads.
                        // Choosing another capture method enables the field again.
                        etCardNumber.setEnabled(false);
                        layoutNext.setClickable(true);

                        Intent intent = new Intent(getActivity(), TakePhotoIdCardActivity.class);
                        startActivity(intent);
                    }

                    hideProgressDialog();
                } else {
                    getActivity().runOnUiThread(() -> hideProgressDialogOnFailure());
                }
            }


            @Override
            public void onCardFailed(CardReader cardReader) {
                MyRegisApplication.cardReader = null;
                readerBusy = false;
                getActivity().runOnUiThread(() -> hideProgressDialog());
            }

            // Both helpers only dismiss the progress dialog. They are kept separate for the
            // valid-card and invalid-card paths.
            private void hideProgressDialog() {
                progressDialog.dismiss();
            }

            private void hideProgressDialogOnFailure() {
                progressDialog.dismiss();
            }
        });


        // A null reader after connect counts as no device attached. The USB reader dialog is
        // posted to the UI thread.
        if (MyRegisApplication.cardReader == null) {
            getActivity().runOnUiThread(() -> onReaderNotFound());
        }

        readerBusy = false;
    }

    /**
     * Runs when returning from the capture activities. It restores Next and the number field from
     * the shared static state, and recreates the helpers if they are missing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (prefs == null) {
            prefs = new PreferenceStore(getContext());
        }

        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getContext());
        }


        // Next is clickable if an earlier step set idCardDone, or once a card image exists from a
        // photo or card read.
        layoutNext.setClickable(MyRegisApplication.idCardDone);

        if (MyRegisApplication.idCardImage != null) {
            layoutNext.setClickable(true);
        }


        // The OCR id fills the field first. A non-empty identificationNumber then overrides it, so the last
        // typed or card-read number wins.
        if (MyRegisApplication.ocrResponse != null) {
            try {

                // Expects ocrResponse to hold an optional "ocrProcessed" object with an optional
                // "id". Missing keys are skipped. If "ocrProcessed" is not an object,
                // getJSONObject throws, and the log call in the catch also skips the
                // identificationNumber override below.
                if (MyRegisApplication.ocrResponse.has("ocrProcessed")) {
                    JSONObject ocrProcessed = MyRegisApplication.ocrResponse.getJSONObject("ocrProcessed");

                    if (ocrProcessed.has("id")) {
                        String id = ocrProcessed.getString("id");
                        etCardNumber.setText(id);
                    }

                }


                if (MyRegisApplication.identificationNumber != null && !MyRegisApplication.identificationNumber.equalsIgnoreCase("")) {
                    etCardNumber.setText(MyRegisApplication.identificationNumber);
                }

            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }

        }
    }

    /**
     * Sends a GET for corporate types with the user's token as Authorization. On success it parses
     * the array on the UI thread, labels each entry with "desc_t" or "-" when that key is absent,
     * and installs the adapter and selection listener. An empty array changes nothing. A failure
     * is only logged.
     */
    public void loadCorporateTypes() {
        UserProfile userProfile = new UserProfile().loadUser(getActivity());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userProfile.getTokenKey());

        ServiceUtils.sendRequest(getActivity(), ApiUrls.idTypeCorporateUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            corporateTypes = new JSONArray(response);


                            if (corporateTypes.length() > 0) {
                                String[] items = new String[corporateTypes.length()];
                                for (int i = 0; i < corporateTypes.length(); i++) {
                                    JSONObject jsonObject = corporateTypes.getJSONObject(i);
                                    String label = jsonObject.has("desc_t") ? jsonObject.getString("desc_t") : "-";
                                    items[i] = label;
                                }

                                // Styles both the closed spinner row and the drop-down rows with
                                // the primary colour and app font. Drop-down rows are built
                                // through getView, so they use the same simple_list_item_1 layout.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items) {
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        TextView text = (TextView) view;
                                        text.setTextColor(getResources().getColor(R.color.colorPrimary));

                                        ViewUtils.applyFont(getContext(), text);
                                        return view;
                                    }


                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        TextView text = (TextView) view;
                                        text.setTextColor(getResources().getColor(R.color.colorPrimary));

                                        ViewUtils.applyFont(getContext(), text);

                                        return view;
                                    }
                                };


                                spinnerCardType.setAdapter(adapter);
                                spinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        if (corporateTypes != null) {
                                            try {

                                                // Spinner positions come from the items array built
                                                // from this same JSONArray. A position from that
                                                // list is therefore a valid index into it.
                                                JSONObject selectedItem = (corporateTypes.length() >= position) ? corporateTypes.getJSONObject(position) : null;

                                                if (selectedItem != null) {
                                                    corporateCode = selectedItem.has("code") ? selectedItem.getString("code") : null;
                                                    corporateDesc = selectedItem.has("desc_t") ? selectedItem.getString("desc_t") : null;
                                                    MyRegisApplication.idCardImage = null;


                                                    MyRegisApplication.cardTypeDesc = corporateDesc;
                                                    MyRegisApplication.cardType = corporateCode;

                                                    // The capture label becomes the take_photo text
                                                    // followed directly by the type description, with no
                                                    // separator.
                                                    label3.setText(String.format("%s%s", getString(R.string.take_photo), corporateDesc));
                                                }


                                                // For any corporate selection, photo capture is
                                                // shown and the card-reader option is hidden,
                                                // whether or not an item was found.
                                                layoutIdCard.setVisibility(View.VISIBLE);
                                                layoutCardReader.setVisibility(View.GONE);
                                            } catch (JSONException e) {
                                                Log.e(logTag, e.getMessage(), e);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage(), e);
                        }
                    }
                });

            }

            @Override
            public void onFailure(Exception error) {
                Log.e(logTag, error.getMessage(), error);
            }
        });
    }

    /**
     * Requires exactly 13 characters in the field. It posts channel, device-derived extId, userId
     * and the number as a raw JSON body to the check-digit URL, with a loading dialog shown. A
     * "true" result leads to checkBlackList. Any other result, or a missing result, shows the
     * wrong-id message. A network failure only closes the loading dialog.
     */
    @SuppressLint("MissingPermission")
    public void verifyIdentification() {
        String identification = etCardNumber.getText().toString().trim();


        if (identification.length() != 13) {
            dialogHelper.showOkDialog("กรุณาระบุเลขบัตรประชาชน (13)", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;
        }

        try {

            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);


            UserProfile userProfile = new UserProfile().loadUser(getActivity());
            JSONObject data = new JSONObject();
            data.put("channel", "PM-Mobile");
            data.put("extId", DeviceUtils.getAndroidId(getActivity(), telephonyManager));
            data.put("userId", userProfile.getUserId());
            data.put("identificationNumber", identification);

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", userProfile.getTokenKey());

            dialogHelper.showLoadingDialog();

            ServiceUtils.sendRawRequest(getActivity(), ApiUrls.checkDigitUrl, ServiceUtils.Method.POST, headers, data.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(final String response) {
                    // The loading dialog is dismissed from the callback thread, before parsing
                    // moves to the UI thread.
                    dialogHelper.dismissDialog();

                    getActivity().runOnUiThread(() -> handleVerifyResponse(response));
                }

                private void handleVerifyResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("result")) {
                            // Android's org.json getString converts a boolean to text. So both a
                            // JSON true and the string "true" pass the case-insensitive test.
                            String result = jsonObject.getString("result");

                            if (result.equalsIgnoreCase("true")) {
                                // identificationNumber holds the same trimmed text that next() read from the
                                // field.
                                checkBlackList(MyRegisApplication.identificationNumber);
                            } else {
                                showWrongIdCardMessage();
                            }
                        } else {
                            showWrongIdCardMessage();
                        }
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage(), e);
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    dialogHelper.dismissDialog();
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }


    /**
     * Mirrors loadCorporateTypes for individual types, with the same labelling and adapter
     * styling. Here a request failure is ignored without logging. The selection listener also
     * drives which capture options are visible.
     */
    public void loadIndividualTypes() {
        UserProfile userProfile = new UserProfile().loadUser(getActivity());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userProfile.getTokenKey());

        ServiceUtils.sendRequest(getActivity(), ApiUrls.personalCardTypeUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            individualTypes = new JSONArray(response);


                            if (individualTypes.length() > 0) {
                                String[] items = new String[individualTypes.length()];
                                for (int i = 0; i < individualTypes.length(); i++) {
                                    JSONObject jsonObject = individualTypes.getJSONObject(i);
                                    String label = jsonObject.has("desc_t") ? jsonObject.getString("desc_t") : "-";
                                    items[i] = label;
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items) {
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        TextView text = (TextView) view;
                                        text.setTextColor(getResources().getColor(R.color.colorPrimary));

                                        ViewUtils.applyFont(getContext(), text);
                                        return view;
                                    }


                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        TextView text = (TextView) view;
                                        text.setTextColor(getResources().getColor(R.color.colorPrimary));

                                        ViewUtils.applyFont(getContext(), text);

                                        return view;
                                    }
                                };


                                spinnerCardType.setAdapter(adapter);
                                spinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                                        if (individualTypes != null) {
                                            try {

                                                // As with corporate types, the position comes from
                                                // the items array built from this array, so it
                                                // indexes a real element.
                                                JSONObject selectedItem = (individualTypes.length() >= position) ? individualTypes.getJSONObject(position) : null;

                                                // The field is enabled on every selection, including
                                                // one that finds no item. This undoes a lock left by
                                                // an earlier card read.
                                                etCardNumber.setEnabled(true);

                                                if (selectedItem != null) {
                                                    individualCode = selectedItem.has("code") ? selectedItem.getString("code") : null;
                                                    individualDesc = selectedItem.has("desc_t") ? selectedItem.getString("desc_t") : null;
                                                    MyRegisApplication.idCardImage = null;


                                                    MyRegisApplication.cardTypeDesc = individualDesc;
                                                    MyRegisApplication.cardType = individualCode;

                                                    label3.setText(String.format("%s%s", getString(R.string.take_photo), individualDesc));


                                                    // All three capture options are shown first, then
                                                    // narrowed. Code "1" hides document capture. Codes
                                                    // "3", "9" and "10" also hide the card reader,
                                                    // leaving only photo capture. Example: code "3"
                                                    // leaves just layoutIdCard. Any other code keeps all
                                                    // three options.
                                                    layoutIdCard.setVisibility(View.VISIBLE);
                                                    layoutCardReader.setVisibility(View.VISIBLE);
                                                    layoutDocument.setVisibility(View.VISIBLE);

                                                    if (individualCode.equalsIgnoreCase("1")) {
                                                        layoutDocument.setVisibility(View.GONE);
                                                    } else if (individualCode.equalsIgnoreCase("3") || individualCode.equalsIgnoreCase("9") || individualCode.equalsIgnoreCase("10")) {
                                                        layoutCardReader.setVisibility(View.GONE);
                                                        layoutDocument.setVisibility(View.GONE);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                Log.e(logTag, e.getMessage(), e);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage(), e);
                        }
                    }
                });

            }

            @Override
            public void onFailure(Exception error) {

            }
        });
    }

    /**
     * Sizes the dialog to the full screen width and three fifths of its height. Example: a
     * 1920-pixel-tall screen gives 1920 / 5 = 384, times 3 = 1152 pixels. Cancel closes the
     * dialog.
     */
    public void showUsbReaderDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightFifth = metrics.heightPixels / 5;
        int screenWidth = metrics.widthPixels;

        final Dialog dialog = new Dialog(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_alert_usb_reader, null);


        TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);
        TextView tvConfirmDetail = dialogView.findViewById(R.id.tvConfirmDetail);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        LinearLayout layoutCircle = dialogView.findViewById(R.id.layoutCircle);


        GradientDrawable gd = new GradientDrawable();
        // The 250 px corner radius rounds the small white circle layout fully.
        gd.setCornerRadius(250);
        gd.setColor(Color.WHITE);
        layoutCircle.setBackground(gd);


        ViewUtils.applyFont(getActivity(), tvConfirm, tvConfirmDetail, tvCancel);

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(screenWidth, heightFifth * 3);
        dialog.show();

    }

    /**
     * Sends a GET with no headers to the blacklist URL and parses the body with Gson. A "FAILED"
     * status, in any case, shows the block dialog on the UI thread. Otherwise, a set reader mode
     * opens the next activity: owner-with-SIM photo for individuals, or the card-and-owner photo
     * activity for corporate customers. Network failures are ignored.
     */
    public void checkBlackList(String identificationNumber) {
        // The service class comes from the SERVICE_CLASS preference, defaulting to empty. The URL
        // template takes the id number first and the service class second.
        String serviceClass = prefs.getString("SERVICE_CLASS", "");
        // The format placeholders in blockBlacklistVerifyUrl must accept the id number first and
        // the service class second.
        String callCheckBlockBlackUrl = String.format(ApiUrls.blockBlacklistVerifyUrl, identificationNumber, serviceClass);

        ServiceUtils.sendRequest(getContext(), callCheckBlockBlackUrl, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(logTag, "Response block,blackList: " + response);
                Gson gson = new Gson();

                // A null parse result, which Gson returns for an empty body, takes the else branch
                // below.
                CardSelectionResponse cardSelectionResponse = gson.fromJson(response, CardSelectionResponse.class);
                if (cardSelectionResponse != null && "FAILED".equalsIgnoreCase(cardSelectionResponse.getStatus())) {
                    ((Activity) Objects.requireNonNull(getContext())).runOnUiThread(() -> {
                        // Code and id number stay empty unless the response lists at least one
                        // customer block. In that case the first block's code and this id are
                        // passed on.
                        String code = "";
                        String idNumber = "";
                        if (cardSelectionResponse.getCustomerBlock() != null && !cardSelectionResponse.getCustomerBlock().isEmpty()) {
                            code = cardSelectionResponse.getCustomerBlock().get(0).getCode();
                            idNumber = identificationNumber;
                        }
                        // A non-blank errMsg, judged after trimming, is shown untrimmed. A blank
                        // one is replaced by the fixed fallback text.
                        dialogHelper.showBlockBlacklistDialog(getContext(), !"".equalsIgnoreCase(cardSelectionResponse.getErrMsg().trim()) ? cardSelectionResponse.getErrMsg() : "ไม่สามารถตรวจสอบระบบ XXX ได้ (40) [Waiting wording]", idNumber, code);
                    });
                } else {
                    // readerMode is SELF after document(), OCR after photoIdCard for individuals,
                    // and CARD_READER after a card read. Any other value, including unset,
                    // launches nothing.
                    if (MyRegisApplication.readerMode == READER.OCR ||
                            MyRegisApplication.readerMode == READER.SELF ||
                            MyRegisApplication.readerMode == READER.CARD_READER) {

                        Intent intent;
                        if (MyRegisApplication.isIndividual) {
                            intent = new Intent(getActivity(), TakePhotoOwnerSIMActivity.class);
                        } else {
                            intent = new Intent(getActivity(), TakePhotoIdCardAndOwnerActivity.class);
                            // Corporate customers open the combined card-and-owner activity, with
                            // a "success" extra of 0.
                            intent.putExtra("success", 0);
                        }
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                /*ไม่ต้องทำอะไร*/
            }
        });
    }

    /**
     * Shows the label_wrong_idcard message with empty callbacks, so the dialog simply closes. It
     * does nothing when dialogHelper has not been created.
     */
    public void showWrongIdCardMessage() {

        if (dialogHelper != null) {
            dialogHelper.showOkDialog(getString(R.string.label_wrong_idcard), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

}
