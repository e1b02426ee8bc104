/*
 * Runs an address-entry screen: the user picks a country, then enters a Thai address through
 * chained spinners or a foreign address through free-text fields, and the result is written into
 * MyRegisApplication.backScanResult. Choosing a country loads provinces, and each province,
 * district and subdistrict choice requests the next level's list from an ApiUrls endpoint.
 * Choosing a placeholder, or passing a null code, resets every lower spinner to a single
 * placeholder entry. ServiceUtils callbacks apply each response on the UI thread, and JSON arrays
 * kept in fields map spinner positions back to rows. Values from
 * MyRegisApplication.frontScanResult prefill text fields and preselect matching entries as each
 * list arrives, and next() validates before moving to SearchPackageFragment.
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
import com.zenlezo.myregis.search_package.SearchPackageFragment;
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
 * Uses the shared ContactInfo objects in MyRegisApplication as its input (frontScanResult) and
 * output (backScanResult), so their fields must already exist when the view is created.
 * backScanResult is recreated in onCreateView before any request starts.
 */
public class IndividualInfoDFragment extends Fragment {

    @BindView(R.id.center)
    LinearLayout center;

    @BindView(R.id.layoutNext)
    LinearLayout layoutNext;

    @BindView(R.id.step1)
    TextView step1;

    @BindView(R.id.tvStep1)
    TextView tvStep1;

    @BindView(R.id.step2)
    TextView step2;

    @BindView(R.id.tvStep2)
    TextView tvStep2;

    @BindView(R.id.step3)
    TextView step3;

    @BindView(R.id.tvStep3)
    TextView tvStep3;

    @BindView(R.id.step4)
    TextView step4;

    @BindView(R.id.tvStep4)
    TextView tvStep4;

    @BindView(R.id.label1)
    TextView label1;

    @BindView(R.id.label3)
    TextView label3;

    @BindView(R.id.labelClear)
    TextView labelClear;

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

    @BindView(R.id.etAddressNumber)
    EditText etAddressNumber;

    @BindView(R.id.etBuilding)
    EditText etBuilding;

    @BindView(R.id.etRoad)
    EditText etRoad;

    @BindView(R.id.etProvince)
    EditText etProvince;

    @BindView(R.id.etDistrict)
    EditText etDistrict;

    @BindView(R.id.etTumbol)
    EditText etTumbol;

    @BindView(R.id.etZipCode)
    EditText etZipCode;

    @BindView(R.id.devInfo)
    ImageView devInfo;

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

    @BindView(R.id.iconBack)
    ImageView iconBack;

    @BindView(R.id.iconNext)
    ImageView iconNext;

    @BindView(R.id.etSoi)
    EditText etSoi;

    /**
     * Holds the last parsed country list. Its indexes match the country spinner positions one to
     * one, because that spinner has no placeholder entry.
     */
    JSONArray countries;
    /**
     * Holds the last parsed province list. The province spinner adds a placeholder at position 0,
     * so row i appears at position i + 1.
     */
    JSONArray provinces;
    /**
     * Holds the last parsed district list, offset by one from the spinner in the same way as
     * provinces.
     */
    JSONArray districts;
    /**
     * Holds the last parsed subdistrict list, offset by one from spinnerTumbol by its placeholder.
     */
    JSONArray subdistricts;
    /**
     * Holds the last parsed postal-code list, offset by one from spinnerZipcode by its
     * placeholder.
     */
    JSONArray postalCodes;

    /**
     * Created in setupViews and added to the center layout after the header icon, so it only
     * exists once setupViews has run.
     */
    TextView titleLabel;


    public IndividualInfoDFragment() {
        // Required empty public constructor
    }

