/*
 * Collects an ID-card photo and a face photo, then submits the customer record together with both
 * images as a modify request. The customer record is parsed from the "response_items" argument in
 * onCreate. The camera activity is started with a "type" extra. onResume shows whatever bitmaps
 * are in the shared static fields MyRegisApplication.idCardImage and faceImage, and the remove
 * buttons clear those fields. The submit step builds a request with a header, the customer, both
 * images and the subscriber number, and posts it with the user's token. The result is shown in a
 * dialog on the UI thread. On success, the images and the saved address preference are cleared and
 * the screen is replaced with RegisterIdentityFragment.
 */
package com.zenlezo.myregis.register_identity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.custom_camera.CustomCamera;
import com.zenlezo.myregis.register_identity.model.Customer;
import com.zenlezo.myregis.register_identity.model.Header;
import com.zenlezo.myregis.register_identity.model.ResponseItems;
import com.zenlezo.myregis.register_identity.model.modify.ImageItem;
import com.zenlezo.myregis.register_identity.model.modify.ModifyCustomer;
import com.zenlezo.myregis.register_identity.model.modify.ModifyCustomerRequest;
import com.zenlezo.myregis.register_identity.model.modify.ModifyResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ImageEncoder;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class RegisterModifyImagesFragment extends Fragment {

    private static final String TAG = "myRegis: " + RegisterModifyImagesFragment.class.getSimpleName();

    /**
     * Parsed in onCreate. initView, showResultDialog's caller and submitIdentityModify all read
     * from it, so the argument must be present.
     */
    private ResponseItems responseItems;
    @BindView(R.id.ll_back)
    LinearLayout linearLayoutBack;
    @BindView(R.id.tv_label_app_bar)
    TextView textViewLabelAppBar;
    @BindView(R.id.back)
    LinearLayout linearLayoutBackAppBar;
    @BindView(R.id.next)
    LinearLayout linearLayoutNextAppBar;
    @BindView(R.id.ll_take_image_id_card_modify_identity_images)
    LinearLayout linearLayoutTakeImageIDCard;
    @BindView(R.id.tv_instruction_modify_identity_images)
    TextView textViewInstructionModify;
    @BindView(R.id.iv_id_card_modify_identity_images)
    ImageView imageViewIdCard;
    @BindView(R.id.iv_remove_id_card_modify_identity_images)
    ImageView imageViewRemoveIDCard;
    @BindView(R.id.iv_camera_modify_identity_images)
    ImageView imageViewCameraIdCard;
    @BindView(R.id.tv_label_star_id_card)
    TextView textViewLabelStarIDCard;
    @BindView(R.id.ll_submit_identity_modify)
    LinearLayout linearLayoutSubmitIdentityModify;
    @BindView(R.id.iv_remove_person_modify_identity_images)
    ImageView imageViewRemovePerson;
    @BindView(R.id.iv_person_modify_identity_images)
    ImageView imageViewPerson;
    @BindView(R.id.iv_retake_person)
    ImageView imageViewRetakePerson;
    @BindView(R.id.iv_camera_person_modify_identity_images)
    ImageView imageViewCameraPerson;
    @BindView(R.id.tv_label_star_person)
    TextView textViewStartPerson;

    private DialogManager dialogHelper;
    private PreferenceStore prefHelper;

    /**
     * The string is stored under the "response_items" key that onCreate parses with Gson.
     */
    public static RegisterModifyImagesFragment newInstance(String param) {
        RegisterModifyImagesFragment fragment = new RegisterModifyImagesFragment();
        Bundle args = new Bundle();
        args.putString("response_items", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onResume runs again when the camera activity closes, so a newly stored bitmap appears here
     * without any result callback. The camera icon and the required-field star are hidden only
     * when the image is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bitmap idBack = MyRegisApplication.idCardImage;
        if (idBack != null) {
            imageViewIdCard.setImageBitmap(idBack);
            imageViewCameraIdCard.setVisibility(View.GONE);
            textViewLabelStarIDCard.setVisibility(View.GONE);
        }

        Bitmap person = MyRegisApplication.faceImage;
        if (person != null) {
            imageViewPerson.setImageBitmap(person);
            imageViewCameraPerson.setVisibility(View.GONE);
            textViewStartPerson.setVisibility(View.GONE);
        }
    }

    /**
     * The loading dialog is shown and dismissed within this same synchronous call. It expects the
     * customer to have a non-null Individual, whose first and last names are shown joined by a
     * space.
     */
    void initView(final Context context, View view) {
        Log.i(TAG, "initView()");
        dialogHelper.showLoadingDialog();

        ViewUtils.applyStyle(context, view, 1);
        textViewLabelAppBar.setText("ยืนยันตัวตน");
        linearLayoutNextAppBar.setVisibility(View.INVISIBLE);
        linearLayoutBackAppBar.setVisibility(View.INVISIBLE);

        textViewInstructionModify.setText(String.format("%s %s",
                responseItems.getCustomer().getIndividual().getFirstName(),
                responseItems.getCustomer().getIndividual().getLastName()));
        dialogHelper.dismissDialog();
    }

    @OnClick(R.id.ll_back)
    void back() {
        // Leaves this screen through the activity's own back handling, not through a fragment
        // transaction.
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity).onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String responseItemsStr = getArguments().getString("response_items");
            Gson gson = new Gson();
            responseItems = gson.fromJson(responseItemsStr, ResponseItems.class);
            // Calls toString on the parsed object, so a null or unparsable argument fails here.
            Log.d(TAG, "ResponseItems: " + responseItems.toString());
        }
    }

    @OnClick(R.id.iv_remove_id_card_modify_identity_images)
    void removeImageIDCard() {
        // Clearing the shared field also stops onResume from showing the image again.
        MyRegisApplication.idCardImage = null;
        imageViewIdCard.setImageBitmap(null);
        imageViewCameraIdCard.setVisibility(View.VISIBLE);
        textViewLabelStarIDCard.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_remove_person_modify_identity_images)
    void removeImagePerson() {
        MyRegisApplication.faceImage = null;
        imageViewPerson.setImageBitmap(null);
        imageViewCameraPerson.setVisibility(View.VISIBLE);
        textViewStartPerson.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_submit_identity_modify)
    void submitIdentityModify() {
        Log.i(TAG, "submitIdentityModify()");
        // The loading dialog is dismissed later, by showResultDialog on success or by onFailure.
        dialogHelper.showLoadingDialog();
        final Context context = getContext();

        final ModifyCustomerRequest modifyCustomerRequest = new ModifyCustomerRequest();
        final UserProfile user = new UserProfile().loadUser(context);

        // set Request
        String channel = "PM-Mobile";
        // A new random ID is made for each submit, so two taps send two distinct requests.
        String requestId = UUID.randomUUID().toString();
        String serviceId = "IDENTITY-ZONE-MODIFY";
        String serviceMode = "SERVICE";
        // The timestamp uses the formatter's default time zone, with a literal Z appended.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", ThaiLocale.THAI_LOCALE);
        String formattedDate = sdf.format(new Date());
        Header header = new Header(user.userId, requestId, serviceId, channel, formattedDate, serviceMode);
        modifyCustomerRequest.setHeader(header);
        ModifyCustomer modifyCustomer = new ModifyCustomer();

        Customer customer = responseItems.getCustomer();
        if (customer.getIndividual() != null) {
            modifyCustomer.setIndividual(customer.getIndividual());
        }
        modifyCustomer.setCustomerAcctNumber(customer.getCustomerAcctNumber());
        modifyCustomer.setIndividual(customer.getIndividual());
        modifyCustomer.setAddress(customer.getAddress());
        modifyCustomerRequest.setModifyCustomer(modifyCustomer);

        // Images are sent in a fixed order, ID card first and face second, each tagged with its
        // numeric code. Both are read from the shared static bitmaps at the moment of submission.
        ImageItem imageItemIdCard = new ImageItem(ImageEncoder.encodeBase64(MyRegisApplication.idCardImage), 82);
        ImageItem imageItemFace = new ImageItem(ImageEncoder.encodeBase64(MyRegisApplication.faceImage), 6);
        List<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItemIdCard);
        imageItems.add(imageItemFace);

        modifyCustomerRequest.setModifyDocuments(imageItems);
        modifyCustomerRequest.setServiceSubscrNo(responseItems.getServiceSubscrNo());

        Log.d(TAG, "Request body:" + modifyCustomerRequest.toString());
        Map<String, String> requestHeaders = new HashMap<>();
        // The user's token is sent under the header name "Authentication".
        requestHeaders.put("Authentication", user.getTokenKey());
        ServiceUtils.sendRawRequest(context, ApiUrls.zoneModifyUrl, ServiceUtils.Method.POST,
                requestHeaders, modifyCustomerRequest.toString(), new ServiceUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String dataResponseStr) {
                        Log.i(TAG, "onSuccess()");
                        Log.d(TAG, "Response: " + dataResponseStr);
                        Gson gson = new Gson();
                        // The response is parsed before the activity check, so a bad body fails
                        // even when the fragment has detached.
                        final ModifyResponse modifyResponse = gson.fromJson(dataResponseStr, ModifyResponse.class);

                        if (getActivity() == null) {
                            return;
                        }
                        // The dialog work is posted with runOnUiThread, so it does not run
                        // directly inside the network callback.
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                            showResultDialog(modifyResponse);
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        String errMsg = e.getMessage();

                        // The loading dialog is dismissed before the detached-activity check, so
                        // it closes even when no warning can be shown.
                        dialogHelper.dismissDialog();
                        if (getActivity() == null) {
                            return;
                        }
                        // The exception message is shown as the warning text, and both callbacks
                        // are empty.
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> dialogHelper.showWarningDialog(errMsg, new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                            }
                        }));
                    }
                });
    }

    /**
     * Success means respMsg is exactly "SUCCESS", with case mattering. Either way the header shows
     * respMsg. Only the failure dialog gets the warning icon, and the sub-header is always empty.
     */
    private void showResultDialog(final ModifyResponse modifyResponse) {
        Bitmap iconResult = null;

        String alertMsgHeader;
        String alertMessage;
        String buttonPositive;
        String alertMsgSubHeader = "";
        Dialog customDialog = new Dialog(Objects.requireNonNull(getContext()));
        View.OnClickListener onClick = null;

        dialogHelper.dismissDialog();

        // check response success / error
        if ("SUCCESS".equals(modifyResponse.getRespMsg())) {
            // On success the button clears both shared images so the next session starts empty. It
            // then replaces this screen with RegisterIdentityFragment without adding to the back
            // stack, and removes the address saved by the name step.
            onClick = view -> {
                MyRegisApplication.idCardImage = null;
                MyRegisApplication.faceImage = null;
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = Objects.requireNonNull(fragmentManager).beginTransaction();
                ft.replace(R.id.frame, new RegisterIdentityFragment());
                ft.commit();
                prefHelper.removePreference("PREF_KEY_IDENTITY_ADDRESS");
                customDialog.dismiss();
            };

            alertMsgHeader = modifyResponse.getRespMsg();
            alertMessage = modifyResponse.getResponseMessage();
            buttonPositive = "ปิด";
        } else {
            onClick = v -> customDialog.dismiss();
            alertMsgHeader = modifyResponse.getRespMsg();
            iconResult = BitmapFactory.decodeResource(getResources(), R.drawable.warning);
            // The error code is placed in parentheses, so errCode "500" ends the message with
            // "(500)".
            alertMessage = String.format("ข้อมูลไม่ถูกต้อง กรุณสติดต่อ Call Center (%s)", modifyResponse.getErrCode());

            Log.d(TAG, "modifyResponse.getErrCode(): " + modifyResponse.getErrCode());
            if ("400".equals(modifyResponse.getErrCode())) {
                alertMessage = "ข้อมูลไม่ถูกต้อง กรุณสติดต่อ Call Center (400)";
            }

            buttonPositive = "ปิด";
        }


        // Shows the prepared dialog whose button runs onClick; the failure branch's onClick only
        // dismisses it.
        dialogHelper.showCustomDialogResponse(customDialog, iconResult, alertMsgHeader, alertMessage, buttonPositive, alertMsgSubHeader, onClick);

    }

    @OnClick({R.id.ll_take_image_id_card_modify_identity_images, R.id.iv_retake_id_card})
    void takeImageIdCard() {
        Intent intent = new Intent(getContext(), CustomCamera.class);
        intent.putExtra("type", "idcard");
        startActivity(intent);
    }

    @OnClick({R.id.iv_retake_person, R.id.iv_camera_person_modify_identity_images})
    void takeImagePerson() {
        Intent intent = new Intent(getContext(), CustomCamera.class);
        intent.putExtra("type", "person");
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_modify_images, container, false);

        ButterKnife.bind(this, view);
        Context context = getContext();

        // The helpers are created once per fragment instance and reused if the view is recreated.
        // dialogHelper must exist before initView, which shows the loading dialog.
        if (dialogHelper == null) {
            dialogHelper = new DialogManager(context);
        }
        if (prefHelper == null) {
            prefHelper = new PreferenceStore(context);
        }

        initView(context, view);

        return view;
    }
}
