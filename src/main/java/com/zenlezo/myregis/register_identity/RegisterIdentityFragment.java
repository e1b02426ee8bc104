/*
 * Shows an identity form that takes an ID card number and a phone number, and on the next button
 * posts them as a JSON zone-inquiry request. The reply arrives on a callback and is parsed with
 * Gson. Depending on respMsg and the response items, it leads to an error dialog, a success
 * dialog, or a failure dialog that opens the name-modification screen. onCreateView must run
 * first: it binds the views with ButterKnife and creates the dialog and preference helpers that
 * initView and submitIdentity rely on.
 */
package com.zenlezo.myregis.register_identity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.register_identity.model.Header;
import com.zenlezo.myregis.register_identity.model.IdentityRequestBody;
import com.zenlezo.myregis.register_identity.model.ResponseItems;
import com.zenlezo.myregis.register_identity.model.ServiceRequest;
import com.zenlezo.myregis.register_identity.model.ServiceResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class RegisterIdentityFragment extends Fragment{

    @BindView(R.id.back)
    LinearLayout linearLayoutBackAppBar;
    @BindView(R.id.next)
    LinearLayout linearLayoutNextAppBar;
    @BindView(R.id.layoutNext)
    LinearLayout linearLayoutNext;
    @BindView(R.id.tv_label_app_bar)
    TextView textViewLabelAppBar;

    @BindView(R.id.et_id_card_identity)
    EditText editTextIDCard;
    @BindView(R.id.et_phone_number)
    EditText editTextPhoneNumber;

    /**
     * Created in onCreateView only when null, so one instance survives view recreation while the
     * fragment object lives.
     */
    DialogManager dialogHelper;

    private final String logTag = "myRegis: " + RegisterIdentityFragment.class.getSimpleName();
    /**
     * Also created lazily in onCreateView. It clears the stored identity address both in initView
     * and on every server reply.
     */
    private PreferenceStore preferenceHelper;

    /**
     * Wired by method reference in initView rather than through a ButterKnife annotation.
     */
    private void onNextClicked(View v) {
        submitIdentity();
    }

    /**
     * The loading dialog opens before the input is checked. On invalid input, the warning's
     * positive button calls dismissDialog; after a request, onSuccess and onFailure each call it.
     */
    public void submitIdentity() {
        dialogHelper.showLoadingDialog();
        final String idCard = editTextIDCard.getText().toString();
        final String phone = editTextPhoneNumber.getText().toString();

        // Only lengths are checked, not the characters. A 13-character card with a 10-character
        // phone passes, but 13 and 9 characters fall to the warning branch.
        if (idCard.length() == 13 && phone.length() == 10) {


            final Context context = getContext();

            // The loaded user's id is sent twice, once as an HTTP header and once inside the
            // request Header object.
            UserProfile userProfile = new UserProfile().loadUser(context);

            Map<String, String> headers = new HashMap<>();
            headers.put("userId", userProfile.getUserId());
            headers.put("Content-type", "application/json");

            // create extId
            final String extId = UUID.randomUUID().toString();
            // A fresh UUID per submission goes both into this HTTP header and into the request
            // Header, so the two always carry the same value.
            headers.put("extId", extId);

            ServiceRequest serviceRequest = new ServiceRequest();
            // The pattern gives date, a literal T, time to milliseconds, then a literal Z,
            // formatted in the default time zone and the ThaiLocale constant.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", ThaiLocale.THAI_LOCALE);
            // Combines the user id, the shared extId and the formatted timestamp with three fixed
            // strings.
            Header reqHeader = new Header(userProfile.userId, extId, "IDENTITY-ZONE-INQUIRY", "PM-Mobile", sdf.format(new Date()), "SERVICE");
            IdentityRequestBody reqMsgBody = new IdentityRequestBody(phone, idCard);
            serviceRequest.setHeader(reqHeader);
            serviceRequest.setRequestMessage(reqMsgBody);

            // The JSON body comes from ServiceRequest's toString and is logged in full before
            // sending.
            String body = serviceRequest.toString();
            Log.d(logTag, "BODY: " + body);

            // The callback's dialog work is posted with runOnUiThread, so nothing below assumes it
            // already runs on the main thread.
            ServiceUtils.sendRawRequest(context, ApiUrls.zoneInquiryUrl, ServiceUtils.Method.POST, headers, body, new ServiceUtils.ResponseCallback() {

                // Starts from a fixed default message and replaces it with responseMessage unless
                // that is null or blank. A non-blank errCode is appended in parentheses, so
                // message "X" with code "E1" shows as "X(E1)".
                private void showServiceError(ServiceResponse serviceResponse) {
                    String respMsg = "เกิดข้อผิดพลาดในระบบตรวจสอบอัตลักษณ์";
                    if (serviceResponse.getResponseMessage() != null && !"".equals(serviceResponse.getResponseMessage().trim())) {
                        respMsg = serviceResponse.getResponseMessage();
                    }

                    String errCode = "";
                    if (serviceResponse.getErrCode() != null && !"".equals(serviceResponse.getErrCode().trim())) {
                        errCode = "("+serviceResponse.getErrCode()+")";
                    }

                    String showMessage = respMsg + errCode;
                    // Both buttons do nothing further here.
                    dialogHelper.showWarningDialog(showMessage, new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }

                // Replaces the frame with a new HomeFragment without adding to the back stack,
                // then closes the success dialog.
                private void goToHome(Dialog dialogEndRegis, View view) {
                    FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                    transaction.replace(R.id.frame, new HomeFragment());
                    transaction.commit();
                    dialogEndRegis.dismiss();
                }

                // Inflates the success layout into a non-cancelable dialog, so only its two
                // buttons close it. Retry just dismisses and leaves the form as it was.
                // Back-to-home navigates away.
                private void showSuccessDialog(final String idCard, final String phone, Context context) {
                    final Dialog dialogEndRegis = new Dialog(Objects.requireNonNull(getContext()));
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogEndRegisView = inflater.inflate(R.layout.fragment_register_success, null);
                    TextView tv_id_card_number_identity_success = dialogEndRegisView.findViewById(R.id.tv_id_card_number_identity_success);
                    TextView tv_mobile_number_identity_success = dialogEndRegisView.findViewById(R.id.tv_mobile_number_identity_success);

                    Button btn_retry_check = dialogEndRegisView.findViewById(R.id.btn_retry_check);
                    Button btn_back_to_home = dialogEndRegisView.findViewById(R.id.btn_back_to_home);

                    // idCard and phone are the values captured when the request was sent, not the
                    // current EditText contents.
                    tv_id_card_number_identity_success.setText("บัตรประชาชนหมายเลข: " + idCard);
                    tv_mobile_number_identity_success.setText("เบอร์โทรศัพท์หมายเลข: " + phone);
                    Objects.requireNonNull(context);
                    ViewUtils.applyFont(context, tv_id_card_number_identity_success, tv_mobile_number_identity_success);

                    // event
                    btn_retry_check.setOnClickListener(view -> dialogEndRegis.dismiss());
                    btn_back_to_home.setOnClickListener(view -> goToHome(dialogEndRegis, view));

                    dialogEndRegis.setContentView(dialogEndRegisView);
                    dialogEndRegis.setCancelable(false);
                    dialogEndRegis.show();

                    Window window = dialogEndRegis.getWindow();
                    Objects.requireNonNull(window);
                    // Applied after show(). MATCH_PARENT and WRAP_CONTENT: full
                    // width, content height.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // The response items travel to the next screen as their toString text. Adding to
                // the back stack lets back return to this form, and the dialog is dismissed only
                // after the commit.
                private void goToModifyName(ResponseItems responseItems, Dialog dialogFailure, View view) {
                    FragmentTransaction transaction;
                    transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                    Fragment fragment = RegisterIdentityModifyNameFragment.newInstance(responseItems.toString());

                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    dialogFailure.dismiss(); // dismiss after change frament
                }

                // Builds a non-cancelable dialog and hands it to dialogHelper with respMsg,
                // responseMessage and two fixed button labels. The event listener is what opens
                // the name-modification screen.
                @SuppressLint("RestrictedApi")
                private void showFailureDialog(Context context, ResponseItems responseItems, ServiceResponse serviceResponse) {
                    Dialog dialogCustom = new Dialog(Objects.requireNonNull(context));
                    dialogCustom.setCancelable(false);

                    View.OnClickListener event = view -> goToModifyName(responseItems, dialogCustom, view);
                    dialogHelper.showCustomDialogResponse(
                            dialogCustom,
                            null,
                            serviceResponse.getRespMsg(),
                            serviceResponse.getResponseMessage(),
                            "ลงทะเบียน",
                            "ปิด",
                            event
                    );
                }

                // First clears the stored address and closes the loading dialog, then parses the
                // reply. The result is chosen in this order: respMsg equal to "ERROR" in any case
                // leads to the error dialog. Otherwise, non-null items lead to success only when
                // both permitZone1 and verifiedIdentity are true, and to the failure dialog in
                // every other case. With no items and no error, nothing is shown.
                @Override
                public void onSuccess(String response) {
                    Log.d(logTag, "onSuccess");
                    Log.d(logTag, "Response raw: " + response);

                    preferenceHelper.removePreference("PREF_KEY_IDENTITY_ADDRESS");
                    dialogHelper.dismissDialog();

                    ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);

                    if ("ERROR".equalsIgnoreCase(serviceResponse.getRespMsg())) {
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> showServiceError(serviceResponse));

                    } else if (!"ERROR".equalsIgnoreCase(serviceResponse.getRespMsg())
                            && serviceResponse.getResponseItems() != null) {

                        Log.d(logTag, "Response parser: " + serviceResponse.toString());
                        ResponseItems responseItems = serviceResponse.getResponseItems();
                        if (responseItems.isPermitZone1()
                                && responseItems.isVerifiedIdentity()) {
                            Log.d(logTag, "identity success");
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> showSuccessDialog(idCard, phone, context));

                        } else {
                            Log.d(logTag, "identity not success");
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> showFailureDialog(context, responseItems, serviceResponse));
                        }
                    }
                }

                // Only closes the loading dialog and logs; the user sees no message for a
                // transport failure.
                @Override
                public void onFailure(Exception e) {
                    dialogHelper.dismissDialog();
                    Log.e(logTag, e.getMessage(), e);
                }
            });

        } else {
            // Shown when either length is wrong. Its positive button closes the dialog through
            // dialogHelper.
            dialogHelper.showWarningDialog("กรุณาใส่เลขบัตรประชาชน 13 หลัก หรือ เบอร์โรศัพท์ 10 หลัก", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {
                    dialogHelper.dismissDialog();
                }

                @Override
                public void onNegative() {
                }
            });
        }
    }

    /**
     * Clears the static card and face images held on MyRegisApplication, hides the app bar's next
     * button, sets the title and wires the bottom next button. Uses the bound views and
     * preferenceHelper, so it must run after binding.
     */
    public void initView(Context context, View view) {
        Log.i(logTag, "initView()");
        MyRegisApplication.idCardImage = null;
        MyRegisApplication.faceImage = null;
        linearLayoutNextAppBar.setVisibility(View.INVISIBLE);
        textViewLabelAppBar.setText(R.string.label_register_identity);
        ViewUtils.applyStyle(context, view, 1);
        linearLayoutNext.setOnClickListener(this::onNextClicked);

        // ลบข้อมูลที่อยู่
        preferenceHelper.removePreference("PREF_KEY_IDENTITY_ADDRESS");
    }

    /**
     * Bound to the back view through the ButterKnife binding. It replaces this screen with a new
     * HomeFragment without adding to the back stack.
     */
    @OnClick(R.id.back)
    public void back(){
        FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        transaction.replace(R.id.frame, new HomeFragment());
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * ButterKnife.bind must come before initView, because initView uses the bound fields and the
     * helpers created here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_identity, container, false);
        ButterKnife.bind(this, view);
        Context context = getContext();
        ViewUtils.applyStyle(context, view, 1);
        if (dialogHelper == null) {
            dialogHelper = new DialogManager(context);
        }
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceStore(context);
        }

        initView(context, view);

        return view;
    }
}