    /**
     * Styles the step indicator with step 3 as the current step, builds the header icon and title
     * inside center, applies fonts, and copies scanned values into the street-level text fields.
     * It adds views to center each time it runs, so calling it twice would duplicate the header.
     */
    private void setupViews() {

        // The current step gets a 12-pixel stroke, against 5 for the other steps, and the large
        // corner radius turns each step label into a rounded badge.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setCornerRadius(250);
        gdDefault.setColor(Color.WHITE);
        gdDefault.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step3.setBackground(gdDefault);

        // One drawable instance is shared by steps 1, 2 and 4, so any later change to it would
        // show on all three.
        GradientDrawable gdOtherSteps = new GradientDrawable();
        gdOtherSteps.setCornerRadius(250);
        gdOtherSteps.setStroke(5, getResources().getColor(R.color.colorPrimary));
        gdOtherSteps.setColor(Color.WHITE);
        step2.setBackground(gdOtherSteps);
        step1.setBackground(gdOtherSteps);
        step4.setBackground(gdOtherSteps);
        step3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep3.setTextColor(getResources().getColor(R.color.colorPrimary));


        // The isIndividual flag picks the header icon. When it is set, the icon is a tinted person at
        // 60x60. Otherwise it is an untinted building, 50 wide with wrap-content height.
        if (MyRegisApplication.isIndividual) {
            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(60, 60);
            iconParam.setMargins(0, 0, 12, 0);

            ImageView icon = new ImageView(getActivity());
            icon.setColorFilter(getResources().getColor(R.color.colorPrimary));
            icon.setImageDrawable(getResources().getDrawable(R.drawable.person));
            icon.setLayoutParams(iconParam);
            center.addView(icon);

            titleLabel = new TextView(getActivity());

        } else {

            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParam.setMargins(0, 0, 10, 0);

            ImageView icon = new ImageView(getActivity());
            icon.setImageDrawable(getResources().getDrawable(R.drawable.building));
            icon.setLayoutParams(iconParam);
            center.addView(icon);

            titleLabel = new TextView(getActivity());

        }

        titleLabel.setText(getString(R.string.label_enter_customer_detail_by_tax));
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        titleLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

        center.addView(titleLabel);

        // ViewUtils.applyFont is given the labels, step views and edit texts; etSoi and labelClear
        // only receive the font in the later call.
        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, titleLabel, label1, label3);
        ViewUtils.applyFont(getActivity(), etAddressNumber, etBuilding, etRoad, etZipCode, etProvince, etDistrict, etTumbol);
        // The back and next arrows use the icon font rather than the text font.
        ViewUtils.applyIconFont(getActivity(), iconBack, iconNext);

        ViewUtils.applyFont(getActivity(),
                step1, step2, step3, step4,
                tvStep1, tvStep2, tvStep3, tvStep4, titleLabel,
                label1, label3);

        ViewUtils.applyFont(getActivity(), etAddressNumber, etBuilding, etRoad, etZipCode, etSoi, labelClear);

        // Each text field is filled only when the matching frontScanResult field is non-null.
        if (MyRegisApplication.frontScanResult.firstName != null)
            etAddressNumber.setText(MyRegisApplication.frontScanResult.firstName);

        if (MyRegisApplication.frontScanResult.province != null)
            etRoad.setText(MyRegisApplication.frontScanResult.province);

        if (MyRegisApplication.frontScanResult.phone != null)
            etSoi.setText(MyRegisApplication.frontScanResult.phone);

