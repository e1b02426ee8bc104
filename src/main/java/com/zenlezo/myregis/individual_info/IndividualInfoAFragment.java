/*
 * Collects a customer's prefix, gender, first name, last name and birth date on one registration
 * screen and stores them in the shared MyRegisApplication.profile before moving on. onCreateView
 * resets the profile and, in card reader mode, fills the card fields. setupViews then fills the
 * form from either those card fields or the OCR card data. loadGenders fetches genders and, once
 * that spinner is built, calls loadPrefixes, whose prefix choice also selects the matching gender.
 * next() or skip() check the three text fields, copy them into the profile and swap in another
 * fragment through MainTab.
 */
package com.zenlezo.myregis.individual_info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.zenlezo.myregis.card.FormData;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.ViewUtils;
import com.zenlezo.myregis.verify.VerifyAFragment;

import util.date.format.CalendarFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import nectec.thai.widget.date.DatePicker;
import nectec.thai.widget.date.DatePickerDialog;
import nectec.thai.widget.date.DateView;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualInfoAFragment extends Fragment {

    /**
     * Prefix plus the class's simple name, used as the tag for every Log call in this fragment.
     */
    private final String logTag = "myRegis: " + IndividualInfoAFragment.class.getSimpleName();

    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_lastname)
    TextView etLastname;
    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.step1)
    TextView step1;
    @BindView(R.id.star1)
    TextView star1;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.step2)
    TextView step2;
    @BindView(R.id.star2)
    TextView star2;
    @BindView(R.id.label3)
    TextView label3;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.step3)
    TextView step3;
    @BindView(R.id.star3)
    TextView star3;
    @BindView(R.id.tv_step4)
    TextView tvStep4;
    @BindView(R.id.step4)
    TextView step4;
    @BindView(R.id.star4)
    TextView star4;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.star5)
    TextView star5;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.layout_skip)
    LinearLayout layoutSkip;
    @BindView(R.id.iconBack) ImageView iconBack;
    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.iconNext) ImageView iconNext;

    // Card Reader Parameters
    String cardPrefix, cardFirstName, cardLastName, cardBirthDate;
    // OCR Parameters
    int ocrDay, ocrMonth, ocrYear;

    // Spinner Elements
    @BindView(R.id.spinnerGender) Spinner spinnerGender;
    @BindView(R.id.spinnerPrefix)
    Spinner spinnerPrefix;
    /**
     * Raw lookup arrays kept after each load. A spinner at position p maps to element p - 1,
     * because index 0 of each adapter is a prompt string.
     */
    JSONArray genderList, prefixList;
    /**
     * Becomes true only when a birth date was parsed from OCR or card data. pickDate then opens on
     * the OCR date instead of twelve years back.
     */
    private boolean birthDateSet = false;
    /**
     * Built in setupViews and added after the logo in the toolbar's center layout.
     */
    TextView headerLabel;

    /**
     * Set in onAttach and cleared in onDetach. onCreateView falls back to getContext() when it is
     * null. The font helpers, the date dialog and the error dialogs all use it.
     */
    private Context context;

    /**
     * Must run after ButterKnife.bind and after onCreateView has filled cardFirstName,
     * cardLastName and cardBirthDate, because the card reader branch copies those fields into the
     * form.
     */
    private void setupViews(final View view) {

        // Card type 3 only changes the two name hints. The OCR and card reader filling below runs
        // regardless of card type.
        if(MyRegisApplication.cardType.equalsIgnoreCase("3")) {
            etName.setHint("ชื่อ (First name)");
            etLastname.setHint("นามสกุล (Last name)");
        }

        // With OCR enabled all five star markers are hidden. next() also skips its spinner checks
        // in that mode.
        if(MyRegisApplication.ocrEnabled) {
            star1.setVisibility(View.GONE);
            star2.setVisibility(View.GONE);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
        }

        // Step 3 is drawn as the current step, with a 12 px stroke and primary-coloured text.
        // Steps 1, 2 and 4 share the single drawable below, which has a 5 px stroke.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(250f);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(12,getResources().getColor(R.color.colorPrimary));
        step3.setBackground(gradientDrawable);

        GradientDrawable step = new GradientDrawable();
        step.setCornerRadius(250f);
        step.setStroke(5,getResources().getColor(R.color.colorPrimary));
        step.setColor(Color.WHITE);
        step2.setBackground(step);
        step1.setBackground(step);
        step4.setBackground(step);

        step3.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvStep3.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The skip button leads to VerifyAFragment and is shown only in OCR mode.
        if(!MyRegisApplication.ocrEnabled) {
            layoutSkip.setVisibility(View.GONE);
        }

        // Create Toolbar View
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(60, 60);
        // The toolbar icon is 60 by 60 pixels, with 12 pixels of space before the header label.
        iconParam.setMargins(0,0,12,0);

        ImageView logo = new ImageView(this.getActivity());
        logo.setColorFilter(getResources().getColor(R.color.colorPrimary));
        logo.setImageDrawable(getResources().getDrawable(R.drawable.person));
        logo.setLayoutParams(iconParam);

        headerLabel = new TextView(this.getActivity());
        headerLabel.setText(getString(R.string.label_fill_customer_data));
        headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        headerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

        center.addView(logo);
        center.addView(headerLabel);

        ViewUtils.applyStyle(context, view, Typeface.BOLD);

        // OCR mode fills the form from cardData and keeps its day, month and year for pickDate.
        // With no cardData the fields stay empty.
        if(MyRegisApplication.readerMode == READER.OCR) {
            if(MyRegisApplication.cardData != null) {
                etName.setText(MyRegisApplication.cardData.getFirstName());
                etLastname.setText(MyRegisApplication.cardData.getLastName());

                ocrDay = MyRegisApplication.cardData.getDay();
                ocrMonth = MyRegisApplication.cardData.getMonth();
                ocrYear = MyRegisApplication.cardData.getYear();

                // The parsed DateTime carries the Buddhist chronology, so the printed year stays
                // Buddhist. Day 5, month 3, year 2540 prints as 05, then the month name in the
                // default locale, then 2540.
                DateTimeFormatter formatter = DateTimeFormat
                        .forPattern("d/M/yyyy")
                        .withLocale(ThaiLocale.THAI_LOCALE)
                        .withChronology(BuddhistChronology.getInstance());

                String date;

                // A parse failure leaves the field empty and birthDateSet false. This includes
                // zero values when the card data has no date, because day 0 is rejected.
                try {
                    date = formatter.parseDateTime(ocrDay + "/" + ocrMonth + "/" + ocrYear).toString("dd MMMM yyyy");
                    birthDateSet = true;
                } catch (Exception ex) {
                    date = "";
                    Log.w(logTag, ex.getMessage(), ex);
                }

                etBirthday.setText(date);
            }
        }

        // cardBirthDate holds the year made in onCreateView, and 543 is added back here. So
        // 15/01/1997 becomes 15/01/2540 and is printed with the month name. If cardBirthDate is
        // null because its own parse failed, split throws and the catch only logs it.
        if (MyRegisApplication.readerMode == READER.CARD_READER && MyRegisApplication.cardListener != null) {

            etName.setText(cardFirstName);
            etLastname.setText(cardLastName);

            try {
                String[] birthDates = cardBirthDate.split("/");
                int year = Integer.parseInt(birthDates[2]);
                year += 543;
                birthDates[2] = String.valueOf(year);

                StringBuilder joined = new StringBuilder();
                for (String birthDate : birthDates) {
                    if (!"".equals(joined.toString())) {
                        joined.append("/");
                    }
                    joined.append(birthDate);
                }
                String dateString = joined.toString();

                // Parsed and printed with Joda's default ISO chronology, so the year digits pass
                // through unchanged.
                DateTime dateTime = DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(dateString);
                DateTimeFormatter printFormatBuddhist = DateTimeFormat.forPattern("dd MMMM yyyy");
                etBirthday.setText(printFormatBuddhist.print(dateTime));

                // onCreateView disabled this field. It is enabled again only when the printed text
                // comes out empty.
                String smartCardDOB = etBirthday.getText().toString();
                if ("".equals(smartCardDOB)) {
                    etBirthday.setEnabled(true);
                }
                birthDateSet = true;
            } catch (Exception ex) {
                Log.w(logTag, ex.getMessage(), ex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every return to this screen. skip() sets it to true before leaving.
        MyRegisApplication.scanning = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_individual_info_a, container, false);
        ButterKnife.bind(this, rootView);

        MyRegisApplication.scanning = false;
        // A fresh FormData replaces any earlier profile each time the view is built, so selections
        // from a previous visit are not kept.
        MyRegisApplication.profile = new FormData();

        if(this.context == null) {
            this.context = getContext();
        }

        // Joda's time zone data is set up here, before setupViews and the click handlers create
        // DateTime values.
        JodaTimeAndroid.init(this.context);

        // With a card reader present, the card's address is posted as a JSON body with one address
        // key. The reply is handled later and does not hold up building the form.
        if(MyRegisApplication.cardListener != null) {

            JSONObject bodyObj = new JSONObject();

            try {
                bodyObj.put("address", MyRegisApplication.cardListener.address);

                ServiceUtils.sendRawRequest(
                        getActivity(),
                        ApiUrls.manageAddrUrl,
                        ServiceUtils.Method.POST,
                        new HashMap<>(),
                        bodyObj.toString(),
                        new ServiceUtils.ResponseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The reply can arrive after the fragment has left its activity,
                                // and in that case it is dropped.
                                if (getActivity() == null) return;
                                try {
                                    JSONObject responseObj = new JSONObject(result);
                                    // Each reply key that is absent becomes an empty string before
                                    // the ContactInfo is stored with setInfo.
                                    ContactInfo addrInfo = new ContactInfo();

                                    addrInfo.firstName = responseObj.has("lineAddr") ? responseObj.getString("lineAddr") : "";
                                    addrInfo.province = responseObj.has("road") ? responseObj.getString("road") : "";
                                    addrInfo.address = responseObj.has("tumbol") ? responseObj.getString("tumbol") : "";
                                    addrInfo.prefix = responseObj.has("amphur") ? responseObj.getString("amphur") : "";
                                    addrInfo.middleName = responseObj.has("province") ? responseObj.getString("province") : "";
                                    addrInfo.postcode = responseObj.has("zipCode") ? responseObj.getString("zipCode") : "";

                                    MyRegisApplication.profile.setInfo(addrInfo);

                                } catch (JSONException ex) {
                                    Log.e(logTag, ex.getMessage(), ex);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A failed request is only logged, so the profile then holds no
                                // address info from this call.
                                Log.e(logTag, e.getMessage(), e);
                            }
                        });

            } catch (JSONException ex) {
                Log.e(logTag, ex.getMessage(), ex);
            }
        }

        // This branch runs before setupViews, so the card fields are filled by the time setupViews
        // copies them into the form.
        if(MyRegisApplication.readerMode == READER.CARD_READER) {
            if (MyRegisApplication.cardListener != null) {

                // Expects the name as prefix, first name and last name separated by whitespace.
                // Runs of whitespace are collapsed first so double spaces don't produce empty
                // parts. A missing part is left empty, and the last part is the last name.
                String[] name = MyRegisApplication.cardListener.thaiName.trim().replaceAll("\\s+", " ").trim().split(" ");

                // The birth date is parsed as yyyyMMdd with a Gregorian calendar, then 543 is
                // subtracted from its year. For example, 25400115 becomes 15/01/1997 in
                // cardBirthDate. A parse failure leaves cardBirthDate null.
                String input = MyRegisApplication.cardListener.birthDate;

                SimpleDateFormat smcDOB = new SimpleDateFormat("yyyyMMdd", new Locale("en", "US"));
                SimpleDateFormat printFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("en", "US"));

                try {
                    Date dateEnDOB = smcDOB.parse(input);
                    if (dateEnDOB != null) {
                        String printDOB = printFormat.format(dateEnDOB);
                        String[] birthDates = printDOB.split("/");
                        int year = Integer.parseInt(birthDates[2]);
                        year -= 543;

                        cardBirthDate = birthDates[0] + "/" + birthDates[1] + "/" + year;
                    }

                } catch (ParseException pe) {
                    Log.e(logTag, pe.getMessage(), pe);
                }

                // Setup prefix
                cardPrefix = name[0] != null ? name[0] : "";
                // One specific prefix string is rewritten to another. loadPrefixes applies the
                // same rewrite to desc_t before comparing, so both sides match in one form.
                cardPrefix = cardPrefix.equalsIgnoreCase("น.ส.") ? "นางสาว" : cardPrefix;

                // A name of four parts A B C D gives first name B and last name D, and C is
                // dropped. A name of two parts A B gives first name B and an empty last name.
                cardFirstName = name.length > 1 ? name[1] : "";
                cardLastName = name.length > 2 ? name[name.length - 1] : "";

                // The card values are locked against editing. setupViews may re-enable only the
                // birth date.
                etName.setEnabled(false);
                etLastname.setEnabled(false);
                etBirthday.setEnabled(false);
            }
        }

        // Runs after the card fields are set. loadGenders starts the gender request, and its
        // success starts the prefix request.
        setupViews(rootView);
        loadGenders();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared profile is cleared when this fragment is destroyed.
        MyRegisApplication.profile = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detaching.
        this.context = null;
    }

    /**
     * GETs the gender list and builds the spinner on the UI thread. Only a successful load calls
     * loadPrefixes, so the prefix listener always finds genderList set. On failure nothing is
     * logged and prefixes are never requested.
     */
    public void loadGenders() {
        ServiceUtils.sendRequest(getActivity(), ApiUrls.genderUrl, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(final String json) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            genderList = new JSONArray(json);
                            // The array is one slot longer than the list, to hold the prompt at
                            // index 0. An entry without desc_t shows as a dash. Two genders give
                            // an array of three items.
                            String[] array = new String[genderList.length() + 1];
                            array[0] = "กรุณาเลือกเพศ";

                            for (int i = 0; i < genderList.length(); i++) {
                                JSONObject genderObj = genderList.getJSONObject(i);
                                String name = genderObj.has("desc_t") ? genderObj.getString("desc_t") : "-";
                                array[i + 1] = name;
                            }

                            // Both overrides build the row with getView and apply the app font. So
                            // the open drop-down and the closed spinner use the same
                            // simple_list_item_1 layout and font.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, array) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView tv = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(context, tv);

                                    return tv;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView tv = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(context, tv);

                                    return tv;
                                }
                            };

                            spinnerGender.setAdapter(adapter);
                            // Called only after the gender adapter exists, since choosing a prefix
                            // sets the gender spinner's selection.
                            loadPrefixes();

                            spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    try {
                                        // Position 0 is the prompt and clears customerType.
                                        // Position p reads genderList element p - 1, so position 2
                                        // stores the code of the second gender. An entry with no
                                        // code leaves the previous value.
                                        if (position > 0) {
                                            JSONObject genderObj = genderList.getJSONObject(position - 1);
                                            if (genderObj.has("code")) {
                                                MyRegisApplication.profile.customerType = genderObj.getString("code");
                                            }
                                        } else {
                                            MyRegisApplication.profile.customerType = null;
                                        }
                                    } catch (Exception e) {
                                        Log.e(logTag, e.getMessage(), e);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage(), e);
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
     * Follows the same pattern as loadGenders for prefixes. Once the spinner is built, it also
     * preselects a prefix from OCR or card reader data.
     */
    public void loadPrefixes() {
        ServiceUtils.sendRequest(getActivity(), ApiUrls.personalPrefixUrl, ServiceUtils.Method.GET, new HashMap<>(), null, new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(final String json) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            prefixList = new JSONArray(json);
                            String[] array = new String[prefixList.length() + 1];
                            array[0] = "กรุณาเลือกคำนำหน้า";

                            for (int i = 0; i < prefixList.length(); i++) {
                                JSONObject prefixObj = prefixList.getJSONObject(i);
                                String name = prefixObj.has("desc_t") ? prefixObj.getString("desc_t") : "-";

                                array[i + 1] = name;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, array) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView tv = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(context, tv);

                                    return tv;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView tv = (TextView) super.getView(position, convertView, parent);
                                    ViewUtils.applyFont(context, tv);

                                    return tv;
                                }
                            };

                            spinnerPrefix.setAdapter(adapter);

                            spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    try {

                                        // A chosen prefix stores its code in status and its desc_t
                                        // in requestId. It then selects the gender whose code
                                        // equals the prefix's gender field, ignoring case, with +1
                                        // to skip the prompt. That selection fires the gender
                                        // listener, which sets customerType. A prefix lacking
                                        // desc_t or gender throws, and the catch skips the
                                        // remaining steps.
                                        if (position > 0) {
                                            JSONObject prefixObj = prefixList.getJSONObject(position - 1);
                                            if (prefixObj.has("code")) {
                                                String code = prefixObj.getString("code");
                                                String descT = prefixObj.getString("desc_t");
                                                String gender = prefixObj.getString("gender");

                                                MyRegisApplication.profile.status = code;
                                                MyRegisApplication.profile.requestId = descT;

                                                for (int i = 0; i < genderList.length(); i++) {
                                                    JSONObject genderObj = genderList.getJSONObject(i);
                                                    String genderCode = genderObj.getString("code");

                                                    if (genderCode.equalsIgnoreCase(gender)) {
                                                        spinnerGender.setSelection(i + 1);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Only status is cleared for the prompt; requestId
                                            // keeps its last value.
                                            MyRegisApplication.profile.status = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Select Prefix (OCR)
                            if (MyRegisApplication.cardData != null) {
                                // OCR preselection picks the first prefix whose desc_t, after the
                                // same rewrite used for cardPrefix, equals the OCR title, ignoring
                                // case. Selecting it fires the prefix listener, which in turn
                                // picks the gender.
                                for (int i = 0; i < prefixList.length(); i++) {
                                    JSONObject prefixObj = prefixList.getJSONObject(i);
                                    String prefixName = prefixObj.getString("desc_t").equalsIgnoreCase("น.ส.") ? "นางสาว" : prefixObj.getString("desc_t");
                                    if (prefixName.equalsIgnoreCase(MyRegisApplication.cardData.getTitle())) {
                                        spinnerPrefix.setSelection(i + 1);
                                        break;
                                    }
                                }
                            }

                            // Select Prefix SmartCard
                            if (MyRegisApplication.readerMode == READER.CARD_READER) {
                                // Card reader preselection follows the same rule using cardPrefix,
                                // and an empty cardPrefix selects nothing. When both blocks match,
                                // the later selection is the one that stays.
                                for (int i = 0; i < prefixList.length(); i++) {
                                    JSONObject prefixObj = prefixList.getJSONObject(i);
                                    String prefixName = prefixObj.getString("desc_t").equalsIgnoreCase("น.ส.") ? "นางสาว" : prefixObj.getString("desc_t");
                                    if (!cardPrefix.equalsIgnoreCase("")) {
                                        if (prefixName.equalsIgnoreCase(cardPrefix)) {
                                            spinnerPrefix.setSelection(i + 1);
                                            break;
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage(), e);
                        }
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                // A failed prefix request is only logged, and the prefix spinner keeps no adapter.
                Log.e(logTag, e.getMessage(), e);
            }
        });
    }

    public boolean isValidInput(String text) {
        // Delegates to DateUtils.isNotBlank. next() and skip() pass it trimmed text.
        return new DateUtils().isNotBlank(text);
    }

    @OnClick(R.id.iconBack)
    public void back() {
        // Closes the whole activity rather than returning to an earlier fragment.
        requireActivity().finish();
    }

    @OnClick(R.id.iconNext)
    public void next() {

        // All three text fields must be non-blank after trimming. The spinners are checked
        // separately below, and only outside OCR mode.
        boolean validData = isValidInput(etName.getText().toString().trim())
                && isValidInput(etLastname.getText().toString().trim())
                && isValidInput(etBirthday.getText().toString().trim());

        if (validData) {
            // The profile can be null here after onDestroy clears it, so a new one is made before fields
            // are stored.
            if(MyRegisApplication.profile == null) {
                MyRegisApplication.profile = new FormData();
            }

            MyRegisApplication.profile.branchCode = etName.getText().toString().trim();
            MyRegisApplication.profile.channel = etLastname.getText().toString().trim();

            // The birthday text must match dd MMMM yyyy in the current default locale. For
            // example, 15 January 2540 is stored as 15/01/2540, with the year unchanged.
            DateTime dateTime = DateTimeFormat.forPattern("dd MMMM yyyy").parseDateTime(etBirthday.getText().toString().trim());
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");

            // Stored as "dd/MM/yyyy".
            MyRegisApplication.profile.remark = formatter.print(dateTime);

            // Outside OCR mode the checks run in order: prefix, gender, first name, last name. The
            // first one that fails shows its message and returns, so each tap shows at most one
            // dialog.
            if (!MyRegisApplication.ocrEnabled) {
                DialogManager dialogManager = new DialogManager(this.getActivity());

                if (MyRegisApplication.profile.status == null) {
                    dialogManager.showOkDialog("กรุณาเลือกคำนำหน้า", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });

                    return;
                } else if (MyRegisApplication.profile.customerType == null) {
                    dialogManager.showOkDialog("กรุณาเลือกเพศ", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });

                    return;
                } else if (MyRegisApplication.profile.branchCode.equalsIgnoreCase("")) {
                    dialogManager.showOkDialog("กรุณาระบุชื่อ", new DialogManager.DialogCallback() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    });

                    return;
                } else if (MyRegisApplication.profile.channel.equalsIgnoreCase("")) {
                    dialogManager.showOkDialog("กรุณาระบุนามสกุล", new DialogManager.DialogCallback() {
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

            // OCR mode continues to IndividualInfoBFragment, and otherwise the flow moves to
            // ChooseBillingAccountFragment. Both replace the current fragment under the tag tab.
            if (MyRegisApplication.ocrEnabled) {
                ((MainTab) requireActivity()).replaceFragmentWithTag(new IndividualInfoBFragment(), "tab");
            } else {
                ((MainTab) requireActivity()).replaceFragmentWithTag(new ChooseBillingAccountFragment(), "tab");
            }
        } else {
            // Any blank text field shows the generic invalid-input message, and the profile is
            // left untouched.
            new DialogManager(this.context).showOkDialog(getString(R.string.invalid_data_input), new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {

                }
            });
        }

    }

    @OnClick(R.id.et_birthday)
    public void pickDate() {
        Locale locale = new Locale("th", "TH");
        // Locale.setDefault changes the default for the whole process. From here on, later
        // default-locale formatting uses the Thai locale, including the dd MMMM yyyy parse in
        // next() and skip().
        Locale.setDefault(locale);

        View dpView = getLayoutInflater().inflate(R.layout.custom_datepicker_dob, null);
        DatePicker datePicker = (DatePicker) dpView.findViewById(R.id.datePickerCustomDob);
        datePicker.setPopupTitle("เลือก วัน/เดือน/ปี เกิด");
        datePicker.setUndefinedAsDefault();

        Calendar calendar = Calendar.getInstance(new Locale("th","TH"));
        // The calendar is set twelve years before today. It is the latest date the dialog allows,
        // and the starting date when no birth date was read.
        calendar.add(Calendar.YEAR, -12);

        if(birthDateSet) {
            // Calendar months are zero-based, so the stored month is reduced by one. For example,
            // 5 becomes index 4. The OCR year is Buddhist; the picker takes the Christian year.
            datePicker.updateDate(ocrYear - 543, ocrMonth - 1, ocrDay);
        } else {
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }

        // The picked date is delivered to datePickerListener, which writes it into the birthday
        // field.
        DatePickerDialog dialog = new DatePickerDialog(context, datePickerListener);
        dialog.setMaxDate(calendar);
        dialog.show(datePicker.getCalendar());
    }

    @OnClick(R.id.layout_skip)
    public void skip() {
        // Set before validation, so it stays true even when the input is rejected, until onResume
        // clears it.
        MyRegisApplication.scanning = true;

        boolean validData = isValidInput(etName.getText().toString().trim())
                && isValidInput(etLastname.getText().toString().trim())
                && isValidInput(etBirthday.getText().toString().trim());

        if (validData) {
            Log.d(logTag, "Data is validate");
            // Fills the same profile fields as next(): first name into branchCode and last name
            // into channel.
            MyRegisApplication.profile.branchCode = etName.getText().toString().trim();
            MyRegisApplication.profile.channel = etLastname.getText().toString().trim();
            // Reformatted to "dd/MM/yyyy", as next() does.
            MyRegisApplication.profile.remark = DateTimeFormat.forPattern("dd/MM/yyyy").print(DateTimeFormat.forPattern("dd MMMM yyyy").parseDateTime(etBirthday.getText().toString().trim()));

            // Skip goes straight to VerifyAFragment, without the prefix and gender checks that
            // next() makes outside OCR mode.
            MainTab tab = (MainTab) requireActivity();
            tab.replaceFragmentWithTag(new VerifyAFragment(), "tab");

        } else {
            // Any blank text field shows the generic invalid-input message and the screen stays.
            new DialogManager(this.context).showOkDialog(getString(R.string.invalid_data_input), new DialogManager.DialogCallback() {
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
     * Writes the picked date as text. next() and skip() later parse that text with dd MMMM yyyy,
     * so CalendarFormatter output has to fit that pattern. Picking leaves birthDateSet unchanged,
     * so the next pickDate still starts from the OCR date or the twelve-years-back default.
     */
    private final DateView.DatePickerCallback datePickerListener = new DateView.DatePickerCallback() {
        @Override
        public void onPicked(DateView view, Calendar calendar) {
            etBirthday.setText(CalendarFormatter.format(calendar));
        }

        @Override
        public void onCancel() {

        }
    };
}
