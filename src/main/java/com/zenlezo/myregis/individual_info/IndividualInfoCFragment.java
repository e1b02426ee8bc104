/*
 * Drives the third of four registration steps, where the user enters an address, either through a
 * cascade of dropdowns for Thai addresses or through free-text fields for other countries.
 * Choosing a country starts the cascade: the country listener switches the field set and loads
 * provinces, and each later level (district, sub-district, postal code) is fetched from the server
 * once the level above has a selection. Every level's listener writes the chosen code into a slot
 * of the shared MyRegisApplication.frontScanResult and then reloads the next level, so a change
 * high up resets everything below it. next() copies the text fields into the same object, checks
 * the required slots, and moves to the next step only when all checks pass.
 */
package com.zenlezo.myregis.individual_info;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.zenlezo.myregis.card.ContactInfo;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by a MainTab activity, because next() casts getActivity() to MainTab. It reads
 * and writes MyRegisApplication statics (frontScanResult, profile, readerMode, cardData,
 * cardListener), so its state outlives the fragment.
 */
public class IndividualInfoCFragment extends Fragment {

    /**
     * step1 to step4 and tvStep1 to tvStep4 form the step indicator; initViews gives step3 a
     * heavier ring and primary-colour text to mark it as the current step.
     */
    @BindView(R.id.step1)
    TextView step1;
    @BindView(R.id.step2)
    TextView step2;
    @BindView(R.id.step3)
    TextView step3;
    @BindView(R.id.step4)
    TextView step4;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.tv_step4)
    TextView tvStep4;
    @BindView(R.id.label_1)
    TextView label1;
    @BindView(R.id.label_3)
    TextView label3;

    /**
     * Not bound by ButterKnife; initViews creates it in code and appends it to the center layout
     * after the icon.
     */
    TextView billingLabel;

    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.label_clear)
    TextView labelClear;
    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.dev_info)
    ImageView devInfo;
    /**
     * The star markers show which fields are required; showThaiAddressFields and
     * showForeignAddressFields toggle them so they agree with the checks that next() applies for
     * each country.
     */
    @BindView(R.id.star_province)
    TextView starProvince;
    @BindView(R.id.star_zipcode)
    TextView starZipcode;
    @BindView(R.id.star_tumbol)
    TextView starTumbol;
    @BindView(R.id.star_address_number)
    TextView starAddressNumber;
    @BindView(R.id.star_district)
    TextView starDistrict;

    //country = ท สัญชาติ
    @BindView(R.id.nationality)
    Spinner spinnerCounties;
    /**
     * Province, district and tumbol spinners form a cascade. Each adapter holds a placeholder at
     * index 0, followed by one entry per element of the matching JSONArray field.
     */
    @BindView(R.id.province)
    Spinner spinnerProvince;
    @BindView(R.id.district)
    Spinner spinnerDistrict;
    @BindView(R.id.tumbol)
    Spinner spinnerTumbol;
    @BindView(R.id.zipcode)
    Spinner spinnerZipcode;

    @BindView(R.id.address_number)
    EditText etAddressNumber;
    @BindView(R.id.building)
    EditText etBuilding;
    @BindView(R.id.road)
    EditText etRoad;
    @BindView(R.id.soi)
    EditText etSoi;
    /**
     * Free-text postal code. It is shown only for non-TH countries, but the postal-code spinner
     * listener also writes the selected code into it.
     */
    @BindView(R.id.zip_code)
    EditText etZipCode;
    /**
     * The etProvince, etDistrict and etTumbol fields replace the province, district and tumbol
     * spinners for non-TH countries; next() copies their text into the same frontScanResult slots
     * that the spinners use.
     */
    @BindView(R.id.et_province)
    EditText etProvince;
    @BindView(R.id.et_district)
    EditText etDistrict;
    @BindView(R.id.et_tumbol)
    EditText etTumbol;
    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.icon_next)
    ImageView iconNext;

    /**
     * Hold the last parsed server response for each level. The item listeners index into them, so
     * each array must stay in step with the adapter that its spinner currently shows.
     */
    JSONArray countries, provinces, districts, subdistricts, postalCodes;

    public IndividualInfoCFragment() {
        // Required empty public constructor
    }

    /**
     * Binding must come before loadCountries and initViews, because both touch the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_individual_info_b, container, false);
        ButterKnife.bind(this, view);
        // Gives every visit to this step a new ContactInfo. The restore code in initViews and the
        // selection matching in each loader therefore see only what that new object holds.
        MyRegisApplication.frontScanResult = new ContactInfo();

        /**
         *  Load Country
         * */
        loadCountries();

        // Runs after the countries request has been started. It fills the text fields directly and
        // does not wait for the response.
        initViews();

        return view;
    }

    /**
     * Styles the step indicator, appends an icon and a label to the center layout based on
     * MyRegisApplication.isIndividual, applies fonts, and restores the four free-text address
     * fields from frontScanResult.
     */
    private void initViews() {
        /**
         *  Icons for showing Step
         * */
        GradientDrawable shape = new GradientDrawable();
        // A radius of 250 px turns any view up to 500 px on a side into a circle or pill shape.
        shape.setCornerRadius(250);
        shape.setColor(Color.WHITE);
        // A 12 px stroke, against 5 px on the other steps, makes the ring for the current step
        // (the third) stand out.
        shape.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step3.setBackground(shape);

        // A drawable separate from the step3 shape, so that the thinner stroke does not change the
        // current step's ring.
        GradientDrawable otherStepsShape = new GradientDrawable();
        otherStepsShape.setCornerRadius(250);
        otherStepsShape.setStroke(5, getResources().getColor(R.color.colorPrimary));
        otherStepsShape.setColor(Color.WHITE);
        step2.setBackground(otherStepsShape);
        // One drawable instance is shared by three views, so any later change to otherStepsShape shows on
        // all of them.
        step1.setBackground(otherStepsShape);
        step4.setBackground(otherStepsShape);

        step3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep3.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Individual customers get a 60x60 person icon tinted in the primary colour. Other
        // customers get a 50 px wide building icon with no tint. Either icon goes into center
        // before the label.
        if (MyRegisApplication.isIndividual) {
            LinearLayout.LayoutParams lp;
            lp = new LinearLayout.LayoutParams(60, 60);
            lp.setMargins(0, 0, 12, 0);

            ImageView icon = new ImageView(getActivity());
            icon.setColorFilter(getResources().getColor(R.color.colorPrimary));

            icon.setImageDrawable(getResources().getDrawable(R.drawable.person));
            icon.setLayoutParams(lp);
            center.addView(icon);

            billingLabel = new TextView(getActivity());
        } else {
            LinearLayout.LayoutParams lp;
            lp = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 0);

            ImageView icon = new ImageView(getActivity());
            icon.setImageDrawable(getResources().getDrawable(R.drawable.building));
            icon.setLayoutParams(lp);
            center.addView(icon);

            billingLabel = new TextView(getActivity());
        }

        // Added after the icon, so it appears to the right of it inside center.
        billingLabel.setText(getString(R.string.label_enter_customer_detail_by_billing));
        // The dimension resource is already in pixels, so the size is passed with COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        billingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        billingLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(billingLabel);

        // Apply Custom/Fonts
        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, billingLabel, label1, label3);

        // Set EditText font
        ViewUtils.applyFont(getActivity(),etAddressNumber,etBuilding,etRoad,etZipCode,etProvince,etDistrict,etTumbol);
        ViewUtils.applyIconFont(getActivity(),iconBack,iconNext);

        // Apply Custom Fonts...
        ViewUtils.applyFont(getActivity(),step1,step2,step3, step4, tvStep1, tvStep2, tvStep3, tvStep4,billingLabel,label1,label3);
        // This second pass also covers etSoi and labelClear, which the earlier calls leave out.
        ViewUtils.applyFont(getActivity(),etAddressNumber,etBuilding,etRoad,etZipCode,etSoi,labelClear);

        /**
         *  Set Address information
         * */

        if(MyRegisApplication.frontScanResult.firstName!=null)etAddressNumber.setText(MyRegisApplication.frontScanResult.firstName);
        // The ContactInfo slots hold address parts here: firstName holds the address number,
        // lastName the building, province the road and phone the soi. next() writes them back with
        // the same mapping.
        if(MyRegisApplication.frontScanResult.province!=null)etRoad.setText(MyRegisApplication.frontScanResult.province);
        if(MyRegisApplication.frontScanResult.phone!=null)etSoi.setText(MyRegisApplication.frontScanResult.phone);
        if(MyRegisApplication.frontScanResult.lastName!=null)etBuilding.setText(MyRegisApplication.frontScanResult.lastName);
    }

    /**
     * Load Country or Nationality
     * */
    public void loadCountries(){
        // Sends the request with an empty header map and no body; the response is expected to be a
        // JSON array of country objects.
        HashMap<String, String> headers = new HashMap<>();
        ServiceUtils.sendRequest(getActivity(), ApiUrls.countriesUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The fragment may have been detached before the response arrived. Without an
                // activity there is nothing to update, and calling runOnUiThread would throw.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Parses the response into the shared field so the item listener below
                            // can look up the code for a selected position.
                            countries = new JSONArray(response);
                            String [] countryList = new String[countries.length()];
                            for(int i = 0 ; i < countries.length() ; i++){
                                JSONObject object = countries.getJSONObject(i);
                                // An entry without desc_t still takes up its row as "-", so row i
                                // always matches countries[i].
                                String desc_t = object.has("desc_t")? object.getString("desc_t"):"-";

                                countryList[i] = desc_t;
                            }

                            // The dropdown rows are built with getView rather than the dropdown
                            // layout, so the open list and the closed spinner use the same row
                            // style and font.
                            ArrayAdapter<String> countriesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryList){
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }
                            };
                            spinnerCounties.setAdapter(countriesAdapter);
                            spinnerCounties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The country list has no placeholder row, so position
                                        // maps straight to countries[position]; for example,
                                        // position 0 is the first country.
                                        JSONObject object = countries.getJSONObject(position);
                                        if(object.has("code")){
                                            String country_code = object.getString("code");
                                            // The country code is stored in the district slot.
                                            // next() and the show methods read it from there to
                                            // tell TH from other countries.
                                            MyRegisApplication.frontScanResult.district = country_code;

                                            if(country_code .equalsIgnoreCase("TH")){
                                                showThaiAddressFields();
                                            }else{
                                                showForeignAddressFields();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }finally {
                                        // Runs even if the lookup above throws, so every country
                                        // selection, Thai or not, reloads provinces and resets the
                                        // cascade below it.
                                        loadProvinces();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Restores a saved country by its code. With no break, the last matching
                        // row is selected, and that selection goes through the listener above.
                        if(MyRegisApplication.frontScanResult.district!=null) {
                            try {
                                // If parsing failed, countries can be null; the exception this
                                // causes is caught below and only skips the restore.
                                for (int i = 0; i < countries.length(); i++) {
                                    JSONObject country = countries.getJSONObject(i);
                                    String country_code = country.getString("code");
                                    if (MyRegisApplication.frontScanResult.district.equalsIgnoreCase(country_code)) {
                                        spinnerCounties.setSelection(i);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }

            // On failure the country spinner keeps whatever adapter it had before.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }


    /**
     * Load Provinces
     * */
    public void loadProvinces(){
        HashMap<String, String> headers = new HashMap<>();
        // Province data does not depend on the country; the same list is fetched on every country
        // selection.
        ServiceUtils.sendRequest(getActivity(), ApiUrls.provincesUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Skips the update when the fragment has been detached before the response
                // arrived.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            provinces = new JSONArray(response);
                            // One extra slot for the placeholder at index 0. For example, 3
                            // provinces give a list of length 4, and position 2 maps to
                            // provinces[1].
                            String [] provinceList = new String[provinces.length()+1];
                            provinceList[0] = "กรุณาเลือกจังหวัด";
                            for(int i = 0 ; i < provinces.length() ; i++){
                                JSONObject object = provinces.getJSONObject(i);
                                String desc_t = object.has("desc_t")? object.getString("desc_t"):"-";

                                provinceList[i+1] = desc_t;
                            }

                            ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, provinceList){
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }
                            };
                            spinnerProvince.setAdapter(provinceAdapter);
                            spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position>0){
                                            // Subtracting one skips the placeholder row.
                                            JSONObject object = provinces.getJSONObject(position - 1);
                                            if(object.has("code")){
                                                String province_code = object.getString("code");
                                                // The middleName slot holds the province code.
                                                // loadDistricts receives the same code to build its
                                                // URL.
                                                MyRegisApplication.frontScanResult.middleName = province_code;
                                                loadDistricts(province_code);
                                            }
                                        }else{
                                            // Choosing the placeholder clears the province code
                                            // and cascades the null through districts,
                                            // sub-districts and postal codes, leaving each of them
                                            // with only its placeholder.
                                            MyRegisApplication.frontScanResult.middleName = null;
                                            loadDistricts(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // Matches middleName case-insensitively against the displayed names
                            // and selects the first match, which fires the listener and reloads
                            // districts.
                            if(MyRegisApplication.frontScanResult.middleName!=null){
                                for(int i = 0 ; i < provinceList.length ; i++){
                                    if(MyRegisApplication.frontScanResult.middleName.equalsIgnoreCase(provinceList[i])){
                                        spinnerProvince.setSelection(i);
                                        break;
                                    }
                                }
                            }

                            // Runs after the billing match, so the card address takes precedence
                            // when both match. profile.getInfo().middleName must be non-null here.
                            // Otherwise the exception is caught and only ends this step.
                            if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
                                for(int i = 0 ; i < provinceList.length ; i++){
                                    if(MyRegisApplication.profile.getInfo().middleName.equalsIgnoreCase(provinceList[i])){
                                        spinnerProvince.setSelection(i);
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // On failure the province spinner keeps its previous adapter.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Load districts
     * */
    public void loadDistricts(String provinceCode){
        // A null code means no province is chosen. The district spinner gets a one-row placeholder
        // adapter and the levels below are reset the same way, without any request.
        if(provinceCode==null){
                String [] districtList = new String[1];
                districtList[0] = "กรุณาเลือกอำเภอ";
                ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, districtList){
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        TextView item = (TextView) super.getView(position, convertView, parent);
                        ViewUtils.applyFont(getContext(),item);
                        return item;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView item = (TextView) super.getView(position, convertView, parent);
                        ViewUtils.applyFont(getContext(),item);
                        return item;
                    }
                };
                spinnerDistrict.setAdapter(districtAdapter);

                // Load sub-districts
                loadSubdistricts(null);
                // Returns before the request code below, because the URL needs a real province
                // code.
                return;
        }

        HashMap<String, String> headers = new HashMap<>();
        // The province code is appended straight to the base URL.
        String URL = ApiUrls.districtsUrl + provinceCode;
        ServiceUtils.sendRequest(getActivity(), URL, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Skips the update when the fragment has been detached before the response
                // arrived.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            districts = new JSONArray(response);
                            // Placeholder at index 0, followed by one row per district, as in the
                            // province list.
                            String [] districtList = new String[districts.length()+1];
                            districtList[0] = "กรุณาเลือกอำเภอ";
                            for(int i = 0 ; i < districts.length() ; i++){
                                JSONObject object = districts.getJSONObject(i);
                                String desc_t = object.has("desc_t")? object.getString("desc_t"):"-";
                                districtList[i+1] = desc_t;
                            }

                            ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, districtList){
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }
                            };
                            spinnerDistrict.setAdapter(districtAdapter);
                            spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position > 0) {
                                            // Subtracting one skips the placeholder row.
                                            JSONObject object = districts.getJSONObject(position - 1);
                                            if(object.has("code")){
                                                String district_code = object.getString("code");
                                                // The prefix slot holds the district code.
                                                // loadPostalCodes later reads it to build its URL,
                                                // so it must be set before a sub-district is chosen.
                                                MyRegisApplication.frontScanResult.prefix = district_code;

                                                loadSubdistricts(district_code);
                                            }
                                        }else
                                        {
                                            // Choosing the placeholder clears the district code
                                            // and resets sub-districts and postal codes to their
                                            // placeholders.
                                            MyRegisApplication.frontScanResult.prefix = null;
                                            loadSubdistricts(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // Compares the saved prefix case-insensitively with the displayed
                            // district names and selects the first match, which fires the listener
                            // and loads sub-districts.
                            if(MyRegisApplication.frontScanResult.prefix!=null){
                                for (int i = 0; i < districtList.length; i++) {
                                    if (districtList[i].equalsIgnoreCase(MyRegisApplication.frontScanResult.prefix)) {
                                        spinnerDistrict.setSelection(i);
                                        break;
                                    }
                                }
                            }

                            // Runs after the saved-value match, so a match on the card profile's
                            // prefix wins when both match. As with provinces, a null prefix in the
                            // profile throws, and the catch below ends this step.
                            if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
                                for (int i = 0; i < districtList.length; i++) {
                                    if (MyRegisApplication.profile.getInfo().prefix.equalsIgnoreCase(districtList[i])) {
                                        spinnerDistrict.setSelection(i);
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // A failed request leaves only the placeholder, as a null code does.
            @Override
            public void onFailure(Exception e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> { if (getActivity() != null) loadDistricts(null); });
            }
        });
    }
    /**
     * Works the same way as loadDistricts, one level lower: a null code gives a placeholder-only
     * spinner and resets postal codes; a real code fetches the sub-districts for that district.
     */
    public void loadSubdistricts(String districtCode){

        if(districtCode==null){
            String [] subDistrictList = new String[1];
            subDistrictList[0] = "กรุณาเลือกตำบล";
            ArrayAdapter<String> subDistrictAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, subDistrictList){
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(),item);
                    return item;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(),item);
                    return item;
                }
            };
            spinnerTumbol.setAdapter(subDistrictAdapter);
            // Keeps the postal-code spinner consistent with an empty sub-district choice.
            loadPostalCodes(null);
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        // The district code is appended straight to the base URL.
        String URL = ApiUrls.subDistrictsUrl+districtCode;
        ServiceUtils.sendRequest(getActivity(), URL, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Skips the update when the fragment has been detached before the response
                // arrived.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            subdistricts = new JSONArray(response);
                            // Placeholder at index 0, then one row per sub-district.
                            String [] subDistrictList = new String[subdistricts.length()+1];
                            subDistrictList[0] = "กรุณาเลือกตำบล";
                            for(int i = 0 ; i < subdistricts.length() ; i++){
                                JSONObject object = subdistricts.getJSONObject(i);
                                String desc_t = object.has("desc_t")? object.getString("desc_t"):"-";
                                subDistrictList[i+1] = desc_t;
                            }

                            ArrayAdapter<String> subDistrictAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, subDistrictList){
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }
                            };
                            spinnerTumbol.setAdapter(subDistrictAdapter);
                            spinnerTumbol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position>0) {
                                            // Subtracting one skips the placeholder row.
                                            JSONObject object = subdistricts.getJSONObject(position - 1);
                                            if(object.has("code")){
                                                String sub_district_code = object.getString("code");
                                                // The address slot holds the sub-district code,
                                                // which next() requires for TH addresses.
                                                MyRegisApplication.frontScanResult.address = sub_district_code;
                                                loadPostalCodes(sub_district_code);
                                            }
                                        }else {
                                            // Choosing the placeholder clears the sub-district
                                            // code and resets the postal-code spinner.
                                            MyRegisApplication.frontScanResult.address = null;
                                            loadPostalCodes(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            //Set subdistricts...
                            if(MyRegisApplication.frontScanResult.address!=null){
                                // Case-insensitive match of the saved address value against the
                                // displayed sub-district names; the first match is selected.
                                for (int i = 0; i < subDistrictList.length; i++) {
                                    if (MyRegisApplication.frontScanResult.address.equalsIgnoreCase(subDistrictList[i])) {
                                        spinnerTumbol.setSelection(i);
                                        break;
                                    }
                                }
                            }

                            // A match on the card profile's address runs afterwards and overrides
                            // the saved-value match. A null address in the profile throws, and the
                            // catch below ends this step.
                            if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.profile != null) {
                                for (int i = 0; i < subDistrictList.length; i++) {
                                    if (MyRegisApplication.profile.getInfo().address.equalsIgnoreCase(subDistrictList[i])) {
                                        spinnerTumbol.setSelection(i);
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // On failure the tumbol spinner keeps its previous adapter.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
    /**
     * Fills the postal-code spinner. A null code gives a placeholder-only list and no request;
     * otherwise it fetches the postal codes for the chosen sub-district and district.
     */
    public void loadPostalCodes(String subDistrictCode){
        if(subDistrictCode==null){
            String [] postalCodeList = new String[1];
            postalCodeList[0] = "กรุณาเลือกรหัสไปรษณีย์";
            ArrayAdapter<String> postalCodeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, postalCodeList){
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(),item);
                    return item;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(),item);
                    return item;
                }
            };
            // No listener is attached here, so with only the placeholder shown nothing writes to
            // postcode.
            spinnerZipcode.setAdapter(postalCodeAdapter);

            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        // The URL carries both the sub-district code and the district code read from
        // frontScanResult.prefix, so prefix must already be set by the district listener.
        String URL = ApiUrls.provinceCodeUrl+subDistrictCode+"&district="+MyRegisApplication.frontScanResult.prefix;
        ServiceUtils.sendRequest(getActivity(), URL, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Skips the update when the fragment has been detached before the response
                // arrived.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            postalCodes = new JSONArray(response);
                            String [] postalCodeList = new String[postalCodes.length()+1];
                            postalCodeList[0] = "กรุณาเลือกรหัสไปรษณีย์";
                            for(int i = 0 ; i < postalCodes.length() ; i++){
                                JSONObject object = postalCodes.getJSONObject(i);
                                // The rows show the postal_code value itself rather than desc_t; a
                                // missing key shows "-".
                                String postal_code = object.has("postal_code")? object.getString("postal_code"):"-";
                                postalCodeList[i+1] = postal_code;
                            }
                            ArrayAdapter<String> postalcodeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, postalCodeList){
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView item = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(),item);
                                    return item;
                                }
                            };
                            spinnerZipcode.setAdapter(postalcodeAdapter);
                            // A length of 2 means exactly one postal code behind the placeholder,
                            // so it is preselected. For example, a response of one object gives
                            // ["placeholder", code], and index 1 is chosen.
                            if(postalCodeList.length==2){
                                spinnerZipcode.setSelection(1);
                            }
                            spinnerZipcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if(position>0) {
                                            // Subtracting one skips the placeholder row.
                                            JSONObject object = postalCodes.getJSONObject(position - 1);
                                            // Writes the code into the hidden free-text field as
                                            // well as into postcode, so both hold the same value
                                            // for TH addresses.
                                            etZipCode.setText(object.has("postal_code")? object.getString("postal_code"):"");
                                            MyRegisApplication.frontScanResult.postcode = object.has("postal_code")? object.getString("postal_code"):"";
                                        }else{
                                            // Choosing the placeholder clears postcode but leaves
                                            // etZipCode unchanged.
                                            MyRegisApplication.frontScanResult.postcode = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });


                            // Set
                            if(MyRegisApplication.frontScanResult.postcode!=null) {
                                // Restores a saved postcode by matching it against the listed
                                // codes; the first match is selected.
                                for (int i = 0; i < postalCodeList.length; i++) {
                                    if (MyRegisApplication.frontScanResult.postcode.equalsIgnoreCase(postalCodeList[i])) {
                                        spinnerZipcode.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // On failure the postal-code spinner keeps its previous adapter.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }


    /**
     * Switches to free-text entry. clearFields runs first; the resulting spinner resets null the
     * code slots and empty the inputs. The saved billing values are restored only when the saved
     * address is also non-TH, so switching countries does not carry values over. Expects
     * frontScanResult.district to be set.
     */
    public void showForeignAddressFields(){

        // Runs before the visibility changes, so fields left over from the previous mode are
        // emptied before they are hidden or shown.
        clearFields();
         // Marks the shared profile as unverified for non-TH addresses. profile must be non-null
         // here.
         MyRegisApplication.profile.verified = false;

        // Province, district and tumbol switch to free text. The number, building, road and soi
        // fields stay as they are.
        spinnerProvince.setVisibility(View.GONE);
        spinnerDistrict.setVisibility(View.GONE);
        spinnerTumbol.setVisibility(View.GONE);

        etProvince.setVisibility(View.VISIBLE);
        etDistrict.setVisibility(View.VISIBLE);
        etTumbol.setVisibility(View.VISIBLE);

        // For non-TH addresses, only province and postal code carry a star, which matches the two
        // checks next() applies outside TH.
        starAddressNumber.setVisibility(View.GONE);
        starProvince.setVisibility(View.VISIBLE);
        starDistrict.setVisibility(View.GONE);
        starTumbol.setVisibility(View.GONE);
        starZipcode.setVisibility(View.VISIBLE);

        etZipCode.setVisibility(View.VISIBLE);
        spinnerZipcode.setVisibility(View.GONE);

        // Restores the saved values only when the saved country code is not TH, so codes that the
        // Thai spinners stored are not shown as typed text.
        if(!MyRegisApplication.frontScanResult.district.equalsIgnoreCase("TH")){

            etAddressNumber.setText(MyRegisApplication.frontScanResult.firstName);
            etBuilding.setText(MyRegisApplication.frontScanResult.lastName);
            etRoad.setText(MyRegisApplication.frontScanResult.province);
            etSoi.setText(MyRegisApplication.frontScanResult.phone);

            // The province, district and sub-district text comes from the same slots that hold
            // codes for TH addresses.
            etProvince.setText(MyRegisApplication.frontScanResult.middleName);
            etDistrict.setText(MyRegisApplication.frontScanResult.prefix);
            etTumbol.setText(MyRegisApplication.frontScanResult.address);
            etZipCode.setText(MyRegisApplication.frontScanResult.postcode);

        }
    }




    /**
     * Switches to spinner entry. Only the four free-text values are restored here; province,
     * district, sub-district and postal code come back through the name matching in each loader.
     * Expects frontScanResult.district to be set.
     */
    public void showThaiAddressFields(){

        // Runs before the field switch, so text from a foreign address is not kept once the
        // spinners are back.
        clearFields();
        // Marks the shared profile as verified for TH addresses. profile must be non-null here.
        MyRegisApplication.profile.verified = true;

        spinnerProvince.setVisibility(View.VISIBLE);
        spinnerDistrict.setVisibility(View.VISIBLE);
        spinnerTumbol.setVisibility(View.VISIBLE);

        // Every address part carries a star for TH, matching the five checks in next().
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

        // Restores the saved number, building, road and soi only when the saved country code is
        // TH.
        if(MyRegisApplication.frontScanResult.district.equalsIgnoreCase("TH")){

            etAddressNumber.setText(MyRegisApplication.frontScanResult.firstName);
            etBuilding.setText(MyRegisApplication.frontScanResult.lastName);
            etRoad.setText(MyRegisApplication.frontScanResult.province);
            etSoi.setText(MyRegisApplication.frontScanResult.phone);

        }
    }

    /**
     * Resets the form when the clear label is tapped. Resetting the country and province spinners
     * to index 0 goes through their listeners, which in turn reset the levels below.
     */
    @OnClick(R.id.labelClear)
    public void clearData(){

        // getChildCount is 0 before the spinner has laid out any rows, for example before its data
        // has loaded; in that case the reset is skipped.
        if(spinnerCounties.getChildCount()>0)
            spinnerCounties.setSelection(0);

        etAddressNumber.setText("");
        etBuilding.setText("");
        etRoad.setText("");
        etSoi.setText("");

        // On the province spinner, index 0 is the placeholder, so its listener nulls middleName
        // and cascades null codes down to postal codes.
        if(spinnerProvince.getChildCount()>0)
            spinnerProvince.setSelection(0);
        if(spinnerDistrict.getChildCount()>0)
            spinnerDistrict.setSelection(0);
        if(spinnerTumbol.getChildCount()>0)
            spinnerTumbol.setSelection(0);

        // etProvince, etDistrict and etTumbol are not cleared here; clearFields clears them.
        etZipCode.setText("");
    }

    /**
     * Called by both show methods before they switch field sets. It resets all four cascade
     * spinners to the placeholder and empties every text field.
     */
    public void clearFields(){
        // Unlike clearData, these calls are made without checking whether the spinners have rows.
        spinnerProvince.setSelection(0);
        spinnerDistrict.setSelection(0);
        spinnerTumbol.setSelection(0);
        spinnerZipcode.setSelection(0);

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
     * Shows debug dialogs with card data. The two checks are independent, so both dialogs can open
     * one after the other.
     */
    @OnClick(R.id.devInfo)
    public void  devInfo(){
        DialogManager dialogManager = new DialogManager(getActivity());

        // Lists every key and value of the card's address JSON, one per line, under a heading. A
        // failure while building the text is caught and no dialog is shown.
        if(MyRegisApplication.cardData!=null){
            try {
                JSONObject addressJson = MyRegisApplication.cardData.getAddressJson();
                Iterator<String> keys = addressJson.keys();
                StringBuffer buffer = new StringBuffer();
                buffer.append("Card Info");
                while (keys.hasNext()){
                    String key = keys.next();
                    // getString also returns non-string JSON values as text; a key that cannot be
                    // read throws and ends the loop.
                    buffer.append("\n"+key+": "+addressJson.getString(key));
                }

                dialogManager.showOkDialog(buffer.toString(), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }catch (Exception e){e.printStackTrace();}
        }

        // In card-reader mode, shows the raw cardInfo text from the shared card listener.
        if (MyRegisApplication.readerMode == READER.CARD_READER){
            StringBuffer buffer = new StringBuffer();
            buffer.append("Card Info");
            buffer.append("\n"+MyRegisApplication.cardListener.cardInfo);
            dialogManager.showOkDialog(buffer.toString(), new DialogManager.DialogCallback() {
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
     * Copies the form into frontScanResult, validates the required parts in a fixed order, and
     * replaces this fragment with IndividualInfoDFragment only when every check passes. Each
     * failed check shows one dialog and returns.
     */
    @OnClick({R.id.layoutNext, R.id.next})
    public void next(){

        //Store data according to country code...

         MyRegisApplication.frontScanResult.firstName = etAddressNumber.getText().toString().trim();
         // Trimming means a field holding only spaces counts as empty in the checks below.
         MyRegisApplication.frontScanResult.lastName = etBuilding.getText().toString().trim();
         MyRegisApplication.frontScanResult.province = etRoad.getText().toString().trim();
         MyRegisApplication.frontScanResult.phone = etSoi.getText().toString().trim();

        // The default messages are the prompts for the Thai dropdowns; for non-TH addresses they
        // are replaced below with prompts for typed entry.
        String message = "กรุณาเลือกจังหวัด";
        String postalCodeMessage = "กรุณาเลือกรหัสไปรษณีย์";
        // frontScanResult.district holds the country code, set only by the country listener; while
        // it is unset the form is checked as non-TH. For non-TH entries the typed text overwrites
        // the code slots the spinners would otherwise fill.
        if( !"TH".equalsIgnoreCase(MyRegisApplication.frontScanResult.district)) {
             MyRegisApplication.frontScanResult.middleName = etProvince.getText().toString().trim();
             MyRegisApplication.frontScanResult.prefix = etDistrict.getText().toString().trim();
             MyRegisApplication.frontScanResult.address = etTumbol.getText().toString().trim();
             MyRegisApplication.frontScanResult.postcode = etZipCode.getText().toString().trim();

            message = "กรุณาระบุจังหวัด";
            postalCodeMessage = "กรุณาระบุรหัสไปรษณีย์";
        }
        // Count of filled required fields
        int count = 0;
        // For TH, the address number comes first and is required; for other countries it is
        // optional.
        if( "TH".equalsIgnoreCase(MyRegisApplication.frontScanResult.district)) {
            if(null==MyRegisApplication.frontScanResult.firstName || MyRegisApplication.frontScanResult.firstName.equalsIgnoreCase("")){
                DialogManager dialogManager = new DialogManager(getActivity());
                dialogManager.showOkDialog("กรุณาระบุเลขที่", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {}});
                return;
            } else{
                count++;
            }
        }

        // Checked for every country. For TH this is the province code set by the spinner listener;
        // otherwise it is the text just copied from etProvince.
        if( null == MyRegisApplication.frontScanResult.middleName || MyRegisApplication.frontScanResult.middleName.equalsIgnoreCase("")){
            DialogManager dialogManager = new DialogManager(getActivity());
            dialogManager.showOkDialog(message, new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {}});
            return;
        } else{
            count++;
        }

        // District and sub-district are required only for TH, where the spinner listeners set
        // them; a placeholder selection leaves them null.
        if( "TH".equalsIgnoreCase(MyRegisApplication.frontScanResult.district)) {
            if(null==MyRegisApplication.frontScanResult.prefix || MyRegisApplication.frontScanResult.prefix.equalsIgnoreCase("")){
                DialogManager dialogManager = new DialogManager(getActivity());
                dialogManager.showOkDialog("กรุณาเลือกอำเภอ/เขต", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {}});
                return;
            } else{
                count++;
            }
            if(null== MyRegisApplication.frontScanResult.address || MyRegisApplication.frontScanResult.address.equalsIgnoreCase("")){
                DialogManager dialogManager = new DialogManager(getActivity());
                dialogManager.showOkDialog("กรุณาเลือกตำบล/แขวง", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {}});
                return;
            } else{
                count++;
            }
        }
        // Checked for every country. For TH the value comes from the postal-code spinner;
        // otherwise it comes from etZipCode, copied above.
        if(null== MyRegisApplication.frontScanResult.postcode || MyRegisApplication.frontScanResult.postcode.equalsIgnoreCase("")){
            DialogManager dialogManager = new DialogManager(getActivity());
            dialogManager.showOkDialog(postalCodeMessage, new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {}});
            return;
        } else{
            count++;
        }

        // count counts passed checks, and every failed check returns earlier. Reaching here, count is 5
        // for TH and 2 otherwise, so the threshold is always met.
        if( "TH".equalsIgnoreCase(MyRegisApplication.frontScanResult.district)) {
            // At least 5 fields should be filled for Thai address.
            if(count>=5){
                ((MainTab)getActivity()).replaceFragmentWithTag(new IndividualInfoDFragment(), "tab");
            }
        }else{
            // At least 2 fields should be filled for other countries.
            if(count>=2){
                ((MainTab)getActivity()).replaceFragmentWithTag(new IndividualInfoDFragment(), "tab");
            }
        }
    }

    // Back Button;
    @OnClick({R.id.back, R.id.layoutBack})
    public void onBack(){
        // Hands Back to the host activity's back handling, which decides where the user goes.
        getActivity().onBackPressed();
    }

}