        if (MyRegisApplication.frontScanResult.lastName != null)
            etBuilding.setText(MyRegisApplication.frontScanResult.lastName);

    }

    /**
     * Resets the four address spinners to position 0 and blanks every address text field. The
     * country spinner is left alone, because both form switches call this method from inside the
     * country listener.
     */
    public void clearFields() {

        // For these spinners position 0 is the placeholder, so selecting it also lets their
        // listeners clear the matching backScanResult codes.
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
     * Fetches the country list, fills spinnerCounties with each country's desc_t, and installs the
     * listener that chooses the Thai or foreign form. That listener then starts the province load.
     * Failures are ignored, so the spinner stays empty if the request fails.
     */
    public void loadCountries() {

        ServiceUtils.sendRequest(getActivity(), ApiUrls.countriesUrl, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                // A response that arrives after the fragment has been detached is dropped, because
                // there is no activity to run UI work on.
                if (getActivity() == null) return;
                // The callback may run off the main thread, so all view changes are posted to the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            countries = new JSONArray(response);
                            // The list has no placeholder, so list[i] and countries row i always
                            // share an index.
                            String list[] = new String[countries.length()];
                            for (int i = 0; i < countries.length(); i++) {
                                JSONObject jrow = countries.getJSONObject(i);
                                // A row without desc_t is still given an entry ("-"), which keeps
                                // list positions aligned with JSON rows.
                                list[i] = jrow.has("desc_t") ? jrow.getString("desc_t") : "-";
                            }
                            // Both overrides route through getView so the closed spinner and its
                            // dropdown rows share the same font. The same adapter pattern is
                            // repeated for every spinner below.
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView textView = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), textView);
                                    return textView;
                                }

                                // Affects default (closed) state of the spinner
                                @Override
                                public View getView(final int position, final View convertView, final ViewGroup parent) {
                                    final TextView view = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), view);
                                    return view;
                                }
                            };
                            spinnerCounties.setAdapter(adapter);
                            // On each country selection, the country code is stored in
                            // backScanResult.district, which later drives validation in next().
                            // The form switches on TH versus any other code.
                            spinnerCounties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                                    try {
                                        // Position maps directly to the JSON row because the
                                        // country list has no placeholder.
                                        JSONObject jrow = countries.getJSONObject(position);

                                        String code = null;

                                        if(jrow.has("code")) {

                                            code = jrow.getString("code");

                                            // A row without a code stores nothing and switches no
                                            // form, but provinces are still reloaded by the
                                            // finally block.
                                            MyRegisApplication.backScanResult.district = code;

                                            if(code.equalsIgnoreCase("TH"))
                                                showThaiAddressForm();
                                            else
                                                showForeignAddressForm();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Runs even when the row lacks a code or an exception
                                        // occurs. Every country selection therefore refetches
                                        // provinces, including for foreign countries, where the
                                        // province spinner is hidden.
                                        loadProvinces();
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Preselects the country whose code matches frontScanResult.district,
                        // compared case-insensitively. setSelection then fires the listener above,
                        // which stores the code and picks the form. With no match, the first
                        // country in the list stays selected.
                        if (MyRegisApplication.frontScanResult.district != null) {

                            try {

                                for (int i = 0; i < countries.length(); i++) {

                                    JSONObject jrow = countries.getJSONObject(i);

                                    String code = jrow.getString("code");

                                    if (MyRegisApplication.frontScanResult.district.equalsIgnoreCase(code)) {

                                        // The loop does not break, so if several rows match, the
                                        // last match wins.
                                        spinnerCounties.setSelection(i);

                                    }

                                }

                            } catch (Exception e) {

                                e.printStackTrace();

                            }

                        }


                    }

                });


            }

            // On failure the country spinner simply stays without an adapter.
            @Override
            public void onFailure(Exception ex) {

            }
        });

    }

    /**
     * Fills spinnerDistrict for the province code given. A null code installs only the placeholder
     * and cascades a null reset into subdistricts and postal codes. A non-null code fetches
     * districts from districtsUrl plus the code and installs a listener that loads subdistricts
     * for the chosen row.
     */
    public void loadDistricts(String code) {

        // A null code comes from the province placeholder being selected, or from a failed
        // district request.
        if (code == null) {

            String list[] = new String[1];

            list[0] = "กรุณาเลือกอำเภอ";

            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), textView);
                    return textView;
                }

                // Affects default (closed) state of the spinner
                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    final TextView view = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), view);
                    return view;
                }
            };

            spinnerDistrict.setAdapter(adapter);

            loadSubdistricts(null);

            return;

        }

        // The code is appended directly to the URL with no encoding, so it has to be URL-safe as
        // the server returns it.
        String url = ApiUrls.districtsUrl + code;

        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            districts = new JSONArray(response);
                            // One extra slot for the placeholder. For example, 3 districts give a
                            // 4-entry list, with rows 0 to 2 at positions 1 to 3.
                            String list[] = new String[districts.length() + 1];

                            list[0] = "กรุณาเลือกอำเภอ";

                            for (int i = 0; i < districts.length(); i++) {
                                JSONObject jrow = districts.getJSONObject(i);
                                list[i + 1] = jrow.has("desc_t") ? jrow.getString("desc_t") : "-";
                            }
                            spinnerDistrict.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView textView = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), textView);
                                    return textView;
                                }

                                // Affects default (closed) state of the spinner
                                @Override
                                public View getView(final int position, final View convertView, final ViewGroup parent) {
                                    final TextView view = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), view);
                                    return view;
                                }
                            });
                            spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                                    try {
                                        // Position 0 is the placeholder. Choosing it clears
                                        // backScanResult.prefix and resets the lower levels, so
                                        // next() then reports a missing district for TH.
                                        if (position > 0) {
                                            JSONObject jrow = districts.getJSONObject(position - 1);
                                            if (jrow.has("code")) {
                                                String code = jrow.getString("code");
                                                // The selected district code goes into
                                                // backScanResult.prefix. loadPostalCodes later
                                                // appends it to the postal-code URL, so it must be
                                                // set before a subdistrict is chosen.
                                                MyRegisApplication.backScanResult.prefix = code;
                                                loadSubdistricts(code);
                                            }
                                        } else {
                                            MyRegisApplication.backScanResult.prefix = null;
                                            loadSubdistricts(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Preselects by comparing frontScanResult.prefix with the displayed
                            // labels, not with codes, ignoring case. The placeholder text is also
                            // in the loop.
                            if (MyRegisApplication.frontScanResult.prefix != null) {

                                for (int i = 0; i < list.length; i++) {

                                    if (list[i].equalsIgnoreCase(MyRegisApplication.frontScanResult.prefix)) {

                                        spinnerDistrict.setSelection(i);
                                        // Stops at the first match, so duplicate labels resolve to
                                        // the earliest one.
                                        return;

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
     * Fetches all provinces, with no code parameter, and fills spinnerProvince behind a
     * placeholder. Choosing a province stores its code and loads that province's districts.
     * Failures are ignored, leaving any previous adapter in place.
     */
    public void loadProvinces() {

        ServiceUtils.sendRequest(getActivity(), ApiUrls.provincesUrl, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            provinces = new JSONArray(response);
                            // Same layout as the district list: placeholder at 0 and JSON row i at
                            // position i + 1.
                            String list[] = new String[provinces.length() + 1];
                            list[0] = "กรุณาเลือกจังหวัด";
                            for (int i = 0; i < provinces.length(); i++) {
                                JSONObject jrow = provinces.getJSONObject(i);
                                list[i + 1] = jrow.has("desc_t") ? jrow.getString("desc_t") : "-";
                            }
                            spinnerProvince.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView textView = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), textView);
                                    return textView;
                                }

                                // Affects default (closed) state of the spinner
                                @Override
                                public View getView(final int position, final View convertView, final ViewGroup parent) {
                                    final TextView view = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), view);
                                    return view;
                                }
                            });
                            spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                                    try {
                                        if (position > 0) {
                                            // The placeholder shifts every position by one, so the
                                            // JSON row is position - 1.
                                            JSONObject jrow = provinces.getJSONObject(position - 1);
                                            if (jrow.has("code")) {
                                                String code = jrow.getString("code");
                                                // The province code is stored in
                                                // backScanResult.middleName, which next() checks for
                                                // both Thai and foreign addresses.
                                                MyRegisApplication.backScanResult.middleName = code;
                                                loadDistricts(code);
                                            }
                                        } else {
                                            MyRegisApplication.backScanResult.middleName = null;
                                            loadDistricts(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Matches frontScanResult.middleName against the displayed province
                            // labels case-insensitively. The first match is selected, and the
                            // listener then loads its districts.
                            if (MyRegisApplication.frontScanResult.middleName != null) {
                                for (int i = 0; i < list.length; i++) {
                                    if (MyRegisApplication.frontScanResult.middleName.equalsIgnoreCase(list[i])) {
                                        spinnerProvince.setSelection(i);
                                        return;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailure(Exception ex) {

            }
        });

    }

    /**
     * Fills spinnerZipcode for the subdistrict code given. A null code installs only the
     * placeholder. A non-null code fetches postal codes for that subdistrict and the district
     * currently held in backScanResult.prefix. Choosing an entry copies the code into etZipCode
     * and backScanResult.postcode.
     */
    public void loadPostalCodes(String code) {

        if (code == null) {

            String list[] = new String[1];

            list[0] = "กรุณาเลือกรหัสไปรษณีย์";

            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), textView);
                    return textView;
                }

                // Affects default (closed) state of the spinner
                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    final TextView view = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), view);
                    return view;
                }
            };

            spinnerZipcode.setAdapter(adapter);

            return;

        }

        // The district comes from backScanResult.prefix as it stands when this runs. A null prefix
        // would be appended as the text "null".
        String url = ApiUrls.provinceCodeUrl + code + "&district=" + MyRegisApplication.backScanResult.prefix;

        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            postalCodes = new JSONArray(response);
                            String list[] = new String[postalCodes.length() + 1];
                            list[0] = "กรุณาเลือกรหัสไปรษณีย์";
                            for (int i = 0; i < postalCodes.length(); i++) {
                                JSONObject jrow = postalCodes.getJSONObject(i);
                                list[i + 1] = jrow.has("postal_code") ? jrow.getString("postal_code") : "-";
                            }
                            spinnerZipcode.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView textView = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), textView);
                                    return textView;
                                }

                                // Affects default (closed) state of the spinner
                                @Override
                                public View getView(final int position, final View convertView, final ViewGroup parent) {
                                    final TextView view = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), view);
                                    return view;
                                }
                            });

                            // When exactly one postal code comes back, the list holds the
                            // placeholder plus that code, so it is selected at once. The listener
                            // is attached only after this call, so it may not see that selection.
                            if (list.length == 2)
                                spinnerZipcode.setSelection(1);

                            spinnerZipcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                                    try {
                                        if (position > 0) {
                                            JSONObject jrow = postalCodes.getJSONObject(position - 1);
                                            // The chosen code is shown in etZipCode, which is
                                            // hidden on the Thai form, as well as being stored for
                                            // next().
                                            etZipCode.setText(jrow.has("postal_code") ? jrow.getString("postal_code") : "");
                                            MyRegisApplication.backScanResult.postcode = jrow.has("postal_code") ? jrow.getString("postal_code") : "";
                                        } else {
                                            // Selecting the placeholder clears the stored
                                            // postcode, but etZipCode keeps its last text.
                                            MyRegisApplication.backScanResult.postcode = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Preselects the entry equal to frontScanResult.postcode, ignoring
                            // case. This runs after the single-result auto-selection and can
                            // override it.
                            if (MyRegisApplication.frontScanResult.postcode != null) {

                                for (int i = 0; i < list.length; i++) {

                                    if (MyRegisApplication.frontScanResult.postcode.equalsIgnoreCase(list[i])) {

                                        spinnerZipcode.setSelection(i);
                                        return;

                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    /**
     * Fills spinnerTumbol for the district code given. A null code installs only the placeholder
     * and resets postal codes. A non-null code fetches subdistricts and installs a listener that
     * stores the chosen code and loads its postal codes.
     */
    public void loadSubdistricts(String code) {

        if (code == null) {

            String list[] = new String[1];

            list[0] = "กรุณาเลือกตำบล";

            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), textView);
                    return textView;
                }

                // Affects default (closed) state of the spinner
                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    final TextView view = (TextView) super.getView(position, convertView, parent);
                    ViewUtils.applyFont(getContext(), view);
                    return view;
                }
            };

            spinnerTumbol.setAdapter(adapter);

            loadPostalCodes(null);

            return;

        }

        // The district code is appended unencoded, the same way as the province code in
        // loadDistricts.
        String url = ApiUrls.subDistrictsUrl + code;

        ServiceUtils.sendRequest(getActivity(), url, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            subdistricts = new JSONArray(response);
                            String list[] = new String[subdistricts.length() + 1];
                            list[0] = "กรุณาเลือกตำบล";
                            for (int i = 0; i < subdistricts.length(); i++) {
                                JSONObject jrow = subdistricts.getJSONObject(i);
                                list[i + 1] = jrow.has("desc_t") ? jrow.getString("desc_t") : "-";
                            }
                            spinnerTumbol.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list) {

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView textView = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), textView);
                                    return textView;
                                }

                                // Affects default (closed) state of the spinner
                                @Override
                                public View getView(final int position, final View convertView, final ViewGroup parent) {
                                    final TextView view = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), view);
                                    return view;
                                }
                            });
                            spinnerTumbol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                                    try {
                                        if (position > 0) {
                                            JSONObject jrow = subdistricts.getJSONObject(position - 1);
                                            if (jrow.has("code")) {
                                                String code = jrow.getString("code");
                                                // The subdistrict code is stored in
                                                // backScanResult.address and is also the code passed
                                                // on to loadPostalCodes.
                                                MyRegisApplication.backScanResult.address = code;
                                                loadPostalCodes(code);
                                            }
                                        } else {
                                            MyRegisApplication.backScanResult.address = null;
                                            loadPostalCodes(null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Matches frontScanResult.address against displayed subdistrict labels
                            // case-insensitively and selects the first hit.
                            if (MyRegisApplication.frontScanResult.address != null) {

                                for (int i = 0; i < list.length; i++) {
                                    if (MyRegisApplication.frontScanResult.address.equalsIgnoreCase(list[i])) {
                                        spinnerTumbol.setSelection(i);
                                        return;
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    /**
     * Switches to free-text province, district and subdistrict fields and a typed postcode, hiding
     * the cascading spinners. Only the province and postcode stars are shown, which matches the
     * two checks next() makes for non-TH countries.
     */
    public void showForeignAddressForm() {

        clearFields();

        // A foreign address marks the profile as not verified; the Thai form sets it back to true.
        MyRegisApplication.profile.verified = false;

        spinnerProvince.setVisibility(View.GONE);

        spinnerDistrict.setVisibility(View.GONE);

        spinnerTumbol.setVisibility(View.GONE);

        // These text fields are what next() reads into middleName, prefix and address when the
        // country is not TH.
        etProvince.setVisibility(View.VISIBLE);

        etDistrict.setVisibility(View.VISIBLE);

        etTumbol.setVisibility(View.VISIBLE);

        // The address number is optional for foreign addresses, so its star is hidden, and next()
        // skips that check.
        starAddressNumber.setVisibility(View.GONE);

        starProvince.setVisibility(View.VISIBLE);

        starDistrict.setVisibility(View.GONE);

        starTumbol.setVisibility(View.GONE);

        starZipcode.setVisibility(View.VISIBLE);

        etZipCode.setVisibility(View.VISIBLE);

        spinnerZipcode.setVisibility(View.GONE);

        // Prefills from the scan only when the profile's own country is not TH. A null frontScanResult.district
        // here throws.
        if (!MyRegisApplication.frontScanResult.district.equalsIgnoreCase("TH")) {

            etAddressNumber.setText(MyRegisApplication.frontScanResult.firstName);

            etBuilding.setText(MyRegisApplication.frontScanResult.lastName);

            etRoad.setText(MyRegisApplication.frontScanResult.province);

            etSoi.setText(MyRegisApplication.frontScanResult.phone);

            etProvince.setText(MyRegisApplication.frontScanResult.middleName);

            etDistrict.setText(MyRegisApplication.frontScanResult.prefix);

            etTumbol.setText(MyRegisApplication.frontScanResult.address);

            etZipCode.setText(MyRegisApplication.frontScanResult.postcode);

        }

    }

    /**
     * Shows the cascading province, district, subdistrict and postcode spinners and hides their
     * free-text counterparts. All five required-field stars are visible, matching the five checks
     * next() makes for TH.
     */
    public void showThaiAddressForm() {

        clearFields();

        // Set to true on every switch to TH, so choosing a foreign country and then TH again
        // restores it.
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

        // Only the street-level fields are prefilled here. Province through postcode are
        // preselected by the spinner loaders. A null frontScanResult.district here throws.
        if (MyRegisApplication.frontScanResult.district.equalsIgnoreCase("TH")) {

            etAddressNumber.setText(MyRegisApplication.frontScanResult.firstName);

            etBuilding.setText(MyRegisApplication.frontScanResult.lastName);

            etRoad.setText(MyRegisApplication.frontScanResult.province);

            etSoi.setText(MyRegisApplication.frontScanResult.phone);

        }

    }

    /**
     * Bound to labelClear. Resets the country and address spinners to their first entry and blanks
     * the text fields the user types into. Resetting the country spinner selects the first
     * country, not a placeholder, and its listener can switch the form.
     */
    @OnClick(R.id.labelClear)
    public void clearData() {

        // A spinner is reset only if it currently holds at least one child view.
        if (spinnerCounties.getChildCount() > 0)
            spinnerCounties.setSelection(0);

        etAddressNumber.setText("");

        etBuilding.setText("");

        etRoad.setText("");

        etSoi.setText("");

        if (spinnerProvince.getChildCount() > 0)
            spinnerProvince.setSelection(0);

        if (spinnerDistrict.getChildCount() > 0)
            spinnerDistrict.setSelection(0);

        if (spinnerTumbol.getChildCount() > 0)
            spinnerTumbol.setSelection(0);

        etZipCode.setText("");

    }

    /**
     * Bound to devInfo. Shows the address fields read from the card as one "key: value" line each.
     * In card-reader mode it also shows a second dialog with cardListener.cardInfo, so both
     * dialogs can appear.
     */
    @OnClick(R.id.devInfo)
    public void devInfo() {

        DialogManager dialogManager = new DialogManager(getActivity());

        if (MyRegisApplication.cardData != null) {

            try {

                // Any failure while reading or formatting the address JSON is only printed, and no
                // first dialog is shown.
                JSONObject addressJson = MyRegisApplication.cardData.getAddressJson();

                Iterator<String> iterator = addressJson.keys();

                String key = null;

                StringBuffer sb = new StringBuffer();

                sb.append("Card Info");

                while (iterator.hasNext()) {

                    key = iterator.next();

                    sb.append("\n" + key + ": " + addressJson.getString(key));

                }

                dialogManager.showOkDialog(sb.toString(), new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        // Independent of the cardData branch above; it is not an else.
        if (MyRegisApplication.readerMode == READER.CARD_READER)

            dialogManager.showOkDialog(new StringBuffer().append("Card Info").append("\n").append(MyRegisApplication.cardListener.cardInfo).toString(), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });

    }

    /**
     * Copies the text fields into backScanResult, fills the remaining fields from text for non-TH
     * countries, and checks required values in order. It stops at the first missing one with a
     * dialog. Only when every check passes does MainTab replace the screen with
     * SearchPackageFragment.
     */
    @OnClick({R.id.layoutNext, R.id.next})
    public void next() {

        // These four fields are always read from the text fields, for any country. trim() means
        // whitespace-only input counts as empty.
        MyRegisApplication.backScanResult.firstName = etAddressNumber.getText().toString().trim();

        MyRegisApplication.backScanResult.lastName = etBuilding.getText().toString().trim();

        MyRegisApplication.backScanResult.province = etRoad.getText().toString().trim();

        MyRegisApplication.backScanResult.phone = etSoi.getText().toString().trim();

        String provinceLabel;

        String postalCodeLabel;

        // For non-Thai countries the province, district, subdistrict and postcode come from the
        // free-text fields. For TH they were already set as codes by the spinner listeners. A null
        // country code, before the country list has loaded, is checked as non-Thai.
        if (!"TH".equalsIgnoreCase(MyRegisApplication.backScanResult.district)) {

            MyRegisApplication.backScanResult.middleName = etProvince.getText().toString().trim();

            MyRegisApplication.backScanResult.prefix = etDistrict.getText().toString().trim();

            MyRegisApplication.backScanResult.address = etTumbol.getText().toString().trim();

            MyRegisApplication.backScanResult.postcode = etZipCode.getText().toString().trim();

            provinceLabel = "กรุณาระบุจังหวัด";

            postalCodeLabel = "กรุณาระบุรหัสไปรษณีย์";

        }
        else {

            provinceLabel = "กรุณาเลือกจังหวัด";

            postalCodeLabel = "กรุณาเลือกรหัสไปรษณีย์";

        }

        // Counts the checks passed. Each failed check returns early, so reaching the end means
        // count is 5 for TH (number, province, district, subdistrict, postcode) or 2 otherwise
        // (province, postcode).
        int count = 0;

        // The address number is required only for TH.
        if ("TH".equalsIgnoreCase(MyRegisApplication.backScanResult.district)) {

            if (MyRegisApplication.backScanResult.firstName == null || MyRegisApplication.backScanResult.firstName.equalsIgnoreCase("")) {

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

            count++;

        }

        // For TH, middleName holds the province code set by the spinner; otherwise it holds the
        // typed province. The dialog text is chosen above to fit each case.
        if (MyRegisApplication.backScanResult.middleName == null || MyRegisApplication.backScanResult.middleName.equalsIgnoreCase("")) {

            new DialogManager(getActivity()).showOkDialog(provinceLabel, new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });

            return;

        }

        count++;

        // District and subdistrict codes are required only for TH, because the foreign form does
        // not mark them as required.
        if ("TH".equalsIgnoreCase(MyRegisApplication.backScanResult.district)) {

            if (MyRegisApplication.backScanResult.prefix == null || MyRegisApplication.backScanResult.prefix.equalsIgnoreCase("")) {

                new DialogManager(getActivity()).showOkDialog("กรุณาเลือกอำเภอ/เขต", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });

                return;

            }

            count++;

            if (MyRegisApplication.backScanResult.address == null || MyRegisApplication.backScanResult.address.equalsIgnoreCase("")) {

                new DialogManager(getActivity()).showOkDialog("กรุณาเลือกตำบล/แขวง", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });

                return;

            }

            count++;

        }

        // For TH the postcode is set only through spinnerZipcode, because etZipCode is hidden on
        // that form.
        if (MyRegisApplication.backScanResult.postcode == null || MyRegisApplication.backScanResult.postcode.equalsIgnoreCase("")) {

            new DialogManager(getActivity()).showOkDialog(postalCodeLabel, new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });

            return;

        }

        count++;

        // The threshold matches the number of checks on each branch, so any call that gets this
        // far navigates.
        if ("TH".equalsIgnoreCase(MyRegisApplication.backScanResult.district)) {

            if (count >= 5)
                ((MainTab) getActivity()).replaceFragmentWithTag(new SearchPackageFragment(), "tab");

        } else {

            if (count >= 2)
                ((MainTab) getActivity()).replaceFragmentWithTag(new SearchPackageFragment(), "tab");

        }


    }

    /**
     * Bound to both back controls and hands the press to the activity, so the back stack decides
     * what shows next.
     */
    @OnClick({R.id.back, R.id.layoutBack})
    public void onBack() {

        getActivity().onBackPressed();

    }

    /**
     * Sets up the screen in a fixed order: bind views, reset the output object, start the country
     * request, then build the header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_individual_info_b, container, false);

        // Must run before anything else here, because every later step uses the bound views.
        ButterKnife.bind(this, v);

        // A fresh ContactInfo on every view creation means codes chosen on an earlier visit are
        // discarded and must be chosen again through the spinners.
        MyRegisApplication.backScanResult = new ContactInfo();

        // The request is asynchronous, so setupViews runs before the country list arrives. The
        // spinner prefill in the callback then overlays the text set by setupViews.
        loadCountries();

        setupViews();

        return v;
    }

}
