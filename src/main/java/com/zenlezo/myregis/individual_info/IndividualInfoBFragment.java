/*
 * Collects the address step of a registration flow and writes it into
 * MyRegisApplication.profile.info; the four progress badges mark it as step 3. onCreateView binds
 * the views, sends the country request and then runs initView. The country response triggers
 * loadProvinces, and each spinner selection then fetches the level below: province, then district,
 * then tumbol, then zipcode. A null code collapses every lower spinner to a single placeholder
 * row. Picking a country switches between Thai spinners and free-text fields, and next() validates
 * whichever set is in use before replacing the fragment. All levels share state through static
 * profile.info fields and through JSONArray fields that the listeners index by spinner position.
 */
package com.zenlezo.myregis.individual_info;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.verify.VerifyAFragment;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a MainTab, because next() casts requireActivity() to it to swap in the
 * following screen.
 */
public class IndividualInfoBFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView injects the views below, and they are null until it runs.
     * center receives the header icon and label that initView builds in code.
     */
    @BindView(R.id.center)
    LinearLayout center;
    /**
     * Tapping this icon runs devInfo(), which shows the raw card data in dialogs.
     */
    @BindView(R.id.devInfo)
    ImageView devInfo;

    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.label3)
    TextView label3;
    /**
     * labelClear is bound to clearData(); its parent layoutClear is hidden when OCR is enabled.
     */
    @BindView(R.id.labelClear)
    TextView labelClear;
    /**
     * next() copies these shared text fields into profile.info in both modes: etAddressNumber to
     * firstName, etBuilding to lastName, etRoad to province and etSoi to phone.
     */
    @BindView(R.id.etAddressNumber)
    EditText etAddressNumber;
    @BindView(R.id.etRoad)
    EditText etRoad;
    @BindView(R.id.etSoi)
    EditText etSoi;
    /**
     * etTumbol, etDistrict and etProvince are visible only for non-Thai countries. next() copies
     * them into address, prefix and middleName only when the country code is not TH, so their text
     * is ignored in Thai mode.
     */
    @BindView(R.id.etTumbol)
    EditText etTumbol;
    @BindView(R.id.etDistrict)
    EditText etDistrict;
    @BindView(R.id.etProvince)
    EditText etProvince;
    @BindView(R.id.etBuilding)
    EditText etBuilding;
    /**
     * For non-Thai countries next() reads etZipCode; in Thai mode it is hidden, and the zipcode
     * spinner listener writes into it.
     */
    @BindView(R.id.etZipCode)
    EditText etZipCode;
    /**
     * These are the four progress badges and their captions; initView styles step3 and tvStep3 as
     * the current step.
     */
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

    /**
     * initView gives these two icons the icon font; the back and next clicks themselves are bound
     * by id in onBack and next.
     */
    @BindView(R.id.iconBack)
    ImageView iconBack;
    @BindView(R.id.iconNext)
    ImageView iconNext;
    /**
     * Each Thai spinner's listener stores its code in a profile.info field: province in
     * middleName, district in prefix, tumbol in address and zipcode in postcode. The county
     * spinner stores the country code in district.
     */
    @BindView(R.id.spinnerCounties)
    Spinner spinnerCounties;
    @BindView(R.id.spinnerProvince)
    Spinner spinnerProvince;
    @BindView(R.id.spinnerDistrict)
    Spinner spinnerDistrict;
    @BindView(R.id.spinnerTumbol)
    Spinner spinnerTumbol;
    @BindView(R.id.spinnerZipcode)
    Spinner spinnerZipcode;
    /**
     * Clicks on layoutNext go to next(), and clicks on layoutClear's label go to clearData().
     */
    @BindView(R.id.layoutClear)
    LinearLayout layoutClear;
    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;
    /**
     * These markers flag required fields. The show...Fields methods switch them so that they match
     * the checks next() makes in each mode.
     */
    @BindView(R.id.starAddressNumber)
    TextView starAddressNumber;
    @BindView(R.id.starProvince)
    TextView starProvince;
    @BindView(R.id.starDistrict)
    TextView starDistrict;
    @BindView(R.id.starTumbol)
    TextView starTumbol;
    @BindView(R.id.starZipcode)
    TextView starZipcode;
    /**
     * This tag is used by every Log.e call in this fragment.
     */
    private final String logTag = "myRegis: " + IndividualInfoBFragment.class.getSimpleName();

    /**
     * initView creates this label and adds it to center after the header icon.
     */
    TextView centerLabel;

    /**
     * Each array holds the last parsed response for its level. Each selection listener reads the
     * array by position: position directly for countries, position - 1 for the lists with a
     * placeholder. A newer response therefore changes what a position means for any listener still
     * attached.
     */
    JSONArray countries;
    JSONArray provinces;
    JSONArray districts;
    JSONArray tumbols;
    JSONArray zipcodes;

    // The first county selection comes from the adapter itself and must not reset the form
    boolean countrySelected = false;

    /**
     * Resets the Thai spinners to their placeholder row and empties the text fields. Moving a
     * spinner back to position 0 from another position fires its listener, which sets the matching
     * profile code to null and reloads the level below with null. A spinner already at 0 fires
     * nothing, so the codes, which next() may have filled from the free-text fields, are cleared
     * here too. The county spinner is left as it is.
     */
    public void clearForm() {
        // These four fields hold the province, district, tumbol and zipcode values. Clearing them
        // drops every lower-level selection from the profile, even for spinners whose position
        // does not change.
        MyRegisApplication.profile.info.middleName = null;
        MyRegisApplication.profile.info.prefix = null;
        MyRegisApplication.profile.info.address = null;
        MyRegisApplication.profile.info.postcode = null;
        spinnerProvince.setSelection(0);
        spinnerDistrict.setSelection(0);
        spinnerTumbol.setSelection(0);
        spinnerZipcode.setSelection(0);
        // Text fields for both modes are emptied, including the ones hidden in the current mode,
        // so switching country never carries typed text across.
        etAddressNumber.setText("");
        etProvince.setText("");
        etDistrict.setText("");
        etTumbol.setText("");
        etSoi.setText("");
        etZipCode.setText("");
        etRoad.setText("");
        etBuilding.setText("");
        etZipCode.setText("");
    }

    /**
     * Styles the progress badges, builds the header, applies fonts, decides whether the clear link
     * shows, and prefills text fields from card data. It runs right after loadCountries has only
     * sent its request, so no spinner has an adapter yet.
     */
    private void initView() {

        // The current step gets a 12-pixel ring and the other badges a 5-pixel one; both use the
        // primary colour on a white fill.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setCornerRadius(250);
        gdDefault.setColor(Color.WHITE);
        gdDefault.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step3.setBackground(gdDefault);

        // A single drawable instance is shared by three badges, so changing its stroke or colour
        // later would restyle all three at once.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(250);
        gd.setStroke(5, getResources().getColor(R.color.colorPrimary));
        gd.setColor(Color.WHITE);

        step2.setBackground(gd);
        step1.setBackground(gd);
        step4.setBackground(gd);

        step3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep3.setTextColor(getResources().getColor(R.color.colorPrimary));

        // isIndividual picks the header: either a tinted person icon with a string resource label, or a
        // building icon with a fixed label.
        if(MyRegisApplication.isIndividual){
            // LayoutParams take raw pixels, so the person icon is 60 by 60 pixels on every screen
            // density, with a 12-pixel gap before the label.
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(60, 60);
            lay.setMargins(0,0,12,0);
            ImageView icon = new ImageView(getActivity());
            icon.setColorFilter(getResources().getColor(R.color.colorPrimary));
            icon.setImageDrawable(getResources().getDrawable(R.drawable.person));
            icon.setLayoutParams(lay);
            center.addView(icon);

            centerLabel = new TextView(getActivity());
            centerLabel.setText(getString(R.string.label_enter_customer_detail_by_idcard));
        }else{
            // The building icon is 50 pixels wide and as tall as its drawable, with a 10-pixel gap
            // before the label.
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.WRAP_CONTENT);
            lay.setMargins(0,0,10,0);
            ImageView icon = new ImageView(getActivity());
            icon.setImageDrawable(getResources().getDrawable(R.drawable.building));
            icon.setLayoutParams(lay);
            center.addView(icon);

            centerLabel = new TextView(getActivity());
            centerLabel.setText("ที่อยู่จดทะเบียนผู้ประกอบการ");
        }
        // getDimension already returns device pixels, so COMPLEX_UNIT_PX is used; SP would scale
        // the size a second time.
        centerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        centerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(centerLabel);

        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, centerLabel, label1, label3);

        ViewUtils.applyFont(getActivity(), etAddressNumber, etBuilding, etRoad, etZipCode, etProvince, etDistrict, etTumbol);

        // Back and next arrows are drawn with the icon font rather than the text font.
        ViewUtils.applyIconFont(getActivity(), iconBack, iconNext);

        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, centerLabel, label1, label3);

        ViewUtils.applyFont(getActivity(), etAddressNumber, etBuilding, etRoad, etZipCode, etSoi, labelClear);

        // With OCR on, the clear link is hidden, and next() later sends the user to
        // VerifyAFragment instead of IndividualInfoCFragment.
        if(MyRegisApplication.ocrEnabled){
            layoutClear.setVisibility(View.GONE);
        }else{
            layoutClear.setVisibility(View.VISIBLE);
        }
        // Only the address line of the card is copied as text here. The card's province, district
        // and tumbol are matched later, by label, when each spinner's list arrives.
        if (MyRegisApplication.cardData != null) {
            etAddressNumber.setText(MyRegisApplication.cardData.getLineAddress());
        }

        // In card-reader mode the text fields are refilled from profile.info using the same
        // mapping next() writes: firstName to address number, province to road, address to tumbol,
        // prefix to district. This block runs after the cardData line, so its value wins for
        // etAddressNumber.
        if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
            etAddressNumber.setText(MyRegisApplication.profile.getInfo().firstName);
            etRoad.setText(MyRegisApplication.profile.info.province);
            etTumbol.setText(MyRegisApplication.profile.info.address);
            etDistrict.setText(MyRegisApplication.profile.info.prefix);
        }
    }

    /**
     * Loads the country list. There is no placeholder row, so spinner positions map straight to
     * countries indices. Provinces are requested only after this adapter is set, so the whole chain
     * starts here.
     */
    public void loadCountries() {
        String url = ApiUrls.countriesUrl;
        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The response may arrive after the fragment has left its activity. Returning here
                // keeps requireActivity() from throwing in that case.
                if (getActivity() == null) return;
                // Adapters and listeners are touched only inside runOnUiThread, which runs at once
                // on the main thread and otherwise posts there.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            countries = new JSONArray(response);

                            // Row i shows countries[i].desc_t, or "-" when that key is missing, so
                            // a row is always present for every array entry.
                            String[] itemList = new String[countries.length()];
                            for (int i = 0; i < countries.length(); i++) {
                                JSONObject obj = countries.getJSONObject(i);
                                itemList[i] = obj.has("desc_t") ? obj.getString("desc_t") : "-";
                            }

                            // getDropDownView reuses super.getView, so open and closed rows use
                            // the same simple_list_item_1 view, with the app font applied to both.
                            // Every level below repeats this adapter body.
                            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }
                            };
                            // Setting the adapter makes the spinner report its initial position 0
                            // to the listener below. That first call only stores the first
                            // country's code, because countrySelected is still false.
                            spinnerCounties.setAdapter(adp);
                            spinnerCounties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The code goes into profile.info.district, the field
                                        // next() compares with "TH" to choose the validation mode.
                                        JSONObject obj = countries.getJSONObject(position);
                                        if (obj.has("code")) {
                                            String code = obj.getString("code");
                                            MyRegisApplication.profile.info.district = code;

                                            // Calls after the first one switch the form layout.
                                            // Both show methods run clearForm, so any change of
                                            // country wipes the address entered so far. A country
                                            // with no code leaves countrySelected false, so the
                                            // next call is still treated as the first.
                                            if (countrySelected) {
                                                // The comparison ignores case, so "th" also selects
                                                // the Thai layout.
                                                if (code.equalsIgnoreCase("TH")) {
                                                    showThaiAddressFields();
                                                } else {
                                                    showForeignAddressFields();
                                                }
                                            }
                                            countrySelected = true;
                                        }
                                    } catch (Exception ex) {
                                        Log.e(logTag, ex.getMessage(), ex);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Provinces are requested only once the country adapter and listener
                            // exist. If parsing the countries throws, the catch skips this call as
                            // well.
                            loadProvinces();
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                    }
                });
            }

            // If the country request fails, nothing is shown and provinces are never requested,
            // because loadProvinces is called only from onSuccess.
            @Override
            public void onFailure(Exception ex) {

            }
        });
    }

    /**
     * Fills the district spinner for a province code. A null code installs a one-row placeholder
     * and passes null to loadTumbols, which does the same for tumbols and zipcodes, so one call
     * empties every lower level. The placeholder adapter gets no new listener, so the spinner
     * keeps whichever listener an earlier response attached.
     */
    public void loadDistricts(String provinceCode) {
        if(provinceCode == null){
            String[] itemList = new String[]{"กรุณาเลือกอำเภอ"};
            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), v);
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), v);
                    return v;
                }
            };
            spinnerDistrict.setAdapter(adp);
            loadTumbols(null);
            return;
        }
        // The province code is appended to districtsUrl as it is, with no encoding.
        String url = ApiUrls.districtsUrl + provinceCode;
        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            districts = new JSONArray(response);

                            // One extra slot holds the placeholder at index 0. With 12 districts
                            // the list has 13 rows, and districts[i] sits at row i + 1.
                            String[] itemList = new String[districts.length() + 1];
                            itemList[0] = "กรุณาเลือกอำเภอ";
                            for (int i = 0; i < districts.length(); i++) {
                                JSONObject obj = districts.getJSONObject(i);
                                itemList[i + 1] = obj.has("desc_t") ? obj.getString("desc_t") : "-";
                            }

                            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }
                            };
                            spinnerDistrict.setAdapter(adp);
                            // Row 0 stores null in profile.info.prefix and clears tumbols and
                            // zipcodes. Row n > 0 reads districts[n - 1], stores its code in
                            // prefix and loads its tumbols. A district without a code changes
                            // nothing.
                            spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position > 0){
                                            JSONObject obj = districts.getJSONObject(position-1);
                                            if (obj.has("code")) {
                                                String code = obj.getString("code");
                                                MyRegisApplication.profile.info.prefix = code;
                                                loadTumbols(code);
                                            }
                                        }else{
                                            MyRegisApplication.profile.info.prefix = null;
                                            loadTumbols(null);
                                        }
                                    } catch (Exception ex) {
                                        Log.e(logTag, ex.getMessage(), ex);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Card prefill matches by label, not by code: the first row whose text
                            // equals the card's khet, ignoring case, is selected. Its listener
                            // then loads tumbols just as a user pick would.
                            if(MyRegisApplication.cardData != null && MyRegisApplication.cardData.getAddress2() != null){
                                int districtPosition = 0;
                                for(int i = 0; i < itemList.length; i++){
                                    if(itemList[i].equalsIgnoreCase(MyRegisApplication.cardData.getKhet())){
                                        districtPosition = i;
                                        spinnerDistrict.setSelection(districtPosition);
                                        break;
                                    }
                                }
                            }

                            // In card-reader mode, the first row whose label equals
                            // profile.info.prefix, ignoring case, is selected.
                            if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
                                for (int i = 0; i < itemList.length; i++) {
                                    if(MyRegisApplication.profile.getInfo().prefix.equalsIgnoreCase(itemList[i])){
                                        spinnerDistrict.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                    }
                });
            }

            // A failed request leaves only the placeholder, as a null code does, so no district of
            // the previous province stays selectable.
            @Override
            public void onFailure(Exception ex) {
                // getActivity() is checked again inside the runnable because the fragment can
                // detach between posting it and running it.
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> { if (getActivity() != null) loadDistricts(null); });
            }
        });
    }

    /**
     * Fetches all provinces with no parameter and builds a list that starts with the placeholder.
     * It is called once for each successful countries response. A selection then drives
     * loadDistricts. A failed request is only logged, and the province spinner keeps whatever
     * adapter it had.
     */
    public void loadProvinces() {
        String url = ApiUrls.provincesUrl;
        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            provinces = new JSONArray(response);

                            // Row k of the spinner maps to provinces[k - 1], because row 0 is the
                            // placeholder.
                            String[] itemList = new String[provinces.length() + 1];
                            itemList[0] = "กรุณาเลือกจังหวัด";
                            for (int i = 0; i < provinces.length(); i++) {
                                JSONObject obj = provinces.getJSONObject(i);
                                itemList[i + 1] = obj.has("desc_t") ? obj.getString("desc_t") : "-";
                            }

                            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }
                            };
                            spinnerProvince.setAdapter(adp);
                            // The chosen province code goes into profile.info.middleName, the
                            // field next() checks before showing the province message. Row 0
                            // clears it and, through loadDistricts(null), collapses every lower
                            // spinner.
                            spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if (position > 0) {
                                            JSONObject obj = provinces.getJSONObject(position - 1);
                                            if (obj.has("code")) {
                                                String code = obj.getString("code");
                                                MyRegisApplication.profile.info.middleName = code;
                                                loadDistricts(code);
                                            }
                                        } else {
                                            MyRegisApplication.profile.info.middleName = null;
                                            loadDistricts(null);
                                        }
                                    } catch (Exception ex) {
                                        Log.e(logTag, ex.getMessage(), ex);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // The card's province name is matched against the labels, ignoring
                            // case. Selecting it starts the same cascade as a user choice, and the
                            // district and tumbol lists each try their own card match when they
                            // arrive.
                            if(MyRegisApplication.cardData != null && MyRegisApplication.cardData.getProvince() != null){
                                int provincePosition = 0;
                                for(int i = 0; i < itemList.length; i++){
                                    if(MyRegisApplication.cardData.getProvince().equalsIgnoreCase(itemList[i])){
                                        provincePosition = i;
                                        spinnerProvince.setSelection(provincePosition);
                                        break;
                                    }
                                }
                            }

                            // In card-reader mode, the first province label equal to
                            // profile.info.middleName, ignoring case, is selected.
                            if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
                                for (int i = 0; i < itemList.length; i++) {
                                    if(MyRegisApplication.profile.getInfo().middleName.equalsIgnoreCase(itemList[i])){
                                        spinnerProvince.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                    }
                });
            }

            // A failure here is only logged. Unlike a failed district request, it installs no
            // placeholder.
            @Override
            public void onFailure(Exception ex) {
                Log.e(logTag, ex.getMessage(), ex);
            }
        });
    }

    /**
     * Lists postal codes for a tumbol, the last level of the chain. A null code leaves one
     * placeholder row and calls nothing further. Rows show postal_code values instead of desc_t.
     */
    public void loadZipcodes(String tumbolCode){
        if(tumbolCode == null){
            String[] itemList = new String[]{"กรุณาเลือกรหัสไปรษณีย์"};
            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), v);
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), v);
                    return v;
                }
            };
            spinnerZipcode.setAdapter(adp);
            return;
        }
        // The district is read from the profile, not passed in, so profile.info.prefix must
        // already hold the code of this tumbol's district when this runs.
        String url = ApiUrls.provinceCodeUrl + tumbolCode + "&district=" + MyRegisApplication.profile.info.prefix;
        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            zipcodes = new JSONArray(response);

                            String[] itemList = new String[zipcodes.length() + 1];
                            itemList[0] = "กรุณาเลือกรหัสไปรษณีย์";
                            for (int i = 0; i < zipcodes.length(); i++) {
                                JSONObject obj = zipcodes.getJSONObject(i);
                                itemList[i + 1] = obj.has("postal_code") ? obj.getString("postal_code") : "-";
                            }

                            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }
                            };
                            spinnerZipcode.setAdapter(adp);
                            // A single zipcode is selected right away
                            if(itemList.length == 2){
                                spinnerZipcode.setSelection(1);
                            }
                            // Row n > 0 copies zipcodes[n - 1].postal_code into both etZipCode and
                            // profile.info.postcode. Row 0 clears only the profile value and
                            // leaves the etZipCode text as it is.
                            spinnerZipcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position > 0) {
                                            JSONObject obj = zipcodes.getJSONObject(position-1);
                                            // etZipCode is hidden in Thai mode but is still
                                            // filled, so it carries the same value as
                                            // profile.info.postcode. A missing key stores "", which
                                            // next() rejects as empty.
                                            etZipCode.setText(obj.has("postal_code") ? obj.getString("postal_code") : "");
                                            MyRegisApplication.profile.info.postcode = obj.has("postal_code") ? obj.getString("postal_code") : "";
                                        }else{
                                            MyRegisApplication.profile.info.postcode = null;
                                        }
                                    } catch (Exception ex) {
                                        Log.e(logTag, ex.getMessage(), ex);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                    }
                });
            }

            // A failed zipcode request leaves the previous zipcode adapter and listener in place.
            @Override
            public void onFailure(Exception ex) {

            }
        });
    }

    /**
     * Fills the tumbol spinner for a district code, one level below loadDistricts and built the
     * same way. A null code gives a placeholder and calls loadZipcodes(null). Otherwise the
     * subDistrictsUrl response becomes a list with the placeholder first, and a selection there
     * feeds loadZipcodes.
     */
    public void loadTumbols(String districtCode) {
        if(districtCode == null){
            String[] itemList = new String[]{"กรุณาเลือกตำบล"};
            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), v);
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), v);
                    return v;
                }
            };
            spinnerTumbol.setAdapter(adp);
            loadZipcodes(null);
            return;
        }
        String url = ApiUrls.subDistrictsUrl + districtCode;
        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tumbols = new JSONArray(response);

                            String[] itemList = new String[tumbols.length() + 1];
                            itemList[0] = "กรุณาเลือกตำบล";
                            for (int i = 0; i < tumbols.length(); i++) {
                                JSONObject obj = tumbols.getJSONObject(i);
                                itemList[i + 1] = obj.has("desc_t") ? obj.getString("desc_t") : "-";
                            }

                            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemList) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView v = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), v);
                                    return v;
                                }
                            };
                            spinnerTumbol.setAdapter(adp);
                            // Tumbol codes are stored in profile.info.address. Row 0 sets it to
                            // null and empties the zipcode spinner.
                            spinnerTumbol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position > 0) {
                                            JSONObject obj = tumbols.getJSONObject(position-1);
                                            if (obj.has("code")) {
                                                String code = obj.getString("code");
                                                // The tumbol code is stored before loadZipcodes,
                                                // which sends it together with
                                                // profile.info.prefix.
                                                MyRegisApplication.profile.info.address = code;
                                                loadZipcodes(code);
                                            }
                                        }else{
                                            MyRegisApplication.profile.info.address = null;
                                            loadZipcodes(null);
                                        }
                                    } catch (Exception ex) {
                                        Log.e(logTag, ex.getMessage(), ex);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // The card's kwang is matched against the tumbol labels, ignoring
                            // case; a match loads that tumbol's zipcodes through the listener.
                            if(MyRegisApplication.cardData != null && MyRegisApplication.cardData.getKwang() != null){
                                int tumbolPosition = 0;
                                for(int i = 0; i < itemList.length; i++){
                                    if(MyRegisApplication.cardData.getKwang().equalsIgnoreCase(itemList[i])){
                                        tumbolPosition = i;
                                        spinnerTumbol.setSelection(tumbolPosition);
                                        break;
                                    }
                                }
                            }

                            // In card-reader mode, the first tumbol label equal to
                            // profile.info.address, ignoring case, is selected.
                            if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
                                for (int i = 0; i < itemList.length; i++) {
                                    if(MyRegisApplication.profile.getInfo().address.equalsIgnoreCase(itemList[i])){
                                        spinnerTumbol.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                    }
                });
            }

            // A failed tumbol request leaves the previous tumbol adapter and listener in place.
            @Override
            public void onFailure(Exception ex) {

            }
        });
    }

    /**
     * Switches to free-text entry for a non-Thai country. It clears the form, sets
     * profile.verified to false and replaces the province, district, tumbol and zipcode spinners
     * with text fields. Required markers appear only on province and zipcode, the two fields
     * next() requires in this mode.
     */
    public void showForeignAddressFields() {
        clearForm();
        MyRegisApplication.profile.verified = false;
        spinnerProvince.setVisibility(View.GONE);
        spinnerDistrict.setVisibility(View.GONE);
        spinnerTumbol.setVisibility(View.GONE);
        etProvince.setVisibility(View.VISIBLE);
        etDistrict.setVisibility(View.VISIBLE);
        etTumbol.setVisibility(View.VISIBLE);

        starAddressNumber.setVisibility(View.GONE);
        starProvince.setVisibility(View.VISIBLE);
        starDistrict.setVisibility(View.GONE);
        starTumbol.setVisibility(View.GONE);
        starZipcode.setVisibility(View.VISIBLE);
        etZipCode.setVisibility(View.VISIBLE);
        spinnerZipcode.setVisibility(View.GONE);
    }

    /**
     * Restores spinner entry for Thailand. It clears the form, sets profile.verified to true and
     * marks all five fields next() requires in Thai mode: address number, province, district,
     * tumbol and zipcode. etZipCode is hidden but the zipcode listener still writes into it.
     */
    public void showThaiAddressFields() {
        clearForm();
        MyRegisApplication.profile.verified = true;
        spinnerProvince.setVisibility(View.VISIBLE);
        spinnerDistrict.setVisibility(View.VISIBLE);
        spinnerTumbol.setVisibility(View.VISIBLE);

        starAddressNumber.setVisibility(View.VISIBLE);
        starProvince.setVisibility(View.VISIBLE);
        starDistrict.setVisibility(View.VISIBLE);
        starTumbol.setVisibility(View.VISIBLE);
        starZipcode.setVisibility(View.VISIBLE);

        etProvince.setVisibility(View.GONE);
        etDistrict.setVisibility(View.GONE);
        etTumbol.setVisibility(View.GONE);
        etZipCode.setVisibility(View.GONE);
        spinnerZipcode.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the clear link: it puts the county spinner and each Thai spinner back on row 0 and
     * empties the shared text fields. A spinner is reset only while it has child views. Resetting
     * county selects the first country; if that is a change, the country listener runs with
     * countrySelected true and rebuilds the layout for that country.
     */
    @OnClick(R.id.labelClear)
    public void clearData(){
        if(spinnerCounties.getChildCount() > 0)
            spinnerCounties.setSelection(0);
        etAddressNumber.setText("");
        etBuilding.setText("");
        etRoad.setText("");
        etSoi.setText("");
        if(spinnerProvince.getChildCount() > 0)
            spinnerProvince.setSelection(0);
        if(spinnerDistrict.getChildCount() > 0)
            spinnerDistrict.setSelection(0);
        if(spinnerTumbol.getChildCount() > 0)
            spinnerTumbol.setSelection(0);
        etZipCode.setText("");
    }

    /**
     * Shows card data in OK dialogs. With cardData, it lists one key: value line per address JSON
     * key under a "Card Info" heading. In card-reader mode a second dialog shows
     * cardListener.cardInfo. Both can appear from one click, and a failure reading the JSON is
     * logged and skips only the first dialog.
     */
    @OnClick(R.id.devInfo)
    public void devInfo() {
        DialogManager dm = new DialogManager(getActivity());
        if (MyRegisApplication.cardData != null) {
            try {
                JSONObject addrJson = MyRegisApplication.cardData.getAddressJson();
                Iterator<String> it = addrJson.keys();
                StringBuffer sb = new StringBuffer();
                sb.append("Card Info");
                while(it.hasNext()) {
                    String lbl = it.next();
                    sb.append("\n" + lbl + ": " + addrJson.getString(lbl));
                }
                dm.showOkDialog(sb.toString(), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } catch (Exception ex) {
                Log.e(logTag, ex.getMessage(), ex);
            }
        }
        if (MyRegisApplication.readerMode == READER.CARD_READER) {
            dm.showOkDialog(new StringBuffer().append("Card Info").append("\n").append(MyRegisApplication.cardListener.cardInfo).toString(), new DialogManager.DialogCallback() {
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
     * Copies the text fields into profile.info and validates in order, stopping with a dialog at
     * the first missing value. The country code is set by the county listener; while it is unset
     * the form is checked as a non-Thai one.
     */
    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {
        // trim() turns input made only of whitespace into "", which the checks below treat as
        // missing.
        MyRegisApplication.profile.info.firstName = etAddressNumber.getText().toString().trim();
        MyRegisApplication.profile.info.lastName = etBuilding.getText().toString().trim();
        MyRegisApplication.profile.info.province = etRoad.getText().toString().trim();
        MyRegisApplication.profile.info.phone = etSoi.getText().toString().trim();

        String provinceMsg;
        String zipcodeMsg;

        // For any non-TH country, or while the county listener has not yet stored a code, the four
        // free-text fields overwrite the spinner-backed profile fields. The messages then ask the
        // user to type instead of select.
        if (!"TH".equalsIgnoreCase(MyRegisApplication.profile.info.district)) {
            MyRegisApplication.profile.info.middleName = etProvince.getText().toString().trim();
            MyRegisApplication.profile.info.prefix = etDistrict.getText().toString().trim();
            MyRegisApplication.profile.info.address = etTumbol.getText().toString().trim();
            MyRegisApplication.profile.info.postcode = etZipCode.getText().toString().trim();

            provinceMsg = "กรุณาระบุจังหวัด";
            zipcodeMsg = "กรุณาระบุรหัสไปรษณีย์";
        } else {
            provinceMsg = "กรุณาเลือกจังหวัด";
            zipcodeMsg = "กรุณาเลือกรหัสไปรษณีย์";
        }

        // Counts the fields that passed validation
        int step = 0;

        // The address number is required only for Thailand, matching starAddressNumber, which
        // showForeignAddressFields hides.
        if ("TH".equalsIgnoreCase(MyRegisApplication.profile.info.district)) {
            if (MyRegisApplication.profile.info.firstName == null || MyRegisApplication.profile.info.firstName.equalsIgnoreCase("")) {
                new DialogManager(getActivity()).showOkDialog("กรุณาระบุเลขที่", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }

            step++;
        }
        // Province is required in both modes. In Thai mode middleName holds the spinner's province
        // code; otherwise it holds the typed province name.
        if (MyRegisApplication.profile.info.middleName == null || MyRegisApplication.profile.info.middleName.equalsIgnoreCase("")) {
            new DialogManager(getActivity()).showOkDialog(provinceMsg, new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;
        }
        // District and tumbol are checked only for Thailand. Each step++ here comes before its
        // check, but a failed check returns, so the count matters only when every check passes.
        if ("TH".equalsIgnoreCase(MyRegisApplication.profile.info.district)) {
            step++;
            if (MyRegisApplication.profile.info.prefix == null || MyRegisApplication.profile.info.prefix.equalsIgnoreCase("")) {
                new DialogManager(getActivity()).showOkDialog("กรุณาเลือกอำเภอ", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            }

            step++;
            if (MyRegisApplication.profile.info.address == null || MyRegisApplication.profile.info.address.equalsIgnoreCase("")) {
                new DialogManager(getActivity()).showOkDialog("กรุณาเลือกตำบล", new DialogManager.DialogCallback() {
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

        step++;
        if (MyRegisApplication.profile.info.postcode == null || MyRegisApplication.profile.info.postcode.equalsIgnoreCase("")) {
            new DialogManager(getActivity()).showOkDialog(zipcodeMsg, new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
            return;
        }

        // When every check passes, step ends at 2 for non-Thai forms (incremented at 943 and here)
        // and at 5 for Thai forms (address number, province, district, tumbol, zipcode). Any
        // failure returns earlier, so the thresholds below are met whenever this line is reached.
        step++;

        // The destination depends only on ocrEnabled: VerifyAFragment with OCR,
        // IndividualInfoCFragment without. Either one replaces this screen in MainTab under the
        // tag "tab".
        if(MyRegisApplication.ocrEnabled){
            if (!"TH".equalsIgnoreCase(MyRegisApplication.profile.info.district)) {
                if (step >= 2) ((MainTab) requireActivity()).replaceFragmentWithTag(new VerifyAFragment(), "tab");
            } else {

                if (step >= 5) ((MainTab) requireActivity()).replaceFragmentWithTag(new VerifyAFragment(), "tab");
            }
        }else{
            if (!"TH".equalsIgnoreCase(MyRegisApplication.profile.info.district)) {
                if (step >= 2) ((MainTab) requireActivity()).replaceFragmentWithTag(new IndividualInfoCFragment(), "tab");
            } else {

                if (step >= 5) ((MainTab) requireActivity()).replaceFragmentWithTag(new IndividualInfoCFragment(), "tab");
            }
        }
    }

    @OnClick({R.id.back, R.id.layoutBack})
    public void onBack(){
        // Both back controls hand off to the activity's back handling, the same path as the system
        // back key.
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come first because loadCountries and initView both use bound views.
        // loadCountries only sends the request; its response is applied later on the UI thread.
        View v = inflater.inflate(R.layout.fragment_individual_info_b, container, false);
        ButterKnife.bind(this, v);

        loadCountries();
        // initView runs while the countries request is still in progress, so its text prefill
        // lands before any spinner prefill from the same card data.
        initView();

        return v;
    }
}
