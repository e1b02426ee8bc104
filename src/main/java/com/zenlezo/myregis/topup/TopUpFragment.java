/*
 * Screen for topping up a phone number from a shop's credit. On view creation it reads the
 * logged-in profile from preferences and requests the partner record to show the available credit.
 * Only after that request succeeds does it request the list of top-up amounts for the spinner. The
 * spinner, the phone field and the shop id are gathered into one shared TopUpRequest, which is
 * checked against the loaded credit, confirmed in a dialog and posted to the top-up endpoint.
 * Result dialogs reload the fragment so the credit is fetched again, and cancel returns to the
 * home screen.
 */
package com.zenlezo.myregis.topup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.authen.login.LoginProfile;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.topup.model.PartnerInfo;
import com.zenlezo.myregis.topup.model.PartnerListResponse;
import com.zenlezo.myregis.topup.model.TopUpRequest;
import com.zenlezo.myregis.topup.model.TopUpResponse;
import com.zenlezo.myregis.topup.model.TransactionItem;
import com.zenlezo.myregis.topup.model.TransactionListResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class TopUpFragment extends Fragment {

    private DialogManager dialogHelper;
    private PreferenceStore prefs;
    /**
     * Shop id parsed in initView. It stays 0 until then, and 0 fails isTopUpValueValid.
     */
    private int partnerId;
    private final String tag = "myRegis: ".concat(TopUpFragment.class.getSimpleName());
    /**
     * Available credit from the partner request. It stays 0 if that request fails or returns no
     * partner, and then every positive amount fails validation.
     */
    private double partnerCredit = 0D;
    @BindView(R.id.tv_shop_name_topup)
    TextView textViewShopName;
    @BindView(R.id.tv_partner_credit_topup)
    TextView textViewPartnerCredit;
    @BindView(R.id.et_phone_number_topup)
    EditText editTextPhoneNumber;
    @BindView(R.id.spinner_amount_topup)
    Spinner spinnerAmount;
    @BindView(R.id.btn_topup)
    Button buttonTopUp;

    /**
     * One request object is reused across taps: the spinner listener writes the amount,
     * confirmTopUp fills the rest, and sendTopUp posts its toString() as the body.
     */
    private TopUpRequest topUpRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_topup, container, false);

        //bind view id to the view objects. (Longhand: findViewById(R.id.))
        ButterKnife.bind(this, view);
        // Must run after bind, since initView writes to the bound views.
        initView(getContext(), view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the dialog helper, preferences and request exist
        // by the time initView uses them.
        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getContext());
        }

        if (prefs == null) {
            prefs = new PreferenceStore(getContext());
        }

        if (topUpRequest == null) {
            topUpRequest = new TopUpRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each helper is created only if it is still null, so existing instances are kept across
        // resumes.
        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getContext());
        }

        if (prefs == null) {
            prefs = new PreferenceStore(getContext());
        }

        if (topUpRequest == null) {
            topUpRequest = new TopUpRequest();
        }
    }

    /**
     * Init view objects
     *
     * @param context a Context.
     * @param v       a View.
     */
    void initView(Context context, View v) {
        Log.i(tag, "initView()");
        // The loading dialog stays up until the partner request's success or failure handler
        // dismisses it.
        dialogHelper.showLoadingDialog();
        ViewUtils.applyStyle(context, v, Typeface.BOLD);

        //shop name & get partner credit by shop id
        String userString = prefs.getString("user", null);
        // The profile is stored as JSON under the key user, and Gson maps it back to LoginProfile.
        LoginProfile profile = new Gson().fromJson(userString, LoginProfile.class);
        // Falls back to the employee full name when the partner description is null or empty.
        String shopName = (profile.getPsaPartnerIdDesc() != null && !"".equals(profile.getPsaPartnerIdDesc())) ? profile.getPsaPartnerIdDesc() : profile.getEmpFullName();
        textViewShopName.setText(shopName);
        // Integer.parseInt throws NumberFormatException if the stored partner id is not a plain
        // integer.
        partnerId = Integer.parseInt(profile.getPsaPartnerId());//shop id
        String partnerUrl = String.format(ApiUrls.partnerMastUrl, profile.getPsaPartnerId());
        // These params, including the one extId generated here, are sent with both GET requests
        // below.
        final Map params = new HashMap();
        params.put("userId", profile.getUserId());
        params.put("extId", UUID.randomUUID().toString());

        // Each handler switches to the activity's UI thread with runOnUiThread before touching
        // views. This needs the context to be an Activity, because it is cast to one.
        ServiceUtils.sendRawRequest(context, partnerUrl, ServiceUtils.Method.GET, params, "", new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(tag, "Response: " + result);

                //to get partner information: credit
                final PartnerListResponse partnerResponse = new Gson().fromJson(result, PartnerListResponse.class);

                ((Activity) context).runOnUiThread(() -> {
                    // Only the first partner record is used. A null or empty list shows a warning
                    // and leaves partnerCredit unchanged.
                    if (partnerResponse.getPartnerMast() != null && !partnerResponse.getPartnerMast().isEmpty()) {
                        PartnerInfo info = partnerResponse.getPartnerMast().get(0);
                        partnerCredit = info.getCreditAvailable();
                        String partnerCreditDisplay = String.format(context.getString(R.string.top_up_credit_available), partnerCredit);
                        Log.d(tag, "partnerCreditDisplay: " + partnerCreditDisplay);
                        // Example: a credit of 0.0 shows in red, and any other value, even 0.01,
                        // shows in green.
                        textViewPartnerCredit.setTextColor((partnerCredit == 0D ?
                                context.getResources().getColor(R.color.red) : context.getResources()
                                .getColor(R.color.green)));
                        textViewPartnerCredit.setText(partnerCreditDisplay);
                    } else {
                        //no partner information for shop
                        dialogHelper.showWarningDialog(context.getString(R.string.top_up_get_credit_error_message), new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }

                    //top up values
                    String creditMasterLookupUrl = ApiUrls.creditMasterLookupUrl;
                    // The amounts are requested only after the partner request succeeds. The
                    // request is made whether or not a partner record was found.
                    ServiceUtils.sendRawRequest(context, creditMasterLookupUrl, ServiceUtils.Method.GET, params, "", new ServiceUtils.ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.d(tag, "Response(Top up value): " + result);
                            final TransactionListResponse topUpValueResponse = new Gson().fromJson(
                                    result, TransactionListResponse.class);

                            ((Activity) context).runOnUiThread(() -> {
                                // Exact, case-sensitive comparison with SUCCESS. Any other message
                                // leaves the spinner without an adapter.
                                if (topUpValueResponse != null && "SUCCESS".equals(topUpValueResponse.getRespMsg())) {
                                    Log.d(tag, "topUpValueResponse Success");

                                    //top up values
                                    List<String> topUpValues = new ArrayList<>();
                                    // The first entry is a prompt with no matching item, so each
                                    // spinner position is one ahead of its index in items.
                                    topUpValues.add("กรุณาเลือกจำนวนเงิน");
                                    List<TransactionItem> items = topUpValueResponse.getResult();
                                    for (TransactionItem resultItem : items) {
                                        Log.d(tag, "resultItem.getAmount(): " + resultItem.getAmount());
                                        Log.d(tag, "resultItem.getId(): " + resultItem.getId());
                                        // Each entry is the item's amount followed by a fixed
                                        // suffix, in the order the server returned the items.
                                        topUpValues.add(String.valueOf(resultItem.getAmount()) + " บาท");
                                    }

                                    //top up value - dropdown list
                                    ArrayAdapter<String> range = new ArrayAdapter<String>(
                                            context, android.R.layout.simple_list_item_1, topUpValues) {
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getView(position, convertView, parent);
                                            TextView tv = (TextView) view;
                                            // Both the closed view and the dropdown rows get the
                                            // app font before being returned.
                                            ViewUtils.applyFont(getContext(), tv);
                                            return tv;
                                        }

                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getView(position, convertView, parent);
                                            TextView tv = (TextView) view;
                                            ViewUtils.applyFont(getContext(), tv);
                                            return tv;
                                        }
                                    };
                                    spinnerAmount.setAdapter(range);
                                    //spinner item selected listener
                                    spinnerAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                                            // Example: position 0 is the prompt and yields amount
                                            // 0, while position 3 maps to items.get(2).
                                            TransactionItem selectedValue = position > 0 ? items.get(position - 1) : null;
                                            int amount = selectedValue != null ? selectedValue.getAmount() : 0;
                                            // Writes straight into the shared request. Selecting
                                            // the prompt resets the amount to 0, which fails
                                            // validation.
                                            topUpRequest.setTopUpAmount(amount);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
                                } else {
                                    Log.d(tag, "topUpValueResponse un-success");
                                }
                            });
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ((Activity) context).runOnUiThread(() -> {
                                Log.e(tag, exception.getMessage(), exception);
                                // String.valueOf turns a null exception message into the text null
                                // before it is logged.
                                FirebaseCrashlytics.getInstance().log(String.valueOf(exception.getMessage()));

                                dialogHelper.showWarningDialog(context.getString(R.string.top_up_get_credit_error_message), new DialogManager.DialogCallback() {
                                    @Override
                                    public void onPositive() {

                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                });

                                dialogHelper.dismissDialog();
                            });
                        }
                    });

                    // This closes the loading dialog once the credit is handled, while the amounts
                    // request may still be pending.
                    dialogHelper.dismissDialog();
                });
            }

            @Override
            public void onFailure(Exception e) {
                ((Activity) context).runOnUiThread(() -> {
                    Log.e(tag, e.getMessage(), e);
                    FirebaseCrashlytics.getInstance().log(String.valueOf(e.getMessage()));

                    dialogHelper.showWarningDialog(context.getString(R.string.top_up_get_credit_error_message), new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });

                    // After a partner-request failure no amounts are requested, so the spinner
                    // stays empty.
                    dialogHelper.dismissDialog();
                });
            }
        });
    }

    /**
     * Click top up to top up the phone number in the topUpRequest object
     */
    @OnClick(R.id.btn_topup)
    public void topUp() {
        Log.i(tag, "topUp()");
        // requireNonNull throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> confirmTopUp());
    }

    /**
     * Send top up confirmation to cancel or continue top up.
     */
    private void confirmTopUp() {
        // This loading dialog is closed on the invalid path below, or when the POST in sendTopUp
        // completes.
        dialogHelper.showLoadingDialog();

        // The phone number is read at tap time. The amount was already set by the spinner
        // listener.
        topUpRequest.setMdn(editTextPhoneNumber.getText().toString());
        topUpRequest.setPartnerId(partnerId);
        // The Z is a quoted literal, so the time is formatted in the formatter's default time zone
        // with Z appended.
        topUpRequest.setTransactionDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", ThaiLocale.THAI_LOCALE).format(new Date()));

        Log.d(tag, "topUpRequest: " + topUpRequest.toString());

        // The check compares against the credit loaded in initView, so it uses the value from the
        // last successful load.
        if (isTopUpValueValid()) {
            Log.d(tag, "topUp: isTopUpValueValid()");

            //request string
            String userString = prefs.getString("user", null);
            LoginProfile profile = new Gson().fromJson(userString, LoginProfile.class);

            final Map params = new HashMap();
            params.put("userId", profile.getUserId());
            // A new extId is made for each confirmation, separate from the one used while loading.
            params.put("extId", UUID.randomUUID().toString());

            Log.d(tag, "topUp: " + profile.getEmpFullName());
            Dialog dialog = new Dialog(getContext());
            // Filled with the phone number and the int amount, which %s prints as plain digits.
            String confirmMessage = String.format("เบอร์โทรศัพท์ %s \n\nเติมเงินจำนวน \n%s บาท",
                    topUpRequest.getMdn(), topUpRequest.getTopUpAmount());
            // Cancel only closes the confirmation dialog. Accept passes that dialog to sendTopUp,
            // which closes it before posting.
            View.OnClickListener cancelClickListener = view -> dialog.dismiss();
            View.OnClickListener acceptClickListener = view -> sendTopUp(dialog, params, view);
            dialogHelper.showCustomDialog(dialog, "ยืนยันการเติมเงิน", confirmMessage,
                    getString(R.string.top_up_label_top_up),
                    getString(R.string.top_up_label_cancel),
                    acceptClickListener, cancelClickListener);
        } else {
            // The loading dialog from above is closed before the warning appears.
            dialogHelper.dismissDialog();
            dialogHelper.showWarningDialog("invalid data ", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    /**
     * Send top up request to top up partner with top up request object.
     *
     * @param dialog the confirmation dialog.
     * @param params request parameters.
     * @param v      a View.
     */
    private void sendTopUp(Dialog dialog, final Map params, View v) {
        dialog.dismiss();
        final String ENDPOINT = ApiUrls.topUpMoneyUrl;
        // The params travel with the request, and the body is the shared request's toString().
        ServiceUtils.sendRawRequest(getContext(), ENDPOINT, ServiceUtils.Method.POST,
                params, topUpRequest.toString(), new ServiceUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The loading dialog from confirmTopUp is closed on every response, before
                        // the body is parsed.
                        dialogHelper.dismissDialog();

                        // Gson returns null for an empty body, and in that case neither result
                        // dialog is shown.
                        TopUpResponse topUpResponse = new Gson().fromJson(result, TopUpResponse.class);
                        Log.d(tag, "topUpResponse: " + topUpResponse);

                        //handle response
                        if (topUpResponse != null) {
                            String resTxDesc = topUpResponse.getErrMsg();
                            String status = topUpResponse.getRespMsg();
                            // Unlike the amount lookup in initView, this status check ignores
                            // case.
                            if ("SUCCESS".equalsIgnoreCase(status)) {
                                String successMessage = String.format("เติมเงินให้เบอร์ %s สำเร็จ มียิดคงเหลือ %s",
                                        topUpRequest.getMdn(), topUpResponse.getCreditAvailable());
                                Objects.requireNonNull(getActivity()).runOnUiThread(() -> showSuccessDialog(successMessage));
                            } else {
                                // A timeout error message is replaced by the localized timeout
                                // text. Any other server message is shown as sent.
                                if ("timeout".equalsIgnoreCase(resTxDesc)) {
                                    resTxDesc = getString(R.string.top_up_timeout_error_message);
                                }
                                // Copied into an effectively final variable so the lambda can
                                // capture it.
                                String finalResultDdescription = resTxDesc;
                                Objects.requireNonNull(getActivity()).runOnUiThread(() -> showReloadFailureDialog(finalResultDdescription));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        dialogHelper.dismissDialog();

                        String errorMessage = "";
                        // Only an exception whose message is timeout, in any case, gets text. Any
                        // other failure shows the warning with an empty string.
                        if ("timeout".equalsIgnoreCase(e.getMessage())) {
                            errorMessage = getString(R.string.top_up_timeout_error_message);
                        }

                        String finalErrorMessage = errorMessage;
                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> showPartnerError(finalErrorMessage));
                    }

                    private void showPartnerError(String errorMessage) {
                        // Both buttons do nothing, so the form keeps the entered number and
                        // amount.
                        dialogHelper.showWarningDialog(errorMessage, new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }

                    private void showSuccessDialog(String successMessage) {
                        dialogHelper.showOkDialog(successMessage, new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                                // Reloading creates a fresh fragment, so the credit and amounts
                                // are fetched again and the form is cleared.
                                reloadFragment();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }

                    private void showReloadFailureDialog(String description) {
                        dialogHelper.showWarningDialog(description, new DialogManager.DialogCallback() {
                            @Override
                            public void onPositive() {
                                // A failed top-up also reloads on confirm, which clears the
                                // entered number and selection.
                                reloadFragment();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }
                });
    }

    /**
     * @return true if valid
     */
    boolean isTopUpValueValid() {
        // Example: with partnerCredit 150.75 the cap is 150, so an amount of 150 passes while 200
        // or 0 fails. A missing number, partner id 0 or empty date also fails.
        return topUpRequest != null
                && topUpRequest.getMdn() != null && !topUpRequest.getMdn().isEmpty()
                && topUpRequest.getPartnerId() != 0
                && topUpRequest.getTransactionDate() != null && !topUpRequest.getTransactionDate().isEmpty()
                && topUpRequest.getTopUpAmount() > 0
                && topUpRequest.getTopUpAmount() <= (int) partnerCredit;
    }

    /**
     * Reload TopUpFragment
     */
    void reloadFragment() {
        // Replaces whatever fills R.id.frame. requireNonNull throws if the fragment manager is
        // gone after detachment.
        FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        ft.replace(R.id.frame, new TopUpFragment());
        ft.commit();
    }

    /**
     * Declared with a Button parameter, so the binder casts the clicked view to Button. The
     * argument itself is not used here.
     */
    @OnClick(R.id.btn_cancel_topup)
    public void cancelTopUp(Button button) {
        goToHome();
    }

    /**
     * Navigate to HomeFragment.
     */
    void goToHome() {
        // Swaps the frame's content for a new HomeFragment through the same fragment manager that
        // reloadFragment uses.
        FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        ft.replace(R.id.frame, new HomeFragment());
        ft.commit();
    }
}
