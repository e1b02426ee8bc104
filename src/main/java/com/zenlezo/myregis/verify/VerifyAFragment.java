/*
 * Builds the last confirmation screen of a customer registration and submits the order. Data comes
 * mostly from static fields of MyRegisApplication set by earlier screens, plus a login profile
 * kept in PreferenceStore. onCreateView binds the views, then populateViews copies that state into
 * fields, address summaries and a two-column image grid, stamping the ID card image once. When the
 * employee reference field loses focus, verifyEmpRef checks the code by GET and either shows a
 * dialog or swaps in a new instance of this fragment carrying the code. next() turns the same
 * state into one JSON order with base64 images and POSTs it, with the shared dialog showing
 * progress until a result dialog replaces it.
 */
package com.zenlezo.myregis.verify;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.SigninActivity;
import com.zenlezo.myregis.authen.login.LoginProfile;
import com.zenlezo.myregis.card.ContactInfo;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ImageEncoder;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.utils.Watermark;
import com.zenlezo.myregis.verify.response.ApiResponse;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every bound view stays null until ButterKnife.bind runs in onCreateView, so populateViews and
 * the click handlers depend on that call having happened. The screen reads no saved instance
 * state. Rebuilding it reads MyRegisApplication again, so what it shows follows whatever that
 * shared state holds at the time.
 */
public class VerifyAFragment extends Fragment {

