/*
 * Runs one form step: it binds its views with ButterKnife, styles a four-step indicator with the
 * third step highlighted, and fills a spinner from a GET request whose rows carry a code and two
 * extra descriptions. The chosen row and the four trimmed text inputs are copied into static
 * fields of MyRegisApplication, which the shared profile object and later fragments hold.
 * onCreateView recreates that profile, so it must run before any spinner selection writes into it.
 * Next validates only when OCR is off and picks the following fragment by the same flag, while
 * skip stores the inputs unchecked and goes to verification.
 */
package com.zenlezo.myregis.corporate_info;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.zenlezo.myregis.card.FormData;
import com.zenlezo.myregis.individual_info.ChooseBillingAccountFragment;
import com.zenlezo.myregis.individual_info.IndividualInfoBFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.verify.VerifyAFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bound fields are package-private so CorporateInfoAFragment_ViewBinding, in the same package, can
 * assign them when ButterKnife.bind runs.
 */
public class CorporateInfoAFragment extends Fragment {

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

    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.label3)
    TextView label3;
    @BindView(R.id.label4)
    TextView label4;

    @BindView(R.id.iconBack)
    ImageView iconBack;
    @BindView(R.id.iconNext)
    ImageView iconNext;

    @BindView(R.id.etOrganizeName)
    EditText etOrganizeName;
    @BindView(R.id.etShortOrganizeName)
    EditText etShortOrganizeName;
    @BindView(R.id.etOrganizeRegisNumber)
    EditText etOrganizeRegisNumber;
    @BindView(R.id.etDeportmentCode)
    EditText etDeportmentCode;

    /**
     * Not bound by ButterKnife; it stays null until setupStepIndicators creates it and adds it to
     * the center layout after the icon.
     */
    TextView headerLabel;
    @BindView(R.id.center)
    LinearLayout center;

    @BindView(R.id.spinnerTitleCorporate)
    Spinner spinnerTitleCorporate;

    @BindView(R.id.layoutSkip)
    LinearLayout layoutSkip;

    @BindView(R.id.star1)
    TextView star1;
    @BindView(R.id.star2)
    TextView star2;
    @BindView(R.id.star3)
    TextView star3;
    @BindView(R.id.star4)
    TextView star4;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_corporate_info_a, container, false);
        // Binding has to come first because setupStepIndicators touches the bound views; a missing
        // view id makes the binding throw here.
        ButterKnife.bind(this, rootView);

        // A new FormData replaces any profile left from an earlier pass, so the spinner listener
        // writes into an empty profile each time this view is created.
        MyRegisApplication.profile = new FormData();

        setupStepIndicators();

        return rootView;
    }

    private void setupStepIndicators() {
        // In OCR mode all four star markers are hidden; otherwise they keep the visibility set in
        // the layout.
        if (MyRegisApplication.ocrEnabled) {
            star1.setVisibility(View.GONE);
            star2.setVisibility(View.GONE);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);

        }
        // Step 3 gets a 12-pixel stroke while the other steps share a 5-pixel one, so the third
        // step stands out from the rest.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setCornerRadius(250);
        gdDefault.setColor(Color.WHITE);
        gdDefault.setStroke(12, getResources().getColor(R.color.colorPrimary));
        step3.setBackground(gdDefault);

        GradientDrawable gdNext = new GradientDrawable();
        gdNext.setCornerRadius(250);
        gdNext.setStroke(5, getResources().getColor(R.color.colorPrimary));
        gdNext.setColor(Color.WHITE);
        // One GradientDrawable instance serves three views, so they share its state and a later
        // change to it would show on all three.
        step2.setBackground(gdNext);
        step1.setBackground(gdNext);
        step4.setBackground(gdNext);

        step3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep3.setTextColor(getResources().getColor(R.color.colorPrimary));

        //Header Label
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, AbsListView.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        ImageView pin = new ImageView(getActivity());
        pin.setImageDrawable(getResources().getDrawable(R.drawable.building));
        pin.setLayoutParams(params);
        center.addView(pin);

        headerLabel = new TextView(getActivity());
        headerLabel.setText(getString(R.string.label_fill_customer_data));
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep
        // it from being scaled a second time.
        headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        headerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(headerLabel);

        // When an identification number is already held, it fills the registration number field
        // and the field is locked, so next and skip read back that same value.
        if (MyRegisApplication.identificationNumber != null) {
            etOrganizeRegisNumber.setText(MyRegisApplication.identificationNumber);
            etOrganizeRegisNumber.setEnabled(false);
        }
        // The skip button is offered only in OCR mode.
        if (!MyRegisApplication.ocrEnabled) {
            layoutSkip.setVisibility(View.GONE);
        }
        ViewUtils.applyFont(getActivity(), step1, step2, step3, step4, tvStep1, tvStep2, tvStep3, tvStep4, headerLabel, label1, label2, label3, label4);
        ViewUtils.applyFont(getActivity(), etOrganizeName, etShortOrganizeName, etOrganizeRegisNumber, etDeportmentCode);
        // Called last, so the request starts after every view is styled.
        loadTitleOptions();
    }

    public void loadTitleOptions() {
        ServiceUtils.sendRequest(getActivity(), ApiUrls.titleCorporateUrl, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the fragment has left its activity, when getActivity
                // returns null; it is dropped in that case.
                if (getActivity() == null) return;
                // Setting the adapter and the listener touches views, so this work is posted to
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            List<String> values = new ArrayList<>();
                            List<JSONObject> rows = new ArrayList<>();
                            // Entries without desc_t are left out of the list, and rows keeps the
                            // entries shown, so a spinner position finds its own entry. A parse
                            // failure is caught below and leaves the spinner empty.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String value = null;
                                if (object.has("desc_t")) {
                                    value = object.getString("desc_t");
                                }
                                if (value != null) {
                                    values.add(value);
                                    rows.add(object);
                                }
                            }
                            // Example: a reply of three entries where only the first and third
                            // have desc_t gives values [first, third] and rows holding those two
                            // objects, so spinner position 1 maps to the third entry.
                            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, values) {

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView tv = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), tv);
                                    return tv;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView tv = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(getContext(), tv);
                                    return tv;
                                }
                            };
                            spinnerTitleCorporate.setAdapter(adapter);

                            // A Spinner reports its initial position 0 through this listener once
                            // laid out, so a non-empty list fills the fields below without a tap.
                            spinnerTitleCorporate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // Each selection writes code to profile.status, desc2_t to
                                        // nationality and desc2_e to religion; if desc2_e is
                                        // missing, getString throws after the first two are set,
                                        // so religion keeps its earlier value.
                                        JSONObject row = rows.get(position);
                                        MyRegisApplication.profile.status = row.getString("code");
                                        MyRegisApplication.nationality = row.getString("desc2_t");
                                        MyRegisApplication.religion = row.getString("desc2_e");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // Network failures are only logged: the spinner stays unfilled and no message is
                // shown.
                e.printStackTrace();
            }
        });
    }

    @OnClick({R.id.back, R.id.layoutBack})
    public void back() {
        // Both back views go through the activity's back handling, so the back stack decides where
        // the user lands.
        requireActivity().onBackPressed();
    }

    @OnClick(R.id.layoutNext)
    public void next() {
        // Inputs are trimmed before storing, so "  ABC  " is kept as "ABC" and a field holding
        // only spaces becomes "" and fails the checks below.
        MyRegisApplication.address = etOrganizeName.getText().toString().trim();
        MyRegisApplication.province = etShortOrganizeName.getText().toString().trim();
        MyRegisApplication.district = etDeportmentCode.getText().toString().trim();
        MyRegisApplication.gender = etOrganizeRegisNumber.getText().toString().trim();

        // With OCR off the checks run in a fixed order: the spinner-filled nationality, then
        // address, gender and district. The first empty value shows its message in an OK dialog
        // whose callbacks do nothing, then returns, so one problem is reported per press. Example:
        // nationality set and address "" gives the address message and gender is not checked.
        if (!MyRegisApplication.ocrEnabled) {
            DialogManager dm = new DialogManager(getActivity());
            if (MyRegisApplication.nationality.equalsIgnoreCase("")) {
                dm.showOkDialog("กรุณาระบุประเภทองค์กร", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            } else if (MyRegisApplication.address.equalsIgnoreCase("")) {
                dm.showOkDialog("กรุณาระบุชื่อองค์กร", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            } else if (MyRegisApplication.gender.equalsIgnoreCase("")) {
                dm.showOkDialog("กรุณาระบุเลขที่จดทะเบียนนิติบุคคล", new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return;
            } else if (MyRegisApplication.district.equalsIgnoreCase("")) {
                dm.showOkDialog("กรุณาระบุรหัสสาขา 5 หลัก", new DialogManager.DialogCallback() {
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

        // Either branch replaces the current fragment under the "tab" tag through MainTab, so the
        // host activity must be a MainTab or the cast throws ClassCastException.
        if (MyRegisApplication.ocrEnabled) {
            ((MainTab) requireActivity()).replaceFragmentWithTag(new IndividualInfoBFragment(), "tab");
        } else {
            ((MainTab) requireActivity()).replaceFragmentWithTag(new ChooseBillingAccountFragment(), "tab");
        }
    }

    @OnClick(R.id.layoutSkip)
    public void skip() {
        // Sets scanning, then copies the same four inputs as next but without any check, and moves
        // on to VerifyAFragment.
        MyRegisApplication.scanning = true;
        MyRegisApplication.address = etOrganizeName.getText().toString().trim();
        MyRegisApplication.province = etShortOrganizeName.getText().toString().trim();
        MyRegisApplication.district = etDeportmentCode.getText().toString().trim();
        MyRegisApplication.gender = etOrganizeRegisNumber.getText().toString().trim();
        ((MainTab) requireActivity()).replaceFragmentWithTag(new VerifyAFragment(), "tab");
    }

}
