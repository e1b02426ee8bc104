/*
 * Lets the user pick a SIM by typing a phone number or scanning a barcode, checks the value
 * against an inventory service and, when the first returned item's service class fits the current
 * mode, stores its mdn and iccid in preferences. onCreateView binds the views, creates the
 * DialogManager and calls initViews, whose text watcher runs searchInventory as soon as ten
 * characters are typed. scan starts a ZXing barcode scan; onActivityResult clears the fields, puts
 * the scanned value into one of them and passes it to searchInventory. next validates both fields,
 * then either sends both through searchFromFields, which opens TakePhotoSIMActivity on a match, or
 * runs searchInventory on the phone number alone. The static MyRegisApplication.ocrText is set to
 * the matched item's JSON and cleared by shorter input or a new scan, and it decides both whether
 * the watcher searches and which search next uses. The response callbacks write through prefs,
 * which only exists once onResume has run.
 */
package com.zenlezo.myregis.iccid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DeviceUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ICCIDFragment extends Fragment {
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
    @BindView(R.id.labelReadBarcode)
    TextView labelReadBarcode;
    @BindView(R.id.labelNext)
    TextView labelNext;

    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;

    @BindView(R.id.etIccid)
    EditText etIccid;

    /**
     * Built in code by initViews rather than bound from the layout, and appended to the center
     * layout.
     */
    TextView labelSelect;

    /**
     * Created in onCreateView; both searches show its loading dialog and every result path either
     * dismisses it or replaces it with an OK dialog.
     */
    DialogManager dialogHelper;
    /**
     * Stays null until onResume runs; the search callbacks write PHONE_NUMBER and ICC_NUMBER here,
     * and searchFromFields also writes SERVICE_CLASS.
     */
    private PreferenceStore prefs;
    /**
     * Only ever set to true, in onActivityResult, so after the first scan the text watcher no
     * longer starts searches for the rest of this fragment instance.
     */
    boolean scannedBarcode = false;

    /**
     * Needs the bound fields, so it must run after ButterKnife.bind; onCreateView keeps that
     * order.
     */
    private void initViews() {
        // Step 1 gets a 12px stroke against 5px for the other steps, which marks it as the current
        // step in the indicator.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(250);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(12,
                getResources().getColor(R.color.colorPrimary));
        step1.setBackground(gradientDrawable);

        // A single drawable instance is shared by steps 2 to 4, so changing it later would change
        // all three at once.
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(250);
        gradientDrawable.setStroke(5,
                getResources().getColor(R.color.colorPrimary));
        gradientDrawable.setColor(Color.WHITE);
        step2.setBackground(gradientDrawable);
        step3.setBackground(gradientDrawable);
        step4.setBackground(gradientDrawable);
        step1.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep1.setTextColor(getResources().getColor(R.color.colorPrimary));

        labelSelect = new TextView(getActivity());
        labelSelect.setText(getString(R.string.label_select_phone_number));
        labelSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        labelSelect.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(labelSelect);
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        ViewUtils.applyFont(Objects.requireNonNull(getActivity()),etPhoneNumber, etIccid);

        ViewUtils.applyFont(getActivity(),step1,step2,step3,step4,tvStep1,tvStep2,tvStep3,tvStep4,labelSelect,labelReadBarcode,labelNext);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The automatic search fires once when the field reaches exactly ten characters,
                // and only while no match is held in ocrText and nothing has been scanned; filling
                // the field from a search result does not search again because ocrText is set
                // before that text is written.
                if (MyRegisApplication.ocrText == null && etPhoneNumber.length()==10 && !scannedBarcode)
                    searchInventory(etPhoneNumber.getText().toString());

                // Dropping below ten characters forgets the previous match, so typing the tenth
                // character again searches afresh and next falls back to searchInventory.
                if (etPhoneNumber.length()<10) {
                    MyRegisApplication.ocrText = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh PreferenceStore is created on every resume.
        prefs = new PreferenceStore(getActivity());
    }


    /**
     * Posts a single search term to statusResourceUrl and inspects only the first element of the
     * returned invtMast array; on a match it stores mdn and iccid, records the item in ocrText and
     * fills both fields, and otherwise shows a message whose OK clears both fields.
     */
    public void searchInventory(String searchTerm) {
        try {
            // The loading dialog is dismissed in onSuccess, onFailure, the outer catch and
            // without the phone-state permission.
            dialogHelper.showLoadingDialog();
            // The loaded profile supplies the userId for the body and the token for the
            // Authorization header.
            UserProfile userProfile = new UserProfile().loadUser(getActivity());
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject body = new JSONObject();
            body.put("channel", "PM-Mobile");
            // Without the phone-state permission no request is sent and the method returns
            // silently once the loading dialog is closed.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                dialogHelper.dismissDialog();
                return;
            }
            // The device id is read only after the permission check, since it is obtained with the
            // TelephonyManager.
            String androidId = DeviceUtils.getAndroidId(getActivity(), tm);
            body.put("extId", androidId);
            // a 10-digit value is a phone number, anything else an ICCID
            body.put(searchTerm.length() == 10 ? "mdn" : "iccid", searchTerm);
            body.put("userId", userProfile.getUserId());
            body.put("status", "AVL");
            JSONObject paginationInfo = new JSONObject();
            paginationInfo.put("pageNumber", 0);
            // The request always asks for status AVL with pageNumber and pageSize both set to 0.
            paginationInfo.put("pageSize", 0);
            body.put("paginationInfo", paginationInfo);
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", userProfile.getTokenKey());

            // UI changes inside this callback are posted with runOnUiThread, and the callback
            // still reaches the fields and prefs of this fragment.
            ServiceUtils.sendRawRequest(getActivity(), ApiUrls.statusResourceUrl, ServiceUtils.Method.POST, headers, body.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The dialog is closed before parsing, so it is gone even on the paths
                        // below that end without any message.
                        dialogHelper.dismissDialog();
                        JSONObject inventoryMastResponse = null;
                        JSONObject jsonResponse = new JSONObject(response);

                        // If inventoryMastResponse or invtMast is absent, the callback ends here
                        // with no dialog and the fields unchanged.
                        if (jsonResponse.has("inventoryMastResponse"))
                            inventoryMastResponse = jsonResponse.getJSONObject("inventoryMastResponse");
                        if (inventoryMastResponse != null) {
                            JSONArray inventoryputonArray = null;
                            if (inventoryMastResponse.has("invtMast"))
                                inventoryputonArray = inventoryMastResponse.getJSONArray("invtMast");

                            if (inventoryputonArray != null) {
                                String mdn;
                                String iccid;

                                if (inventoryputonArray.length() > 0) {
                                    // Only the first inventory item is checked; any further items
                                    // are ignored.
                                    JSONObject firstInvt = inventoryputonArray.getJSONObject(0);
                                    if (firstInvt.has("serviceClass")) {
                                        String serviceClass = firstInvt.getString("serviceClass");
                                        // service class 150 is accepted in prepaid mode, 110 otherwise
                                        if (MyRegisApplication.ocrEnabled) {
                                            // In OCR mode only service class 150 is a match; the
                                            // comparison ignores case but not surrounding spaces.
                                            if (serviceClass.equalsIgnoreCase("150")) {
                                                final JSONObject inventoryItem = inventoryputonArray.getJSONObject(0);
                                                // Setting ocrText before the fields are filled keeps
                                                // the text watcher from starting another search and
                                                // makes next use searchFromFields.
                                                MyRegisApplication.ocrText = inventoryputonArray.getJSONObject(0).toString();


                                                // A missing mdn or iccid is stored and shown as an
                                                // empty string rather than failing.
                                                if (inventoryItem.has("mdn"))
                                                    mdn = inventoryItem.getString("mdn");
                                                else
                                                    mdn = "";

                                                if (inventoryItem.has("iccid"))
                                                    iccid = inventoryItem.getString("iccid");
                                                else
                                                    iccid = "";

                                                prefs.putPreference("PHONE_NUMBER", mdn);
                                                prefs.putPreference("ICC_NUMBER", iccid);
                                                // The fields are filled on the UI thread after the
                                                // preferences have been written.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        etPhoneNumber.setText(mdn);
                                                        etIccid.setText(iccid);
                                                    }
                                                });
                                            } else {
                                                // Wrong service class: OK empties both fields, and
                                                // emptying the phone field makes the watcher clear
                                                // ocrText.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialogHelper.showOkDialog(getString(R.string.label_wrong_prepaid), new DialogManager.DialogCallback() {
                                                            @Override
                                                            public void onPositive() {
                                                                etPhoneNumber.setText("");
                                                                etIccid.setText("");
                                                            }

                                                            @Override
                                                            public void onNegative() {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            if (serviceClass.equalsIgnoreCase("110")) {
                                                final JSONObject inventoryItem = inventoryputonArray.getJSONObject(0);
                                                MyRegisApplication.ocrText = inventoryputonArray.getJSONObject(0).toString();
                                                if (inventoryItem.has("mdn"))
                                                    mdn = inventoryItem.getString("mdn");
                                                else
                                                    mdn = "";

                                                if (inventoryItem.has("iccid"))
                                                    iccid = inventoryItem.getString("iccid");
                                                else
                                                    iccid = "";

                                                prefs.putPreference("PHONE_NUMBER", mdn);
                                                prefs.putPreference("ICC_NUMBER", iccid);

                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        etPhoneNumber.setText(mdn);
                                                        etIccid.setText(iccid);
                                                    }
                                                });
                                            } else {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialogHelper.showOkDialog(getString(R.string.label_wrong_postpaid), new DialogManager.DialogCallback() {
                                                            @Override
                                                            public void onPositive() {
                                                                etPhoneNumber.setText("");
                                                                etIccid.setText("");
                                                            }

                                                            @Override
                                                            public void onNegative() {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // An item without serviceClass gets the prepaid message
                                        // whatever the mode is.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogHelper.showOkDialog(getString(R.string.label_wrong_prepaid), new DialogManager.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                        etPhoneNumber.setText("");
                                                        etIccid.setText("");
                                                    }

                                                    @Override
                                                    public void onNegative() {

                                                    }
                                                });
                                            }
                                        });
                                    }
                                } else {
                                    // Empty result: a ten-character term gets the wrong-number
                                    // message and any other term a fixed message; both clear the
                                    // fields on OK.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (searchTerm.length() == 10)
                                                dialogHelper.showOkDialog(getString(R.string.label_wrong_number), new DialogManager.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                        etPhoneNumber.setText("");
                                                        etIccid.setText("");
                                                    }

                                                    @Override
                                                    public void onNegative() {

                                                    }
                                                });
                                            else
                                                dialogHelper.showOkDialog("ไม่พบ ICCID ที่ท่านเลือก", new DialogManager.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                        etPhoneNumber.setText("");
                                                        etIccid.setText("");
                                                    }

                                                    @Override
                                                    public void onNegative() {

                                                    }
                                                });
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        dialogHelper.dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    // Transport failures only close the dialog and log; the user gets no message.
                    dialogHelper.dismissDialog();
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialogHelper.dismissDialog();
        }
    }

    /**
     * Sends both trimmed field values as mdn and iccid in one request and applies the same
     * service-class rules as searchInventory, but on a match it opens TakePhotoSIMActivity instead
     * of refilling the fields.
     */
    public void searchFromFields() {
        try {
            dialogHelper.showLoadingDialog();
            UserProfile userProfile = new UserProfile().loadUser(getActivity());
            // Throws if the fragment has no activity, which the outer catch turns into a dismissed
            // dialog.
            TelephonyManager tm = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject body = new JSONObject();
            body.put("channel", "PM-Mobile");
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                dialogHelper.dismissDialog();
                return;
            }
            String androidId = DeviceUtils.getAndroidId(getActivity(), tm);
            body.put("extId", androidId);
            body.put("mdn", etPhoneNumber.getText().toString().trim());
            body.put("iccid", etIccid.getText().toString().trim());
            body.put("userId", userProfile.getUserId());
            body.put("status", "AVL");
            JSONObject paginationInfo = new JSONObject();
            paginationInfo.put("pageNumber", 0);
            paginationInfo.put("pageSize", 0);
            body.put("paginationInfo", paginationInfo);
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", userProfile.getTokenKey());

            ServiceUtils.sendRawRequest(getActivity(), ApiUrls.statusResourceUrl, ServiceUtils.Method.POST, headers, body.toString(), new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        dialogHelper.dismissDialog();
                        JSONObject inventoryMastResponse = null;
                        JSONObject jsonResponse = new JSONObject(response);

                        if (jsonResponse.has("inventoryMastResponse"))
                            inventoryMastResponse = jsonResponse.getJSONObject("inventoryMastResponse");
                        if (inventoryMastResponse != null) {
                            JSONArray inventoryputonArray = null;
                            if (inventoryMastResponse.has("invtMast"))
                                inventoryputonArray = inventoryMastResponse.getJSONArray("invtMast");

                            if (inventoryputonArray != null) {
                                String mdn;
                                String iccid;

                                if (inventoryputonArray.length() > 0) {
                                    JSONObject firstInvt = inventoryputonArray.getJSONObject(0);
                                    if (firstInvt.has("serviceClass")) {
                                        String serviceClass = firstInvt.getString("serviceClass");
                                        // SERVICE_CLASS is saved before the mode check, so it is
                                        // stored even when the class is then rejected.
                                        prefs.putPreference("SERVICE_CLASS", serviceClass);
                                        if (MyRegisApplication.ocrEnabled) {
                                            if (serviceClass.equalsIgnoreCase("150")) {
                                                final JSONObject inventoryItem = inventoryputonArray.getJSONObject(0);
                                                MyRegisApplication.ocrText = inventoryputonArray.getJSONObject(0).toString();


                                                if (inventoryItem.has("mdn"))
                                                    mdn = inventoryItem.getString("mdn");
                                                else
                                                    mdn = "";

                                                if (inventoryItem.has("iccid"))
                                                    iccid = inventoryItem.getString("iccid");
                                                else
                                                    iccid = "";

                                                prefs.putPreference("PHONE_NUMBER", mdn);
                                                prefs.putPreference("ICC_NUMBER", iccid);

                                                // The photo step starts only after PHONE_NUMBER and
                                                // ICC_NUMBER have been saved.
                                                startActivity(new Intent(getActivity(), TakePhotoSIMActivity.class));
                                            } else {
                                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialogHelper.showOkDialog(getString(R.string.label_wrong_prepaid), new DialogManager.DialogCallback() {
                                                            @Override
                                                            public void onPositive() {
                                                                etPhoneNumber.setText("");
                                                                etIccid.setText("");
                                                            }

                                                            @Override
                                                            public void onNegative() {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            if (serviceClass.equalsIgnoreCase("110")) {
                                                final JSONObject inventoryItem = inventoryputonArray.getJSONObject(0);
                                                MyRegisApplication.ocrText = inventoryputonArray.getJSONObject(0).toString();
                                                if (inventoryItem.has("mdn"))
                                                    mdn = inventoryItem.getString("mdn");
                                                else
                                                    mdn = "";

                                                if (inventoryItem.has("iccid"))
                                                    iccid = inventoryItem.getString("iccid");
                                                else
                                                    iccid = "";

                                                prefs.putPreference("PHONE_NUMBER", mdn);
                                                prefs.putPreference("ICC_NUMBER", iccid);

                                                startActivity(new Intent(getActivity(), TakePhotoSIMActivity.class));
                                            } else {
                                                Objects.requireNonNull(getActivity()).runOnUiThread(() -> dialogHelper.showOkDialog((getString(R.string.label_wrong_postpaid)), new DialogManager.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                        etPhoneNumber.setText("");
                                                        etIccid.setText("");
                                                    }

                                                    @Override
                                                    public void onNegative() {

                                                    }
                                                }));
                                            }
                                        }
                                    } else {
                                        // Unlike searchInventory, the no-serviceClass and
                                        // empty-result messages here leave the fields untouched on
                                        // OK.
                                        Objects.requireNonNull(getActivity()).runOnUiThread(() -> dialogHelper.showOkDialog((getString(R.string.label_wrong_prepaid)), new DialogManager.DialogCallback() {
                                            @Override
                                            public void onPositive() {

                                            }

                                            @Override
                                            public void onNegative() {

                                            }
                                        }));
                                    }
                                } else {
                                    // An empty result always shows the wrong-number message here,
                                    // whatever was entered in the ICCID field.
                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> dialogHelper.showOkDialog((getString(R.string.label_wrong_number)), new DialogManager.DialogCallback() {
                                        @Override
                                        public void onPositive() {

                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    }));

                                }
                            }
                        }
                    } catch (Exception e) {
                        dialogHelper.dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    dialogHelper.dismissDialog();
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialogHelper.dismissDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Binding must come before initViews, and dialogHelper must exist before any click handler
        // or search runs.
        View v = inflater.inflate(R.layout.fragment_iccid, container, false);
        ButterKnife.bind(this, v);
        dialogHelper = new DialogManager(getActivity());
        initViews();
        return v;
    }

    @OnClick(R.id.back)
    public void back() {
        // Delegates to the host activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The fields are emptied and the match forgotten for every activity result, including
        // cancelled scans and results for other requests.
        etIccid.setText("");
        etPhoneNumber.setText("");
        MyRegisApplication.ocrText = null;
        // parseActivityResult returns null for other request codes, and getContents is null when
        // the scan was cancelled; both cases stop here with the fields left empty.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null && scanResult.getContents() != null) {
            // The flag is set before the field is filled, so the text watcher does not start a
            // second search alongside the explicit one below.
            scannedBarcode = true;
            // Spaces and dashes are removed; for example "081-234-5678" becomes ten characters and
            // goes to the phone field, while any other length goes to the ICCID field.
            String scannedString = scanResult.getContents().replace(" ", "").replace("-", "");
            if (scannedString.length() == 10)
                etPhoneNumber.setText(scannedString);
            else
                etIccid.setText(scannedString);
            searchInventory(scannedString);
        }
    }

    /**
     * Bound to both layoutNext and next; the phone number must be exactly ten characters and the
     * ICCID 18 or 19 characters, otherwise a fixed error message is shown.
     */
    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {
        String phoneNumber = etPhoneNumber.getText().toString();
        String iccid = etIccid.getText().toString();
        if (phoneNumber.length()!=10) {
            dialogHelper.showOkDialog("ระบุหมายเลขเบอร์ไม่ถูกต้อง", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        } else if (iccid.length() == 19 || iccid.length() == 18) {
            // With a stored match both fields are confirmed and the photo step opens; without one
            // only the phone number is searched, which fills the fields, so next has to be pressed
            // again to go on.
            if (MyRegisApplication.ocrText != null)
                searchFromFields();
            else
                searchInventory(etPhoneNumber.getText().toString());
        } else {
            dialogHelper.showOkDialog("ระบุหมายเลข ICCID ไม่ถูกต้อง", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        }

    }

    @OnClick(R.id.layoutScan)
    public void scan() {
        // Scans one-dimensional formats only, with camera 0, a beep and an unlocked orientation;
        // no barcode image is kept, and the result comes back through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setPrompt(getString(R.string.label_scan_prompt));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(false);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

}