    /**
     * Created in onCreateView. populateViews gives it text positions only in OCR reader mode, uses
     * it at most once to stamp the ID card image, and then replaces it with a new Watermark.
     */
    Watermark imageProcessor;
    @BindView(R.id.center)
    LinearLayout center;
    /**
     * Not bound from the layout: populateViews creates it and appends it to center, so it exists
     * only after that call.
     */
    TextView headerText;
    @BindView(R.id.step1) TextView step1;
    @BindView(R.id.tvStep1) TextView tvStep1;
    @BindView(R.id.step2) TextView step2;
    @BindView(R.id.tvStep2) TextView tvStep2;
    @BindView(R.id.step3) TextView step3;
    @BindView(R.id.tvStep3) TextView tvStep3;
    @BindView(R.id.step4) TextView step4;
    @BindView(R.id.tvStep4) TextView tvStep4;
    @BindView(R.id.label1) TextView label1;
    @BindView(R.id.label2) TextView label2;
    @BindView(R.id.label3) TextView label3;
    @BindView(R.id.labelTax) TextView labelTax;
    @BindView(R.id.labelBilling) TextView labelBilling;
    @BindView(R.id.label5) TextView label5;
    @BindView(R.id.label6) TextView label6;
    @BindView(R.id.label7) TextView label7;
    @BindView(R.id.label8) TextView label8;
    @BindView(R.id.label_name) TextView labelName;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etCustomerType)
    EditText etCustomerType;
    @BindView(R.id.etCardType)
    EditText etCardType;
    @BindView(R.id.etCardNumber)
    EditText etCardNumber;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etCorpType)
    EditText etCorpType;
    @BindView(R.id.etCorpShortCode)
    EditText etCorpShortCode;
    @BindView(R.id.etCorpCode)
    EditText etCorpCode;
    @BindView(R.id.et_emp_ref)
    EditText editTextEmpCodeRef;
    @BindView(R.id.etPackage)
    EditText etPackage;
    @BindView(R.id.etDob)
    EditText etDob;
    @BindView(R.id.layoutBilling)
    LinearLayout layoutBilling;
    @BindView(R.id.layoutTax)
    LinearLayout layoutTax;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAddressBilling)
    TextView tvAddressBilling;
    @BindView(R.id.tvAddressTax)
    TextView tvAddressTax;
    @BindView(R.id.next)
    LinearLayout layoutNext;
    @BindView(R.id.labelPackage)
    TextView labelPackage;
    @BindView(R.id.labelCorpType)
    TextView labelCorpType;
    @BindView(R.id.labelCorpShortCode)
    TextView labelCorpShortCode;
    @BindView(R.id.labelCorpCode)
    TextView labelCorpCode;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Created in onCreateView and shared by next() and verifyEmpRef. next() shows its loading
     * dialog, and each submit result handler dismisses it before opening a separate DialogManager
     * for the message. verifyEmpRef's handlers show their warnings and prompts through this same
     * instance.
     */
    DialogManager dialog;
    @BindView(R.id.tv_billing_account)
    TextView textViewBillingAccount;

    private final String logTag = "myRegis: " + VerifyAFragment.class.getSimpleName();
    /**
     * The ID card image as this screen last stamped it, so a view built again does not stamp it
     * again.
     */
    private static Bitmap watermarked;
    /**
     * Fills the freshly inflated view v, so it must run after ButterKnife.bind and after
     * imageProcessor is created. It reads MyRegisApplication, the stored "user" JSON and the
     * "refUsername" argument. It writes to views, imageProcessor, the static watermarked and
     * MyRegisApplication.idCardImage. The context argument is captured by the focus listener and
     * later handed to verifyEmpRef.
     */
    private void populateViews(Context context, View v){
        PreferenceStore preferenceStore = new PreferenceStore(getActivity());
        // The billing and tax label and address views start hidden. The scan blocks further down
        // show layoutBilling and layoutTax, and set the address texts, only when a front or back
        // scan result exists.
        labelBilling.setVisibility(View.GONE);
        tvAddressBilling.setVisibility(View.GONE);
        labelTax.setVisibility(View.GONE);
        tvAddressTax.setVisibility(View.GONE);
        // With OCR enabled the package field is hidden. Otherwise it shows mainPackageDesc and label2
        // switches to the address summary label.
        if (MyRegisApplication.ocrEnabled){
            labelPackage.setVisibility(View.GONE);
            etPackage.setVisibility(View.GONE);
        } else {
            etPackage.setText(MyRegisApplication.mainPackageDesc);
            label2.setText(R.string.label_address_summary);
        }

        // Corporate customers get a fixed Thai label for label8; individuals keep the layout's own
        // text.
        if (!MyRegisApplication.isIndividual) {
            label8.setText("ทะเบียนเลขที่");
        }
        // step4 is drawn as the active badge: a 12 px stroke against 5 px for the others, with
        // primary-colored number and caption. Both drawables use a 250 px corner radius and a
        // white fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(250); // <- set a radius
        drawable.setColor(Color.WHITE); // <- set the color
        drawable.setStroke(12, this.getResources().getColor(R.color.colorPrimary));
        step4.setBackground(drawable);

        GradientDrawable otherStepsDrawable = new GradientDrawable();
        otherStepsDrawable.setCornerRadius(250); // <- set a radius
        otherStepsDrawable.setStroke(5, this.getResources().getColor(R.color.colorPrimary));
        otherStepsDrawable.setColor(Color.WHITE); // <- set the color

        // One drawable is shared by three badges; a change to otherStepsDrawable would show on all of them.
        step2.setBackground(otherStepsDrawable);
        step1.setBackground(otherStepsDrawable);
        step3.setBackground(otherStepsDrawable);
        step4.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        tvStep4.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        // center.addView appends, so each call adds one more header. populateViews runs once per
        // inflated view, which keeps it to a single header.
        headerText = new TextView(getActivity());
        headerText.setText(getString(R.string.label_enter_customer_detail));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getResources().getDimension(R.dimen.font_label_toolbar_size));
        headerText.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        center.addView(headerText);

        layoutNext.removeAllViews();
        ViewUtils.applyStyle(context, v, 1);
        // A "user" JSON entry must already exist in PreferenceStore, because the profile is parsed
        // from it here on every build rather than kept in a field.
        String userJson = preferenceStore.getString("user", null);
        LoginProfile profile = new Gson().fromJson(userJson, LoginProfile.class);
        // An EmpTypeFlag of "1" locks the reference field to the profile's EmpId. Any other flag
        // leaves the field editable and prefills it from the "refUsername" argument, which
        // verifyEmpRef sets when it reloads this screen after a passing check.
        if ("1".equals(profile.getEmpTypeFlag())) {
            editTextEmpCodeRef.setText(profile.getEmpId());
            editTextEmpCodeRef.setEnabled(false);
        } else {
            editTextEmpCodeRef.setEnabled(true);
            if (getArguments() != null) {
                editTextEmpCodeRef.setText(getArguments().getString("refUsername"));
            }
        }
        // The check runs every time focus leaves the field, whatever its text, including an empty
        // one. It uses the context passed to populateViews.
        editTextEmpCodeRef.setOnFocusChangeListener((final View focusedView, boolean gainFocus) -> onEmpRefFocusChanged(context, focusedView, gainFocus));
        // Falls back to "" when no PHONE_NUMBER was stored.
        etPhoneNumber.setText(preferenceStore.getString("PHONE_NUMBER", ""));
        etCustomerType.setText(MyRegisApplication.isIndividual ? getString(R.string.label_individual_th) : getString(R.string.label_corporate_th));
        etCardType.setText(MyRegisApplication.cardTypeDesc);
        etCardNumber.setText(MyRegisApplication.identificationNumber);
        // Example: requestId "R1", branchCode null and channel "C" give "R1  C", with two spaces
        // where the empty middle part sits.
        String branchCode = MyRegisApplication.profile.branchCode==null?"":MyRegisApplication.profile.branchCode;
        String channel = MyRegisApplication.profile.channel==null?"":MyRegisApplication.profile.channel;
        String requestId = MyRegisApplication.profile.requestId==null?"":MyRegisApplication.profile.requestId;
        // For individuals the name line is requestId, branchCode and channel, with each null part
        // shown as "". Corporate customers overwrite it below with address.
        etName.setText(String.format("%s %s %s", requestId, branchCode, channel));
        // The corporate fields show nationality, province and district as they are stored. next()
        // sends the same three values as custFullName's first part, custAbbv and idBranch, so the
        // screen and the order stay in step.
        if (!MyRegisApplication.isIndividual) {
            etName.setText(MyRegisApplication.address);
            labelName.setText("ชื่อองค์กร");
            etCorpType.setText(MyRegisApplication.nationality);
            etCorpShortCode.setText(MyRegisApplication.province);
            etCorpCode.setText(MyRegisApplication.district);
            etDob.setVisibility(View.GONE);

            ViewUtils.showFields(requireActivity(), labelCorpType, etCorpType, labelCorpShortCode, etCorpShortCode,
                    labelCorpCode, etCorpCode);
        } else {
            // The date-of-birth field shows profile.remark as raw text; next() later parses that
            // same text as dd/MM/yyyy in the Buddhist calendar.
            etDob.setText(MyRegisApplication.profile.remark);
            labelCorpType.setVisibility(View.GONE);
            etCorpType.setVisibility(View.GONE);
            labelCorpShortCode.setVisibility(View.GONE);
            etCorpShortCode.setVisibility(View.GONE);
            labelCorpCode.setVisibility(View.GONE);
            etCorpCode.setVisibility(View.GONE);
        }

        // The billing-account line is shown only when the BA number is not blank. It reads
        // label_ba_summary followed by the BA number with no separator.
        if (new DateUtils().isNotBlank(MyRegisApplication.getBaNumber())) {
            String value = getString(R.string.label_ba_summary) + MyRegisApplication.getBaNumber();
            textViewBillingAccount.setText(value);
        } else {
            textViewBillingAccount.setVisibility(View.GONE);
        }
        // The summary order is firstName, lastName, phone, province, prefix, address, middleName,
        // postcode, each followed by a space except postcode. The first four are skipped when null
        // or empty, the last four only when null, so an empty prefix still adds a lone space.
        // Example: "12", "", null, "Rd", "", "T", "P", "10110" gives "12 Rd  T P 10110".
        StringBuilder sb = new StringBuilder();
        if (MyRegisApplication.profile.info.firstName != null && !MyRegisApplication.profile.info.firstName.equalsIgnoreCase("")) {
            sb.append(MyRegisApplication.profile.info.firstName);
            sb.append(" ");
        }
        if (MyRegisApplication.profile.info.lastName != null && !MyRegisApplication.profile.info.lastName.equalsIgnoreCase("")) {
            sb.append(MyRegisApplication.profile.info.lastName);
            sb.append(" ");
        }
        if (MyRegisApplication.profile.info.phone != null && !MyRegisApplication.profile.info.phone.equalsIgnoreCase("")) {
            sb.append(MyRegisApplication.profile.info.phone);
            sb.append(" ");
        }
        if (MyRegisApplication.profile.info.province != null && !MyRegisApplication.profile.info.province.equalsIgnoreCase("")) {
            sb.append(MyRegisApplication.profile.info.province);
            sb.append(" ");
        }
        if (MyRegisApplication.profile.info.prefix != null) {
            sb.append(MyRegisApplication.profile.info.prefix);
            sb.append(" ");
        }
        if (MyRegisApplication.profile.info.address != null) {
            sb.append(MyRegisApplication.profile.info.address);
            sb.append(" ");
        }
        if(MyRegisApplication.profile.info.middleName!=null){
            sb.append(MyRegisApplication.profile.info.middleName);
            sb.append(" ");
        }
        if(MyRegisApplication.profile.info.postcode!=null){
            sb.append(MyRegisApplication.profile.info.postcode);
        }

        // profile.info.district is not part of this summary, though next() sends it as
        // addrCountry.
        tvAddress.setText(sb.toString());

        // The front scan result is shown as the billing address and the back scan result as the
        // tax address. Both are built with the same rules as the main summary above.
        ContactInfo scanResult = MyRegisApplication.frontScanResult;
        if (null != scanResult) {
            layoutBilling.setVisibility(View.VISIBLE);
            StringBuilder sbBilling = new StringBuilder();
            if (scanResult.firstName != null && !scanResult.firstName.equalsIgnoreCase("")) {
                sbBilling.append(scanResult.firstName);
                sbBilling.append(" ");
            }
            if (scanResult.lastName != null && !scanResult.lastName.equalsIgnoreCase("")) {
                sbBilling.append(scanResult.lastName);
                sbBilling.append(" ");
            }
            if (scanResult.phone != null && !scanResult.phone.equalsIgnoreCase("")) {
                sbBilling.append(scanResult.phone);
                sbBilling.append(" ");
            }
            if (scanResult.province != null && !scanResult.province.equalsIgnoreCase("")) {
                sbBilling.append(scanResult.province);
                sbBilling.append(" ");
            }
            if (scanResult.prefix != null) {
                sbBilling.append(scanResult.prefix);
                sbBilling.append(" ");
            }
            if (scanResult.address != null) {
                sbBilling.append(scanResult.address);
                sbBilling.append(" ");
            }
            if(scanResult.middleName!=null) {
                sbBilling.append(scanResult.middleName);
                sbBilling.append(" ");
            }
            if(scanResult.postcode!=null) {
                sbBilling.append(scanResult.postcode);
            }

            tvAddressBilling.setText(sbBilling.toString());
            // Without OCR the main address line shows the billing text instead, while next() still
            // sends profile.info as the main address of type "7".
            if (!MyRegisApplication.ocrEnabled) {
                tvAddress.setText(sbBilling.toString());
            }
        }


        // The same local variable is reused for the back scan, so nothing from the front scan
        // carries into the tax text.
        scanResult = MyRegisApplication.backScanResult;
        if (null != scanResult) {
            layoutTax.setVisibility(View.VISIBLE);
            StringBuilder sbTax = new StringBuilder();
            if (scanResult.firstName != null && !scanResult.firstName.equalsIgnoreCase("")) {
                sbTax.append(scanResult.firstName);
                sbTax.append(" ");
            }
            if (scanResult.lastName != null && !scanResult.lastName.equalsIgnoreCase("")) {
                sbTax.append(scanResult.lastName);
                sbTax.append(" ");
            }
            if (scanResult.phone != null && !scanResult.phone.equalsIgnoreCase("")) {
                sbTax.append(scanResult.phone);
                sbTax.append(" ");
            }
            if (scanResult.province != null && !scanResult.province.equalsIgnoreCase("")) {
                sbTax.append(scanResult.province);
                sbTax.append(" ");
            }
            if (scanResult.prefix != null) {
                sbTax.append(scanResult.prefix);
                sbTax.append(" ");
            }
            if (scanResult.address != null) {
                sbTax.append(scanResult.address);
                sbTax.append(" ");
            }
            if(scanResult.middleName!=null) {
                sbTax.append(scanResult.middleName);
                sbTax.append(" ");
            }
            if(scanResult.postcode!=null) {
                sbTax.append(scanResult.postcode);
            }
            tvAddressTax.setText(sbTax.toString());
        }
        // Recycler View
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // End Recycler View
        if (MyRegisApplication.readerMode == READER.OCR) {
            int headerX = (int) ViewUtils.dpToPx(0, requireActivity());
            int titleX = headerX + (int) ViewUtils.dpToPx(0, requireActivity());
            int phoneX = headerX - (int) ViewUtils.dpToPx(0, requireActivity());
            int headerY = (int) ViewUtils.dpToPx(120, requireActivity());
            int titleY = headerY + (int) ViewUtils.dpToPx(20, requireActivity());
            int phoneY = titleY + (int) ViewUtils.dpToPx(24, requireActivity());
            Point headerPosition = new Point();
            Point titlePosition = new Point();
            Point phonePosition = new Point();
            headerPosition.set(headerX, headerY);

            titlePosition.set(titleX, titleY);
            phonePosition.set(phoneX, phoneY);
            Watermark.setFontSize(20);

            this.imageProcessor.setPositions(headerPosition, titlePosition, phonePosition);
        }
        // The positions set above apply only to this call, made once for each new image. The
        // processor is then replaced with a fresh Watermark, so nothing configured here carries
        // over to later use.
        if (MyRegisApplication.idCardImage != null && MyRegisApplication.idCardImage != watermarked) {
            // Stamping replaces idCardImage with the returned bitmap and records that same
            // reference, so the check is by identity. Rebuilding the screen with the untouched
            // stamped bitmap skips this step, while any other bitmap put into idCardImage is
            // stamped once.
            MyRegisApplication.idCardImage = this.imageProcessor.addWatermark(MyRegisApplication.idCardImage);
            watermarked = MyRegisApplication.idCardImage;
        }
        this.imageProcessor = new Watermark(getActivity());

        // titleArray and imageDataArray are built in parallel so that entry i of one names entry i
        // of the other, and ImageAdapter receives both. The first two slots are always added, even
        // when idFrontImage or idCardImage is null; every later pair is added only when its image
        // is non-null.
        JSONArray titleArray = new JSONArray();
        JSONArray imageDataArray = new JSONArray();
        titleArray.put(getString(R.string.label_photo_sim)); //index = 0
        titleArray.put(getString(R.string.label_picture_confirm_person));
        // The face and signature titles are added here, ahead of their images, and the images
        // follow below. Both pairs use the same conditions in the same order, so the
        // indexes still match.
        if(MyRegisApplication.faceImage!=null) {
            titleArray.put(getString(R.string.label_picture_sim_card));
        }
        if(MyRegisApplication.signatureImage!=null) {
            titleArray.put(getString(R.string.label_picture_doc_and_person));
        }
        imageDataArray.put(MyRegisApplication.idFrontImage);
        imageDataArray.put(MyRegisApplication.idCardImage);
        if(MyRegisApplication.faceImage!=null) {
            imageDataArray.put(MyRegisApplication.faceImage);
        }
        if(MyRegisApplication.signatureImage!=null) {
            imageDataArray.put(MyRegisApplication.signatureImage);
        }
        // Example: with faceImage null, signatureImage set, an imageList of two and no other
        // images, the titles are label_photo_sim, label_picture_confirm_person,
        // label_picture_doc_and_person, then label_copy_id_card with " 1" and " 2", which gives
        // five titles for five images.
        if(MyRegisApplication.scaledImage!=null) {
            titleArray.put(getString(R.string.label_request_service));
            imageDataArray.put(MyRegisApplication.scaledImage);
        }
        if(MyRegisApplication.watermarkedImage!=null) {
            titleArray.put(getString(R.string.label_copy_idcard));
            imageDataArray.put(MyRegisApplication.watermarkedImage);
        }
        // The grid shows fingerprintImage and the imageList entries for both customer types,
        // whereas next() attaches them only for corporate customers.
        if(MyRegisApplication.fingerprintImage!=null) {
            titleArray.put(getString(R.string.label_commercial_registration));
            imageDataArray.put(MyRegisApplication.fingerprintImage);
        }
        // Captions are numbered from 1 although the loop index starts at 0.
        if(MyRegisApplication.imageList!=null){
            for(int i=0;i<MyRegisApplication.imageList.size();i++) {
                titleArray.put(getString(R.string.label_copy_id_card)+" "+(i+1));
                imageDataArray.put(MyRegisApplication.imageList.get(i));
            }
        }
        if(MyRegisApplication.ocrPhotoImage!=null) {
            titleArray.put(getString(R.string.label_authorize));
            imageDataArray.put(MyRegisApplication.ocrPhotoImage);
        }
        if(MyRegisApplication.croppedImage!=null) {
            titleArray.put(getString(R.string.label_copy_idcard_send));
            imageDataArray.put(MyRegisApplication.croppedImage);
        }
        if(MyRegisApplication.rotatedImage!=null) {
            titleArray.put(getString(R.string.label_copy_idcard_receive));
            imageDataArray.put(MyRegisApplication.rotatedImage);
        }
        if(MyRegisApplication.thumbnailImage!=null) {
            titleArray.put(getString(R.string.label_rule_20));
            imageDataArray.put(MyRegisApplication.thumbnailImage);
        }
        // The adapter gets the two arrays exactly as built above and is set once per inflated
        // view.
        ImageAdapter adapter = new ImageAdapter(getActivity(), titleArray, imageDataArray);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Joda time-zone data is initialised here, before next() parses the date of birth with Joda.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JodaTimeAndroid.init(this.getContext());
    }

    /**
     * The order matters: bind the views, create imageProcessor and dialog, and only then call
     * populateViews, which uses all three. The layout is inflated without attaching to container,
     * because a fragment's view is attached by the FragmentManager.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_verify_a, container, false);

        ButterKnife.bind(this, v);
        imageProcessor = new Watermark(getActivity());

        dialog = new DialogManager(this.getActivity());

        populateViews(this.getContext(),v);
        return v;
    }

    /**
     * Only losing focus triggers the check; gaining focus does nothing.
     */
    private void onEmpRefFocusChanged(Context context, final View view, boolean gainFocus) {
        if (!gainFocus) {
            verifyEmpRef(context);
        }
    }

    /**
     * Used by next()'s outer catch. It closes the loading dialog and shows a fixed Thai message in
     * a new DialogManager whose buttons do nothing, leaving the user on this screen to try again.
     */
    private void showSaveFailure() {
        dialog.dismissDialog();
        DialogManager dlg = new DialogManager(getActivity());
        dlg.showOkDialog("ไม่สามารถบันทึกข้อมูลได้ กรุณาลองใหม่อีกครั้ง", new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * The code typed in the field is sent both appended to checkUsernameUrl and in the parameters
     * map; for "E01" the URL ends in "?refUsername=E01". The callback may arrive off the main
     * thread, so each branch moves its dialog or fragment swap onto it with runOnUiThread.
     */
    public void verifyEmpRef(Context context) {
        String empCodeRef = editTextEmpCodeRef.getText().toString();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("refUsername", empCodeRef);
        final String apiUrl = ApiUrls.checkUsernameUrl + "?refUsername=" + empCodeRef;
        ServiceUtils.sendRequest(context, apiUrl, ServiceUtils.Method.GET,
                new HashMap<>(), parameters, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A null result, which Gson gives for an empty body, leads to a warning whose
                // callback reloads a fresh screen.
                ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                // This reload passes no arguments, so an editable reference field comes back empty
                // rather than holding the rejected code.
                DialogManager.DialogCallback onReloadCallback = new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {
                        ((MainTab) requireActivity()).replaceFragment(new VerifyAFragment());
                    }

                    @Override
                    public void onNegative() {

                    }
                };

                if (null == apiResponse) {
                    requireActivity().runOnUiThread(() -> {
                        showErrorWithCallback(onReloadCallback);
                    });
                } else {
                    // The 401 test must come before the plain FAILED test, or an expired session
                    // would get the retry prompt instead of the route to sign-in. Example: respMsg
                    // "FAILED" with errCode "401" shows errMsg, and its positive button starts
                    // SigninActivity and finishes this activity.
                    if ("FAILED".equals(apiResponse.getRespMsg()) && "401".equals(apiResponse.getErrCode())) {
                        DialogManager.DialogCallback onBackToLoginCallback = new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(context, SigninActivity.class);
                                startActivity(intent);
                                requireActivity().finish();
                            }

                            @Override
                            public void onNegative() {
                            }
                        };

                        requireActivity().runOnUiThread(() -> {
                            showResponseMessage(apiResponse, onBackToLoginCallback);
                        });
                    } else if ("FAILED".equals(apiResponse.getRespMsg())) {
                        requireActivity().runOnUiThread(() -> {
                            showRetryDialog(apiResponse, onReloadCallback);
                        });
                    } else {
                        // The reloaded screen gets the checked code back, so the order still sends it.
                        VerifyAFragment reloaded = new VerifyAFragment();
                        // This branch needs only a respMsg other than exactly "FAILED", so a
                        // missing or lower-case value also counts as a pass.
                        Bundle arguments = new Bundle();
                        arguments.putString("refUsername", empCodeRef);
                        reloaded.setArguments(arguments);
                        requireActivity().runOnUiThread(() -> {
                            ((MainTab) requireActivity()).replaceFragment(reloaded);
                        });
                    }
                }
            }

            // A transport failure shows a generic Thai warning with no-op buttons, and the entered
            // code stays in the field.
            @Override
            public void onFailure(Exception e) {
                requireActivity().runOnUiThread(() -> {
                    showServerError();
                });
            }

            // These helpers all use the shared dialog field, unlike next()'s result handlers,
            // which open a new DialogManager for each message.
            private void showServerError() {
                dialog.showWarningDialog("เกิดข้อผิดพลาด กรุณาลองใหม่ภายหลัง",
                        new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }


            private void showErrorWithCallback(DialogManager.DialogCallback callback) {
                dialog.showWarningDialog("เกิดข้อผิดพลาด กรุณาลองใหม่ภายหลัง", callback);
            }

            private void showResponseMessage(ApiResponse apiResponse, DialogManager.DialogCallback callback) {
                dialog.showOkDialog(apiResponse.getErrMsg(), callback);
            }

            private void showRetryDialog(ApiResponse apiResponse, DialogManager.DialogCallback callback) {
                dialog.showTwoButtonDialog(
                        apiResponse.getErrMsg(),
                        "ดำเนินการต่อ",
                        "กลับไปแก้ไข", callback);
            }
        });
    }
    /**
     * Both the back layout and the back view go to the activity's back handling; nothing on this
     * screen is reset first.
     */
    @OnClick({R.id.layoutBack, R.id.back})
    public void back() {
        requireActivity().onBackPressed();
    }
    /**
     * Runs on a tap of layoutNext. Every exit after the loading dialog appears ends by dismissing
     * it: the permission return, the outer catch through showSaveFailure, and each of the three
     * submit result handlers.
     */
    @OnClick(R.id.layoutNext)
    public void next() {
        try {
            // transEnd is set first, before anything else, marking the moment the
            // user tapped next.
            MyRegisApplication.transEnd = Calendar.getInstance().getTime();
            dialog.showLoadingDialog();
            UserProfile profile = new UserProfile();
            // loadUser returns the profile whose userId is sent; the new UserProfile only serves
            // to make that call.
            profile = profile.loadUser(getActivity());
            // The TelephonyManager is passed to DeviceUtils.getAndroidId for extId, and that call
            // is reached only after the READ_PHONE_STATE check below.
            TelephonyManager tm = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "PM-Mobile");
            // Nothing is sent unless this check returns PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                dialog.dismissDialog();
                return;
            }
            jsonObject.put("extId", DeviceUtils.getAndroidId(requireActivity(), tm));
            jsonObject.put("userId", profile.getUserId());
            // isIndividual picks the individual values (custType "1", matching label_individual_th on
            // screen); otherwise the corporate values ("2") are used. custMast below repeats the
            // same split, so the two must change together.
            jsonObject.put("custType", MyRegisApplication.isIndividual ? "1" : "2");
            // For corporate customers custIdCard takes MyRegisApplication.gender, while
            // custMast.idCard below always takes identificationNumber.
            jsonObject.put("custIdCard", MyRegisApplication.isIndividual ? MyRegisApplication.identificationNumber : MyRegisApplication.gender);
            jsonObject.put("custIdType", MyRegisApplication.cardType);
            // This must match custMast.custFullName below. Unlike the on-screen name in populateViews, a
            // null part is concatenated as the text "null" here.
            jsonObject.put("custFullName", MyRegisApplication.isIndividual ? MyRegisApplication.profile.requestId + " " + MyRegisApplication.profile.branchCode + " " + MyRegisApplication.profile.channel : MyRegisApplication.nationality + " " + MyRegisApplication.address + " " + MyRegisApplication.religion);
            // transType, status, serviceCate, serviceType, serviceGroup, orderQty and shipQty are
            // fixed values; only transCode and serviceClass follow ocrEnabled.
            jsonObject.put("transType", "60");
            jsonObject.put("status", "S");
            // ocrEnabled true gives transCode "154" and serviceClass "150"; false gives "251" and
            // "110".
            jsonObject.put("transCode", MyRegisApplication.ocrEnabled?"154":"251");
            jsonObject.put("serviceCate","110");
            jsonObject.put("serviceType", "1");
            jsonObject.put("serviceClass",MyRegisApplication.ocrEnabled?"150":"110");
            jsonObject.put("serviceGroup", "PP");
            jsonObject.put("orderQty", "1");
            jsonObject.put("shipQty","1");
            // transStart comes from the flow's start and transEnd from the time set at the top of
            // next().
            jsonObject.put("transStart",MyRegisApplication.dateFormat.format(MyRegisApplication.transStart));
            jsonObject.put("transEnd",MyRegisApplication.dateFormat.format(MyRegisApplication.transEnd));
            jsonObject.put("transLatitude", MyRegisApplication.latitude);
            jsonObject.put("transLongtitude", MyRegisApplication.longitude);
            // completeFlag is "N" only when ocrEnabled and scanning are both true; every other
            // combination sends "Y".
            jsonObject.put("completeFlag",MyRegisApplication.ocrEnabled ? (MyRegisApplication.scanning ? "N" : "Y")  : "Y");
            // readerMode sets source: OCR gives "OCR", CARD_READER gives "SCR" and SELF gives
            // "KEYIN". Any other value, null included, leaves the key out.
            if(MyRegisApplication.readerMode == READER.OCR) {
                jsonObject.put("source", "OCR");
            } else if (MyRegisApplication.readerMode == READER.CARD_READER) {
                jsonObject.put("source", "SCR");
            } else if (MyRegisApplication.readerMode == READER.SELF) {
                jsonObject.put("source", "KEYIN");
            }
            // laserId is left out, rather than sent empty, when cardNumber is null.
            if(MyRegisApplication.cardNumber!=null) {
                jsonObject.put("laserId", MyRegisApplication.cardNumber);
            }
            // Sends whatever text the field holds when next runs; no result of verifyEmpRef is
            // consulted here.
            jsonObject.put("refUsername", editTextEmpCodeRef.getText().toString());

            // custMast repeats the individual or corporate split of the top level: custType and
            // custTransType are "1" or "2", and the name parts mirror custFullName.
            JSONObject custMastObject = new JSONObject();
            // custAbbv and idBranch carry province and district for corporate customers, the same
            // values shown in etCorpShortCode and etCorpCode; individuals send "-" and "".
            custMastObject.put("custAbbv", MyRegisApplication.isIndividual ? "-" : MyRegisApplication.province);
            custMastObject.put("contactSeq","0");
            custMastObject.put("custSegment", "99");
            custMastObject.put("custGroup", "99");
            custMastObject.put("custType", MyRegisApplication.isIndividual ? "1" : "2");
            custMastObject.put("custFocus", "000000");
            custMastObject.put("custTransType", MyRegisApplication.isIndividual ? "1" : "2");
            custMastObject.put("idType", MyRegisApplication.cardType);
            custMastObject.put("idCard", MyRegisApplication.identificationNumber);
            custMastObject.put("idBranch", MyRegisApplication.isIndividual? "": MyRegisApplication.district);
            // branchName is "" for both customer types.
            custMastObject.put("branchName", MyRegisApplication.isIndividual ? "" : "");
            custMastObject.put("prefixCode", MyRegisApplication.profile.status);
            // custName and suffixName are the second and third parts of custFullName. Example:
            // requestId "R", branchCode "B" and channel "C" send custFullName "R B C", custName
            // "B" and suffixName "C".
            custMastObject.put("custName", MyRegisApplication.isIndividual ? MyRegisApplication.profile.branchCode: MyRegisApplication.address);
            custMastObject.put("suffixName", MyRegisApplication.isIndividual ? MyRegisApplication.profile.channel : MyRegisApplication.religion);
            custMastObject.put("custFullName", (MyRegisApplication.isIndividual ? (MyRegisApplication.profile.requestId + " " + MyRegisApplication.profile.branchCode + " " + MyRegisApplication.profile.channel) :  (MyRegisApplication.nationality + " " + MyRegisApplication.address + " " + MyRegisApplication.religion)
            ));
            custMastObject.put("gender", MyRegisApplication.isIndividual ? MyRegisApplication.profile.customerType : "");
            // dateOfBirth is sent only for individuals with a non-null remark. A remark that is
            // not in dd/MM/yyyy form makes parseDateTime throw, and the outer catch then shows the
            // save failure.
            if(MyRegisApplication.isIndividual && MyRegisApplication.profile.remark!=null) {
                // the stored date of birth is read in the Buddhist calendar
                DateTime dt = DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(Locale.US)
                        .withChronology(BuddhistChronology.getInstance()).parseDateTime(MyRegisApplication.profile.remark)
                        .withChronology(ISOChronology.getInstance());
                dt.minusYears(543);
                // Example: "15/03/2533" is read as Buddhist year 2533 and converted to 15 March
                // 1990 in ISO before dateFormat writes it.
                custMastObject.put("dateOfBirth",MyRegisApplication.dateFormat.format(dt.toDate()));
            }

            // The main address has addrType "7" and comes from profile.info. The billing ("1") and
            // tax ("2") entries follow only when the front or back scan exists. Each null part
            // becomes "", and addrMoo is always "". The mapping is firstName to addrNo, phone to
            // addrTrokSoi, province to addrRd, address to addrTumbol, prefix to addrAmphur,
            // lastName to addrVillage, middleName to addrProvince, postcode to addrZipCode and
            // district to addrCountry.
            JSONArray custAddressArray = new JSONArray();
            JSONObject addressObject = new JSONObject();
            addressObject.put("addrNo", MyRegisApplication.profile.info.firstName == null ? "" : MyRegisApplication.profile.info.firstName);
            addressObject.put("addrTrokSoi", MyRegisApplication.profile.info.phone == null ? "" : MyRegisApplication.profile.info.phone);
            addressObject.put("addrMoo","");
            addressObject.put("addrRd", MyRegisApplication.profile.info.province == null? "" : MyRegisApplication.profile.info.province);
            addressObject.put("addrTumbol", MyRegisApplication.profile.info.address == null ? "" : MyRegisApplication.profile.info.address);
            addressObject.put("addrAmphur", MyRegisApplication.profile.info.prefix == null ? "" : MyRegisApplication.profile.info.prefix);
            addressObject.put("addrVillage", MyRegisApplication.profile.info.lastName==null ? "" : MyRegisApplication.profile.info.lastName);
            addressObject.put("addrProvince", MyRegisApplication.profile.info.middleName == null? "" : MyRegisApplication.profile.info.middleName);
            addressObject.put("addrZipCode",MyRegisApplication.profile.info.postcode== null? "" : MyRegisApplication.profile.info.postcode);
            addressObject.put("addrCountry",MyRegisApplication.profile.info.district == null? "" : MyRegisApplication.profile.info.district);
            addressObject.put("addrType","7");
            custAddressArray.put(addressObject);
            // Uses the same field mapping as the main address, so a change to one mapping has to
            // be made in all three entries.
            if (MyRegisApplication.frontScanResult != null) {
                JSONObject billingAddressObject = new JSONObject();
                billingAddressObject.put("addrNo", MyRegisApplication.frontScanResult.firstName == null ? "" : MyRegisApplication.frontScanResult.firstName);
                billingAddressObject.put("addrTrokSoi", MyRegisApplication.frontScanResult.phone == null ? "" : MyRegisApplication.frontScanResult.phone);
                billingAddressObject.put("addrMoo","");
                billingAddressObject.put("addrRd", MyRegisApplication.frontScanResult.province == null ? "" : MyRegisApplication.frontScanResult.province);
                billingAddressObject.put("addrTumbol", MyRegisApplication.frontScanResult.address == null ? "" : MyRegisApplication.frontScanResult.address);
                billingAddressObject.put("addrAmphur", MyRegisApplication.frontScanResult.prefix == null ? "" : MyRegisApplication.frontScanResult.prefix);
                billingAddressObject.put("addrVillage", MyRegisApplication.frontScanResult.lastName == null ? "" : MyRegisApplication.frontScanResult.lastName);
                billingAddressObject.put("addrProvince", MyRegisApplication.frontScanResult.middleName == null ? "" : MyRegisApplication.frontScanResult.middleName);
                billingAddressObject.put("addrZipCode", MyRegisApplication.frontScanResult.postcode == null ? "" : MyRegisApplication.frontScanResult.postcode);
                billingAddressObject.put("addrCountry", MyRegisApplication.frontScanResult.district == null ? "" : MyRegisApplication.frontScanResult.district);
                billingAddressObject.put("addrType","1");
                custAddressArray.put(billingAddressObject);
            }
            if (MyRegisApplication.backScanResult != null) {
                JSONObject taxAddressObject = new JSONObject();
                taxAddressObject.put("addrNo", MyRegisApplication.backScanResult.firstName == null ? "" : MyRegisApplication.backScanResult.firstName);
                taxAddressObject.put("addrTrokSoi", MyRegisApplication.backScanResult.phone == null ? "" : MyRegisApplication.backScanResult.phone);
                taxAddressObject.put("addrMoo","");
                taxAddressObject.put("addrRd", MyRegisApplication.backScanResult.province == null ? "" : MyRegisApplication.backScanResult.province);
                taxAddressObject.put("addrTumbol", MyRegisApplication.backScanResult.address == null ? "" : MyRegisApplication.backScanResult.address);
                taxAddressObject.put("addrAmphur", MyRegisApplication.backScanResult.prefix == null ? "" : MyRegisApplication.backScanResult.prefix);
                taxAddressObject.put("addrVillage", MyRegisApplication.backScanResult.lastName == null ? "" : MyRegisApplication.backScanResult.lastName);
                taxAddressObject.put("addrProvince", MyRegisApplication.backScanResult.middleName == null ? "" : MyRegisApplication.backScanResult.middleName);
                taxAddressObject.put("addrZipCode", MyRegisApplication.backScanResult.postcode == null ? "" : MyRegisApplication.backScanResult.postcode);
                taxAddressObject.put("addrCountry", MyRegisApplication.backScanResult.district == null ? "" : MyRegisApplication.backScanResult.district);
                taxAddressObject.put("addrType","2");
                custAddressArray.put(taxAddressObject);
            }
            custMastObject.put("custAddress", custAddressArray);
            // A single contact person is sent with one placeholder channel, "-" of type "1". For
            // corporate customers only firstName carries a value, the address; lastName, fullName
            // and prefixCode are "".
            JSONObject custContactPerson = new JSONObject();
            custContactPerson.put("contactType","0");
            JSONArray custContactChannelArray = new JSONArray();
            JSONObject custContactChannelObj = new JSONObject();
            custContactChannelObj.put("channelInfo", "-");
            custContactChannelObj.put("channelType", "1");
            custContactChannelArray.put(custContactChannelObj);
            custContactPerson.put("custContactChannel", custContactChannelArray);
            custContactPerson.put("firstName", MyRegisApplication.isIndividual ? MyRegisApplication.profile.branchCode: MyRegisApplication.address);
            custContactPerson.put("lastName", MyRegisApplication.isIndividual ? MyRegisApplication.profile.channel: "");
            custContactPerson.put("fullName", MyRegisApplication.isIndividual ? MyRegisApplication.profile.requestId + " " + MyRegisApplication.profile.branchCode + " " + MyRegisApplication.profile.channel : "");
            custContactPerson.put("prefixCode", MyRegisApplication.isIndividual ? MyRegisApplication.profile.status: "");
            JSONArray custContactPersonArray = new JSONArray();
            custContactPersonArray.put(custContactPerson);

            custMastObject.put("custContactPerson", custContactPersonArray);

            // Each attachment pairs a docType with a fixed file name. idFrontImage is "4"/"0.jpg",
            // faceImage "6"/"person.jpg", idCardImage "1"/"1.jpg" and signatureImage "5"/"2.jpg".
            // The corporate images follow, then ocrPhotoImage, croppedImage, rotatedImage and
            // thumbnailImage as 91, 92, 93 and 96 named 100.jpg to 103.jpg. Last come scaledImage
            // and watermarkedImage as 81 and 82, named 105.jpg and 106.jpg. Absent images are
            // skipped, so the array holds only those present, in this order.
            JSONArray docAttachArray = new JSONArray();
            if(MyRegisApplication.idFrontImage!=null) {
                String docPhotoFrontBase64 = ImageEncoder.encodeBase64(MyRegisApplication.idFrontImage);
                JSONObject docAttachObject1 = new JSONObject();
                docAttachObject1.put("docType", "4");
                docAttachObject1.put("docName", "0.jpg");
                docAttachObject1.put("base64", docPhotoFrontBase64);
                docAttachArray.put(docAttachObject1);
            }
            if(MyRegisApplication.faceImage!=null) {
                String docPhotoSimCardBase64 = ImageEncoder.encodeBase64(MyRegisApplication.faceImage);
                JSONObject docAttachObject2 = new JSONObject();
                docAttachObject2.put("docType", "6");
                docAttachObject2.put("docName", "person.jpg");
                docAttachObject2.put("base64", docPhotoSimCardBase64);
                docAttachArray.put(docAttachObject2);
            }
            // idCardImage is the bitmap as it stands after populateViews, which stamps any
            // idCardImage it has not stamped before.
            if(MyRegisApplication.idCardImage!=null){
                String docPhotoBackBase64 = ImageEncoder.encodeBase64(MyRegisApplication.idCardImage);
                JSONObject docAttachObject3 = new JSONObject();
                docAttachObject3.put("docType", "1");
                docAttachObject3.put("docName", "1.jpg");
                docAttachObject3.put("base64", docPhotoBackBase64);
                docAttachArray.put(docAttachObject3);
            }
            if(MyRegisApplication.signatureImage!=null) {
                String docPhotoWithDocBase64 = ImageEncoder.encodeBase64(MyRegisApplication.signatureImage);
                JSONObject docAttachObject4 = new JSONObject();
                docAttachObject4.put("docType", "5");
                docAttachObject4.put("docName", "2.jpg");
                docAttachObject4.put("base64", docPhotoWithDocBase64);
                docAttachArray.put(docAttachObject4);
            }
            // Corporate list names run on from the fingerprint's "3.jpg": nCorpId starts at 4, so
            // an imageList of three gives "4.jpg", "5.jpg" and "6.jpg". The counter is local, so
            // each call to next() starts again at 4.
            int nCorpId = 4;
            // Only corporate customers (isIndividual false) send the commercial-registration image
            // (docType 94) and the imageList entries (docType 95).
            if(!MyRegisApplication.isIndividual) {
                if (MyRegisApplication.fingerprintImage != null) {
                    String docCorpBase64 = ImageEncoder.encodeBase64(MyRegisApplication.fingerprintImage);
                    JSONObject docAttachCorp = new JSONObject();
                    docAttachCorp.put("docType", "94");
                    docAttachCorp.put("docName", "3.jpg");
                    docAttachCorp.put("base64", docCorpBase64);
                    docAttachArray.put(docAttachCorp);
                }
                if(MyRegisApplication.imageList!=null) {
                    for (int i = 0; i < MyRegisApplication.imageList.size(); i++) {
                        String docPhotoBase64 = ImageEncoder.encodeBase64(MyRegisApplication.imageList.get(i));
                        JSONObject docAttachObject = new JSONObject();
                        docAttachObject.put("docType", "95");
                        docAttachObject.put("docName", (nCorpId++) + ".jpg");
                        docAttachObject.put("base64", docPhotoBase64);
                        docAttachArray.put(docAttachObject);
                    }
                }
            }
            if(MyRegisApplication.ocrPhotoImage!=null) {
                String ocrPhotoImageBase64 = ImageEncoder.encodeBase64(MyRegisApplication.ocrPhotoImage);
                JSONObject docAttachObject = new JSONObject();
                docAttachObject.put("docType", "91");
                docAttachObject.put("docName", "100.jpg");
                docAttachObject.put("base64", ocrPhotoImageBase64);
                docAttachArray.put(docAttachObject);
            }
            if(MyRegisApplication.croppedImage!=null) {
                String croppedImageBase64 = ImageEncoder.encodeBase64(MyRegisApplication.croppedImage);
                JSONObject docAttachObject = new JSONObject();
                docAttachObject.put("docType", "92");
                docAttachObject.put("docName", "101.jpg");
                docAttachObject.put("base64", croppedImageBase64);
                docAttachArray.put(docAttachObject);
            }
            if(MyRegisApplication.rotatedImage!=null) {
                String rotatedImageBase64 = ImageEncoder.encodeBase64(MyRegisApplication.rotatedImage);
                JSONObject docAttachObject = new JSONObject();
                docAttachObject.put("docType", "93");
                docAttachObject.put("docName", "102.jpg");
                docAttachObject.put("base64", rotatedImageBase64);
                docAttachArray.put(docAttachObject);
            }
            if(MyRegisApplication.thumbnailImage!=null) {
                String thumbnailImageBase64 = ImageEncoder.encodeBase64(MyRegisApplication.thumbnailImage);
                JSONObject docAttachObject = new JSONObject();
                docAttachObject.put("docType", "96");
                docAttachObject.put("docName", "103.jpg");
                docAttachObject.put("base64", thumbnailImageBase64);
                docAttachArray.put(docAttachObject);
            }
            if(MyRegisApplication.scaledImage!=null) {
                String scaledImageBase64 = ImageEncoder.encodeBase64(MyRegisApplication.scaledImage);
                JSONObject docAttachObject = new JSONObject();
                docAttachObject.put("docType", "81");
                docAttachObject.put("docName", "105.jpg");
                docAttachObject.put("base64", scaledImageBase64);
                docAttachArray.put(docAttachObject);
            }
            if(MyRegisApplication.watermarkedImage!=null) {
                String watermarkedImageBase64 = ImageEncoder.encodeBase64(MyRegisApplication.watermarkedImage);
                JSONObject docAttachObject = new JSONObject();
                docAttachObject.put("docType", "82");
                docAttachObject.put("docName", "106.jpg");
                docAttachObject.put("base64", watermarkedImageBase64);
                docAttachArray.put(docAttachObject);
            }

            custMastObject.put("custDocAttach",docAttachArray);
            JSONObject ordDetailObject = new JSONObject();
            // ordDetail is added only when ocrText is non-null. That text must parse as a JSON
            // object, or the JSONObject constructor throws into the outer catch. Each missing key
            // becomes ""; for example, {"iccid":"89"} gives iccid "89", with firstInDate, mdn,
            // serviceClass and serviceGroup all "".
            if(MyRegisApplication.ocrText!=null) {
                JSONObject jsonOCR = new JSONObject(MyRegisApplication.ocrText);
                ordDetailObject.put("firstInDate", jsonOCR.has("firstInDate")?jsonOCR.getString("firstInDate"):"");
                ordDetailObject.put("iccid", jsonOCR.has("iccid")?jsonOCR.getString("iccid"):"");
                ordDetailObject.put("mdn", jsonOCR.has("mdn")?jsonOCR.getString("mdn"):"");
                // With OCR enabled only packageId is added. Otherwise the purchase order
                // (mainPackageCode, or "" when null) and the text lines as the "so" array are added
                // instead.
                if(MyRegisApplication.ocrEnabled) {
                    ordDetailObject.put("packageId", jsonOCR.has("packageId")?jsonOCR.getString("packageId"):"");
                } else {
                    ordDetailObject.put("po", MyRegisApplication.mainPackageCode==null?"":MyRegisApplication.mainPackageCode);
                    JSONArray soArray = new JSONArray(MyRegisApplication.getTextLines());
                    ordDetailObject.put("so", soArray);
                }

                // These serviceClass and serviceGroup values come from the OCR JSON and can differ
                // from the top-level serviceClass chosen by ocrEnabled and the fixed serviceGroup
                // "PP".
                ordDetailObject.put("serviceClass", jsonOCR.has("serviceClass")?jsonOCR.getString("serviceClass"):"");
                ordDetailObject.put("serviceGroup", jsonOCR.has("serviceGroup")?jsonOCR.getString("serviceGroup"):"");
                JSONArray ordDetailArray = new JSONArray();
                ordDetailArray.put(ordDetailObject);
                jsonObject.put("ordDetail", ordDetailArray);
            }
            jsonObject.put("custMast",custMastObject);

            Map<String, String> requestHeaders = new HashMap<>();
            // The length counts UTF-8 bytes, not characters, and Thai letters take three bytes
            // each: a body of one Thai character and nine ASCII ones is 12 bytes. Both toString
            // calls see the same unchanged object, so the header matches rawData.
            requestHeaders.put("Content-Length", String.valueOf(jsonObject.toString().getBytes(StandardCharsets.UTF_8).length));
            requestHeaders.put("Content-Type", "application/json; charset=UTF-8");

            final String rawData = jsonObject.toString();
            Log.d(logTag,"Parameter: " + rawData);
            Log.d(logTag,"PATH_SUBMIT: " + ApiUrls.submitOrderUrl);
            ServiceUtils.sendRawRequest(getActivity(), ApiUrls.submitOrderUrl, ServiceUtils.Method.POST, requestHeaders,
                    rawData, new ServiceUtils.ResponseCallback() {
                // Success requires a respMsg key equal to "SUCCESS" ignoring case, so "success"
                // also passes. Any other reply, or a body that is not a JSON object, shows the
                // failure dialog.
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.d("Log", response);
                        JSONObject json = new JSONObject(response);
                        if (json.has("respMsg") &&
                                json.getString("respMsg").equalsIgnoreCase("SUCCESS")) {
                            requireActivity().runOnUiThread(() -> {
                                showSubmitSuccess();
                            });
                        } else {
                            requireActivity().runOnUiThread(() -> {
                                showSubmitFailure();
                            });
                        }
                    } catch (Exception ex) {
                        Log.e(logTag,ex.getMessage(),ex);
                        requireActivity().runOnUiThread(() -> {
                            showSubmitFailure();
                        });
                    }
                }

                // A failed request shows showSubmitError, which uses the same message as a
                // rejected reply; the order can be sent again by tapping next.
                @Override
                public void onFailure(Exception e) {
                    Log.e(logTag,e.getMessage(),e);
                    requireActivity().runOnUiThread(() -> {
                        showSubmitError();
                    });
                }

                private void showSubmitError() {
                    dialog.dismissDialog();
                    DialogManager dlg = new DialogManager(getActivity());
                    dlg.showOkDialog("ไม่สามารถบันทึกข้อมูลได้ กรุณาลองใหม่อีกครั้ง", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }

                // Its positive button opens MainTab with the extra "fragment" set to "home" and
                // calls finishAffinity. That closes this activity and the ones below it in the
                // same task that share its affinity.
                private void showSubmitSuccess() {
                    dialog.dismissDialog();
                    DialogManager dlg = new DialogManager(getActivity());
                    dlg.showOkDialog(getString(R.string.label_submit_success), new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(getActivity(), MainTab.class);
                            intent.putExtra("fragment", "home");
                            startActivity(intent);
                            requireActivity().finishAffinity();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }

                // Leaves the user on this screen with all shared state untouched, so next can be
                // tapped again to resend the same order.
                private void showSubmitFailure() {
                    dialog.dismissDialog();
                    DialogManager dlg = new DialogManager(getActivity());
                    dlg.showOkDialog("ไม่สามารถบันทึกข้อมูลได้ กรุณาลองใหม่อีกครั้ง", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
            });
        } catch (Exception ex) {
            Log.e(logTag,ex.getMessage(),ex);
            dialog.dismissDialog();
            requireActivity().runOnUiThread(() -> {
                showSaveFailure();
            });
        }
    }
}
