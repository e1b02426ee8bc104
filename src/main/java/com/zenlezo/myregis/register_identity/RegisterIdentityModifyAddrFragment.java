/*
 * Builds the address-confirmation step of identity registration: the user types the house-number
 * line and picks province, district, tumbol and zip code from four chained spinners filled from
 * the server. A province choice loads its districts, a district choice loads its tumbols, and a
 * tumbol choice loads its zip codes; choosing the prompt entry at position 0 resets every spinner
 * below it. All choices go into one shared Address, identityAddress, which saveAddress attaches to
 * the customer inside identityInfo and also stores in preferences as text, so the form can be
 * refilled later. On Next, the filled text fields are checked, the address is attached, and
 * identityInfo is passed as a string to the image step.
 */
package com.zenlezo.myregis.register_identity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.register_identity.model.Address;
import com.zenlezo.myregis.register_identity.model.ResponseItems;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Objects;

import net.danlew.android.joda.JodaTimeAndroid;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterIdentityModifyAddrFragment extends Fragment {
    /**
     * BindView fields stay null until ButterKnife.bind runs in onCreateView, so no method that
     * touches a view may run before then.
     */
    @BindView(R.id.textviewLabelAppBar)
    TextView textViewLabelAppBar;
    @BindView(R.id.linearlayoutNextAppBar)
    LinearLayout linearLayoutNextAppBar;
    @BindView(R.id.linearlayoutBackAppBar)
    LinearLayout linearLayoutBackAppBar;
    @BindView(R.id.linearlayoutBackBtn)
    LinearLayout linearLayoutBackBtn;
    @BindView(R.id.linearlayoutNextBtn)
    LinearLayout linearLayoutNextBtn;
    @BindView(R.id.spinnerProvince)
    Spinner spinnerProvince;
    @BindView(R.id.spinnerDistrict)
    Spinner spinnerDistrict;
    @BindView(R.id.spinnerTumbol)
    Spinner spinnerTumbol;
    @BindView(R.id.spinnerZipCode)
    Spinner spinnerZipCode;

    @BindView(R.id.editTextHouseNumber)
    EditText editTextHouseNumber;
    @BindView(R.id.editTextRoad)
    EditText editTextRoad;
    @BindView(R.id.editTextSoi)
    EditText editTextSoi;
    @BindView(R.id.editTextBuilding)
    EditText editTextBuilding;
    /**
     * The province, district, tumbol and zip fields hold the chosen values that isAddressValid
     * checks. The province field gets the province name, the district and tumbol fields get codes,
     * and the zip field gets the postal code.
     */
    @BindView(R.id.editTextProvince)
    EditText editTextProvince;
    @BindView(R.id.editTextDistrict)
    EditText editTextDistrict;
    @BindView(R.id.editTextTumbol)
    EditText editTextTumbol;
    @BindView(R.id.editTextZipCode)
    EditText editTextZipCode;

    private final String logTag = "myRegis: " + RegisterIdentityModifyAddrFragment.class.getSimpleName();
    private DialogManager dialogManager;
    private PreferenceStore sharedPrefs;
    /**
     * This is the single working address that every spinner listener, onPause and saveHouseNumber
     * write into. setupViews sets it, and it is never null after setupViews has run.
     */
    private Address identityAddress;
    /**
     * It is parsed from the fragment arguments in onCreate. setupViews and saveAddress read its
     * customer, so the fragment should be created through newInstance.
     */
    private ResponseItems identityInfo;

    /**
     * Each array holds the last list the server returned for its spinner. Spinner position p maps
     * to index p - 1, because position 0 is the prompt entry.
     */
    JSONArray provinceList;
    JSONArray districtList;
    JSONArray tumbolList;
    JSONArray zipCodeList;

    /**
     * saveAddress runs first, so the chosen parts are stored and attached before the fragment is
     * popped back to the previous screen.
     */
    private void onBackClicked(View view) {
        saveAddress(identityAddress);
        // getFragmentManager returns null when the fragment is not attached. In that case
        // requireNonNull throws NullPointerException instead of failing later.
        FragmentManager fragmentManager = getFragmentManager();
        Objects.requireNonNull(fragmentManager);
        Objects.requireNonNull(fragmentManager).popBackStack();
    }
    /**
     * Moves on only when isAddressValid accepts the text fields. Otherwise the user gets a warning
     * and stays on this screen with the entries unchanged.
     */
    private void onNextClicked(View view) {
        if (isAddressValid()) {
            // This captures the current house-number text even if the field still has focus and no
            // focus-change event has fired yet.
            saveHouseNumber();
            // The address goes onto the customer before identityInfo is serialized, so the next
            // screen receives it.
            identityInfo.getCustomer().setAddress(identityAddress);
            saveAddress(identityAddress);
            FragmentManager fragmentManager = getFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction ft = Objects.requireNonNull(fragmentManager).beginTransaction();
            // identityInfo.toString() must give JSON that the next fragment can parse, just as
            // onCreate here parses its own argument with Gson.
            ft.replace(R.id.frame, RegisterModifyImagesFragment.newInstance(identityInfo.toString()));
            // Adding the transaction to the back stack lets Back return to this address form, and
            // onBackClicked relies on that.
            ft.addToBackStack(null);
            ft.commit();
        } else {
            // Both callbacks are empty, so the dialog only informs the user. No field or saved
            // value changes.
            dialogManager.showWarningDialog("กรุณากรอกข้อมูลให้ครบถ้วน", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {
                    // do nothing
                }
                @Override
                public void onNegative() {
                    // do nothing
                }
            });
        }
    }

    /**
     * The string is stored under "response_items", the same key onCreate reads and parses into
     * ResponseItems.
     */
    public static RegisterIdentityModifyAddrFragment newInstance(String response_items) {
        RegisterIdentityModifyAddrFragment fragment = new RegisterIdentityModifyAddrFragment();
        Bundle args = new Bundle();
        args.putString("response_items", response_items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // identityAddress is null until setupViews has run. The check stops onPause from writing
        // before the form exists. When it has run, the typed house number is copied in and
        // persisted, so leaving the screen keeps the edit.
        if (identityAddress != null) {
            identityAddress.setHouseNumber(editTextHouseNumber.getText().toString());
            saveAddress(identityAddress);
        }
    }

    /**
     * This reads the address written by saveAddress under the same preference key. It returns null
     * when Gson throws JsonSyntaxException, and setupViews treats null as no saved address and
     * falls back to the customer's address.
     */
    public Address loadSavedAddress() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(sharedPrefs.getString("PREF_KEY_IDENTITY_ADDRESS", ""), Address.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * A null code resets the district spinner to the prompt entry alone and then resets tumbols
     * and zip codes too. A non-null code fetches that province's districts and attaches a
     * selection listener, which carries the chain on to loadTumbols.
     */
    public void loadDistricts(String provinceCode) {
        if (provinceCode == null) {
            String[] spinnerDataArr = {"กรุณาเลือกอำเภอ"};
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_list_item_1, spinnerDataArr) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), (TextView) view);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), (TextView) view);
                    return view;
                }
            };
            spinnerDistrict.setAdapter(spinnerAdapter);
            // Clearing the lower levels keeps the tumbol and zip spinners from showing entries
            // that belong to a district no longer selected.
            loadTumbols(null);
        } else {
            // The province code is appended directly to districtsUrl. The request sends an empty
            // parameter map and no body.
            String url = ApiUrls.districtsUrl + provinceCode;
            HashMap params = new HashMap();
            ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, params, null, new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response can arrive after the fragment has been detached. Then
                    // getActivity is null and no view or adapter is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    // Spinner adapters and listeners are set on the UI thread through
                    // runOnUiThread, because views may only be changed there.
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                districtList = new JSONArray(response);
                                // The array gets one more slot than the server list, for the
                                // prompt entry. For example, 3 districts give a size of 4, with
                                // names in slots 1 to 3.
                                int districtListSize = districtList.length() + 1;
                                String[] spinnerDataArr = new String[districtListSize];
                                spinnerDataArr[0] = "กรุณาเลือกอำเภอ";
                                for (int i = 0; i < districtList.length(); i++) {
                                    JSONObject district = districtList.getJSONObject(i);
                                    // An entry without desc_t is shown as "-", so the array keeps
                                    // one slot per server entry and positions stay aligned with
                                    // districtList.
                                    String descT = !district.has("desc_t") ? "-" : district.getString("desc_t");
                                    spinnerDataArr[i + 1] = descT;
                                }
                                // Both overrides build the row with super.getView and pass it to
                                // ViewUtils.applyFont. The closed spinner and its dropdown rows
                                // therefore share the same TextView layout and font; the cast
                                // holds because simple_list_item_1 is a single TextView.
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, spinnerDataArr) {
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        ViewUtils.applyFont(getContext(), (TextView) view);
                                        return view;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        ViewUtils.applyFont(getContext(), (TextView) view);
                                        return view;
                                    }
                                };
                                spinnerDistrict.setAdapter(spinnerAdapter);
                                spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            if (position > 0) {
                                                // Position 2 with 3 districts reads districtList
                                                // index 1, the second server entry. A district
                                                // without a code is ignored and nothing is saved.
                                                JSONObject data = districtList.getJSONObject(position - 1);
                                                if (data.has("code")) {
                                                    String districtCode = data.getString("code");
                                                    identityAddress.setDistrict(districtCode);
                                                    editTextDistrict.setText(districtCode);
                                                    // The tumbol and zip fields are emptied before the
                                                    // new tumbols load, so isAddressValid cannot accept
                                                    // values left over from the previous district.
                                                    editTextTumbol.setText("");
                                                    editTextZipCode.setText("");
                                                    loadTumbols(districtCode);
                                                    saveAddress(identityAddress);
                                                }
                                            } else {
                                                // Going back to the prompt clears the tumbol and zip
                                                // spinners. The district stored in identityAddress
                                                // is left unchanged.
                                                loadTumbols(null);
                                            }
                                        } catch (Exception e) {
                                            Log.e(logTag, e.getMessage(), e);
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                                // Preselect the saved district
                                for (int i = 0; i < districtListSize; i++) {
                                    // A saved district can match either the shown name (ignoring
                                    // case) or a server code. Slot 0 is compared by name only,
                                    // because it has no server entry. Selecting the match lets the
                                    // listener above run, which reloads the tumbols and continues
                                    // the chain.
                                    if (spinnerDataArr[i].equalsIgnoreCase(identityAddress.getDistrict()) || (i > 0 && districtList.getJSONObject(i - 1).optString("code").equals(identityAddress.getDistrict()))) {
                                        spinnerDistrict.setSelection(i);
                                        break;
                                    }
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
    }

    /**
     * Fetches all provinces and is the only entry point of the spinner chain. setupViews calls it
     * once, and the saved province is then preselected so that its districts follow.
     */
    public void loadProvinces() {
        Log.i(logTag, "getProvince()");
        // The loading dialog shown here is dismissed in the finally block after the response is
        // handled, or in onFailure.
        dialogManager.showLoadingDialog();
        HashMap params = new HashMap();
        ServiceUtils.sendRequest(getActivity(), ApiUrls.provincesUrl, ServiceUtils.Method.GET, params, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            provinceList = new JSONArray(response);
                            int provinceListSize = provinceList.length() + 1;
                            String[] spinnerDataArr = new String[provinceListSize];
                            // The prompt entry in slot 0 does not match any server entry. Every
                            // listener treats position 0 as "nothing chosen".
                            spinnerDataArr[0] = "กรุณาเลือกจังหวัด";
                            for (int i = 0; i < provinceList.length(); i++) {
                                JSONObject province = provinceList.getJSONObject(i);
                                String descT = !province.has("desc_t") ? "-" : province.getString("desc_t");
                                spinnerDataArr[i + 1] = descT;
                            }
                            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, spinnerDataArr) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), (TextView) view);
                                    return view;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), (TextView) view);
                                    return view;
                                }
                            };
                            spinnerProvince.setAdapter(spinnerAdapter);
                            spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if (position > 0) {
                                            JSONObject data = provinceList.getJSONObject(position - 1);
                                            // For provinces the name (desc_t) is stored and shown,
                                            // not the code. The code is used only to request the
                                            // districts.
                                            identityAddress.setProvince(data.optString("desc_t"));
                                            editTextProvince.setText(data.optString("desc_t"));
                                            loadDistricts(data.optString("code"));
                                            saveAddress(identityAddress);

                                            // These fields are cleared right after loadDistricts
                                            // starts its request and before the response arrives.
                                            // identityAddress keeps its district, so the district
                                            // preselect can still find the saved one.
                                            editTextDistrict.setText("");
                                            editTextTumbol.setText("");
                                            editTextZipCode.setText("");
                                        } else {
                                            loadDistricts(null);
                                        }
                                    } catch (Exception e) {
                                        Log.e(logTag, e.getMessage(), e);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // Preselect the saved province
                            for (int i = 0; i < provinceListSize; i++) {
                                // Provinces are matched only by name, ignoring case, because
                                // setProvince above stores the name.
                                if (identityAddress.getProvince().equalsIgnoreCase(spinnerDataArr[i])) {
                                    spinnerProvince.setSelection(i);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage(), e);
                        } finally {
                            // The finally block dismisses the dialog whether the list was built or
                            // parsing threw.
                            dialogManager.dismissDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception error) {
                // The dialog is dismissed before the detached check, so it is closed even when the
                // error cannot be shown.
                dialogManager.dismissDialog();
                if (getActivity() == null) {
                    return;
                }
                // The server error message is shown on the UI thread. Both buttons do nothing.
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> dialogManager.showWarningDialog(error.getMessage(), new DialogManager.DialogCallback() {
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
     * A null tumbol code resets the zip spinner to the prompt entry alone. Otherwise the zip codes
     * for that tumbol and the stored district are fetched and listed.
     */
    public void loadZipCodes(String tumbolCode) {
        if (tumbolCode == null) {
            String[] spinnerDataArr = {"กรุณาเลือกรหัสไปรษณีย์"};
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_list_item_1, spinnerDataArr) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), (TextView) view);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), (TextView) view);
                    return view;
                }
            };
            spinnerZipCode.setAdapter(spinnerAdapter);
        } else {
            // The tumbol code is appended right after provinceCodeUrl, and the district code from
            // identityAddress follows as a district parameter. The district must therefore be
            // stored before a tumbol is chosen.
            String url = ApiUrls.provinceCodeUrl + tumbolCode + "&district=" + identityAddress.getDistrict();
            HashMap params = new HashMap();
            ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, params, null, new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The raw response is logged at debug level before the detached check.
                    Log.d(logTag, "Response: " + response);
                    if (getActivity() == null) {
                        return;
                    }
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                zipCodeList = new JSONArray(response);
                                int zipCodeListSize = zipCodeList.length() + 1;
                                String[] spinnerDataArr = new String[zipCodeListSize];
                                spinnerDataArr[0] = "กรุณาเลือกรหัสไปรษณีย์";
                                for (int i = 0; i < zipCodeList.length(); i++) {
                                    JSONObject zipCode = zipCodeList.getJSONObject(i);
                                    // An entry without postal_code is shown as "-", which keeps
                                    // positions aligned with zipCodeList.
                                    String postalCode = !zipCode.has("postal_code") ? "-" : zipCode.getString("postal_code");
                                    spinnerDataArr[i + 1] = postalCode;
                                }
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, spinnerDataArr) {
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        ViewUtils.applyFont(getContext(), (TextView) view);
                                        return view;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        ViewUtils.applyFont(getContext(), (TextView) view);
                                        return view;
                                    }
                                };
                                spinnerZipCode.setAdapter(spinnerAdapter);
                                // Only one zip code: select it right away
                                if (zipCodeListSize == 2) {
                                    // One server entry gives zipCodeListSize 2, so position 1 is
                                    // that single code and the user does not have to pick it.
                                    spinnerZipCode.setSelection(1);
                                }
                                spinnerZipCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        if (position > 0) {
                                            try {
                                                JSONObject data = zipCodeList.getJSONObject(position - 1);
                                                editTextZipCode.setText(data.optString("postal_code"));
                                                // The postal code goes into both the zip field and
                                                // identityAddress and is saved at once, because no
                                                // later step in the chain does so.
                                                identityAddress.setPostalCode(data.optString("postal_code"));
                                                saveAddress(identityAddress);
                                            } catch (Exception e) {
                                                Log.e(logTag, e.getMessage(), e);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } catch (Exception e) {
                                Log.e(logTag, e.getMessage(), e);
                            } finally {
                                // dismissDialog runs whether the list was built or parsing threw.
                                dialogManager.dismissDialog();
                            }
                        }
                    });
                }
                @Override
                public void onFailure(Exception error) {

                }
            });
        }
    }

    /**
     * Works like loadDistricts one level lower. A null code resets the tumbol spinner and then the
     * zip spinner. A district code fetches its tumbols, and choosing one calls loadZipCodes.
     */
    public void loadTumbols(String districtCode) {
        if (districtCode == null) {
            String[] spinnerDataArr = {"กรุณาเลือกตำบล"};
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_list_item_1, spinnerDataArr) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), (TextView) view);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), (TextView) view);
                    return view;
                }
            };
            spinnerTumbol.setAdapter(spinnerAdapter);
            loadZipCodes(null);
        } else {
            // The district code is appended directly to subDistrictsUrl. The request sends an
            // empty parameter map.
            String url = ApiUrls.subDistrictsUrl + districtCode;
            HashMap params = new HashMap();
            ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, params, null, new ServiceUtils.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getActivity() == null) {
                        return;
                    }
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tumbolList = new JSONArray(response);
                                // The size is the tumbol count plus one for the prompt entry, the
                                // same layout as the district and zip arrays.
                                int tumbolListSize = tumbolList.length() + 1;
                                String[] spinnerDataArr = new String[tumbolListSize];
                                spinnerDataArr[0] = "กรุณาเลือกตำบล";
                                for (int i = 0; i < tumbolList.length(); i++) {
                                    JSONObject tumbol = tumbolList.getJSONObject(i);
                                    String descT = !tumbol.has("desc_t") ? "-" : tumbol.getString("desc_t");
                                    spinnerDataArr[i + 1] = descT;
                                }
                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, spinnerDataArr) {
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        ViewUtils.applyFont(getContext(), (TextView) view);
                                        return view;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        ViewUtils.applyFont(getContext(), (TextView) view);
                                        return view;
                                    }
                                };
                                spinnerTumbol.setAdapter(spinnerAdapter);
                                spinnerTumbol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            if (position > 0) {
                                                JSONObject data = tumbolList.getJSONObject(position - 1);
                                                if (data.has("code")) {

                                                    String tumbolCode = data.getString("code");
                                                    // The tumbol code goes into identityAddress before
                                                    // loadZipCodes runs, and both the code and the
                                                    // stored district are used again for saving and
                                                    // preselecting.
                                                    identityAddress.setSubdistrict(tumbolCode);
                                                    editTextTumbol.setText(tumbolCode);
                                                    loadZipCodes(tumbolCode);
                                                    saveAddress(identityAddress);
                                                }
                                            } else {
                                                // Choosing the prompt entry clears only the zip
                                                // spinner. The stored subdistrict is left as it was.
                                                loadZipCodes(null);
                                            }
                                        } catch (Exception e) {
                                            Log.e(logTag, e.getMessage(), e);
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                                // Preselect the saved tumbol
                                for (int i = 0; i < tumbolListSize; i++) {
                                    // Like the district preselect, this matches the saved
                                    // subdistrict by shown name or by code, so the selection can
                                    // restart the zip-code lookup.
                                    if (identityAddress.getSubdistrict().equalsIgnoreCase(spinnerDataArr[i]) || (i > 0 && tumbolList.getJSONObject(i - 1).optString("code").equals(identityAddress.getSubdistrict()))) {
                                        spinnerTumbol.setSelection(i);
                                        break;
                                    }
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
    }

    /**
     * Called once from onCreateView after binding, and needs dialogManager, sharedPrefs and
     * identityInfo to be ready. It picks the address source, fills the text fields, and then
     * starts the province request.
     */
    void setupViews(Context context, View v) {
        dialogManager.showLoadingDialog();

        ViewUtils.applyStyle(context, v, 1);
        textViewLabelAppBar.setText("ยืนยันที่อยู่");
        linearLayoutNextAppBar.setVisibility(View.INVISIBLE);
        linearLayoutBackAppBar.setVisibility(View.INVISIBLE);
        // The back and next layouts in the body take over navigation, and the app-bar versions are
        // hidden but keep their space.
        linearLayoutBackBtn.setOnClickListener((view -> onBackClicked(view)));
        linearLayoutNextBtn.setOnClickListener((view -> onNextClicked(view)));

        // A saved address takes priority, so choices made earlier on this screen survive over the
        // customer's stored address.
        identityAddress = loadSavedAddress();

        DateUtils dateUtils = new DateUtils();
        if (identityAddress == null) {
            // When nothing is saved, the customer's own address is used, and the house-number
            // field may be built from its parts as shown below.
            identityAddress = identityInfo.getCustomer().getAddress();
            if (identityAddress != null) {
                if(dateUtils.validateAll("", identityAddress.getHouseNumber(),
                        identityAddress.getMoo(), identityAddress.getTrokSoi(),
                        identityAddress.getRoad())){
                    // Joins the four parts with single spaces, e.g. houseNumber "12", moo "4",
                    // trokSoi "S", road "R" give "12 4 S R".
                    String addressLine = String.format("%s %s %s %s",
                            identityAddress.getHouseNumber(),
                            identityAddress.getMoo(),
                            identityAddress.getTrokSoi(),
                            identityAddress.getRoad());

                    editTextHouseNumber.setText(addressLine);
                }
            }
        }

        if (identityAddress != null) {

            // A non-empty house number wins. The parts are only joined into the field when no
            // house number is set and validateAll accepts them.
            if((identityAddress.getHouseNumber() != null && !"".equals(identityAddress.getHouseNumber())) ||
                    !dateUtils.validateAll("", identityAddress.getHouseNumber(),
                            identityAddress.getMoo(), identityAddress.getTrokSoi(),
                            identityAddress.getRoad())){
                editTextHouseNumber.setText(identityAddress.getHouseNumber());
            }else{
                String addressLine = identityAddress.getHouseNumber() + " " +
                        identityAddress.getMoo() + " " +
                        identityAddress.getTrokSoi() + " " +
                        identityAddress.getRoad();
                editTextHouseNumber.setText(addressLine);
            }


            // Soi and road get their own fields from the same address, whatever the house-number
            // field shows.
            editTextSoi.setText(identityAddress.getTrokSoi());


            editTextRoad.setText(identityAddress.getRoad());
            // These fields are filled from the stored values, so isAddressValid can pass before
            // the user touches the spinners.
            editTextProvince.setText(identityAddress.getProvince());
            editTextDistrict.setText(identityAddress.getDistrict());
            editTextTumbol.setText(identityAddress.getSubdistrict());
            editTextZipCode.setText(identityAddress.getPostalCode());

        } else {
            // An empty Address stops the spinner listeners, onPause and saveHouseNumber from
            // writing into null when neither source gives an address.
            identityAddress = new Address();
        }

        // loadProvinces returns before its response arrives and manages its own loading dialog.
        // The dismissDialog below closes only what setupViews opened.
        loadProvinces();

        dialogManager.dismissDialog();
    }

    /**
     * Validation uses the text fields, not identityAddress. The spinner listeners and setupViews
     * keep those fields in step with the chosen values, and "กรุณาเลือก" is passed to validateAll
     * as its first argument.
     */
    public boolean isAddressValid() {
        DateUtils dateUtils = new DateUtils();
        return dateUtils.validateAll("กรุณาเลือก",
                editTextHouseNumber.getText().toString(),
                editTextTumbol.getText().toString(),
                editTextDistrict.getText().toString(),
                editTextProvince.getText().toString(),
                editTextZipCode.getText().toString());
    }
    /**
     * saveAddress is called after every spinner choice, on Back, on Next and in onPause, so the
     * stored address always follows the latest choice.
     */
    public void saveAddress(Address address) {
        // Nothing is stored or attached when identityInfo has no customer.
        if(identityInfo.getCustomer() != null) {
            identityInfo.getCustomer().setAddress(address);
            // The text stored here is parsed back with Gson by loadSavedAddress, so
            // Address.toString must produce JSON in the Address shape. Text that fails to parse
            // gives a null saved address.
            sharedPrefs.putPreference("PREF_KEY_IDENTITY_ADDRESS", address.toString());
        }
    }

    /**
     * The fragment lifecycle runs onCreate before onCreateView, so identityInfo is already parsed
     * when setupViews reads it. Without arguments it stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strJson;
        if (getArguments() != null) {
            strJson = getArguments().getString("response_items");
            Gson gson = new Gson();
            identityInfo = gson.fromJson(strJson, ResponseItems.class);

        }
        JodaTimeAndroid.init(getContext());
    }

    /**
     * ButterKnife calls this on every focus change of the house-number field, both gaining and
     * losing focus, and onNextClicked also calls it directly. It only updates identityAddress;
     * saving happens elsewhere.
     */
    @OnFocusChange(R.id.editTextHouseNumber)
    public void saveHouseNumber() {
        identityAddress.setHouseNumber(editTextHouseNumber.getText().toString());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_identity_modify_addr, container, false);
        // Binding must come before setupViews, because setupViews and everything it starts use the
        // bound views.
        ButterKnife.bind(this, v);
        Context context = getContext();

        // The helpers are created only once and kept across view recreation. They must exist
        // before setupViews, which uses both at once.
        if (dialogManager == null) {
            dialogManager = new DialogManager(context);
        }

        if (sharedPrefs == null) {
            sharedPrefs = new PreferenceStore(context);
        }

        setupViews(context, v);

        return v;
    }
}
