/*
 * Shows a customer's name and date of birth for editing, then hands the edited record to the
 * address step. onCreate parses the JSON argument into identityInfo, and onCreateView binds the
 * views and calls initView, which fills the fields only for an "individual" customer. The date of
 * birth is stored as an ISO-style timestamp but shown and picked as a Buddhist-era day/Thai month
 * name/year string. On Next, the edits are written back onto identityInfo, the address is saved to
 * preferences, and RegisterIdentityModifyAddrFragment is pushed with the record's string form.
 */
package com.zenlezo.myregis.register_identity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.register_identity.model.Individual;
import com.zenlezo.myregis.register_identity.model.ResponseItems;
import com.zenlezo.myregis.register_identity.model.Customer;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.PreferenceStore;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

public class RegisterIdentityModifyNameFragment extends Fragment {

    private static final String TAG = "myRegis: " + RegisterIdentityModifyNameFragment.class.getSimpleName();

    /**
     * Parsed from the "response_items" argument in onCreate and changed in place by onNextClicked;
     * initView and onNextClicked both need it to be non-null.
     */
    private ResponseItems identityInfo;
    /**
     * The raw argument string that identityInfo was parsed from.
     */
    private String responseItems;

    @BindView(R.id.tv_label_app_bar)
    TextView textViewLabelAppBar;
    @BindView(R.id.back)
    LinearLayout linearLayoutBackAppBar;
    @BindView(R.id.next)
    LinearLayout linearLayoutNextAppBar;
    @BindView(R.id.btn_next_modify_identity_customer)
    Button buttonNext;
    @BindView(R.id.et_cus_firstName_modify_identity_customer)
    EditText editTextFirstName;
    @BindView(R.id.et_cus_middleName_modify_identity_customer)
    EditText editTextMiddleName;
    @BindView(R.id.et_cus_lastName_modify_identity_customer)
    EditText editTextLastName;
    @BindView(R.id.et_cus_dob_modify_identity_customer)
    EditText editTextDOB;

    private DialogManager dialogHelper;
    private PreferenceStore prefHelper;

    public RegisterIdentityModifyNameFragment() {
        // Required empty public constructor
    }

    /**
     * The string is stored under "response_items", the same key onCreate reads, so it must be a
     * JSON form of ResponseItems for Gson to parse.
     */
    public static RegisterIdentityModifyNameFragment newInstance(String param) {
        RegisterIdentityModifyNameFragment fragment = new RegisterIdentityModifyNameFragment();
        Bundle args = new Bundle();
        args.putString("response_items", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only an "individual" customer type, matched without regard to case, fills the fields and
     * attaches the Next and date-of-birth listeners. For other types, and for an individual with
     * no Individual record, the form stays empty and tapping Next does nothing.
     */
    void initView(final Context context, View view) {
        ViewUtils.applyStyle(context, view, 1);
        textViewLabelAppBar.setText("ยืนยันบุคคล");
        linearLayoutNextAppBar.setVisibility(View.INVISIBLE);
        linearLayoutBackAppBar.setOnClickListener(this::goBack);

        Customer customer = identityInfo.getCustomer();
        String customerType = identityInfo.getCustomerType();

        if ("individual".equalsIgnoreCase(customerType)) {
            Individual individual = customer.getIndividual();
            if (individual == null) {
                return;
            }

            editTextFirstName.setText(individual.getFirstName());
            editTextMiddleName.setText(individual.getMiddleName());
            editTextLastName.setText(individual.getLastName());

            String strDob = individual.getDateOfBirth();
            final DateUtils dateUtils = new DateUtils();
            DateTime dob;
            try {
                // The stored date must match this exact pattern, where 'Z' is a literal character
                // and not a zone offset.
                dob = dateUtils.parseDate(strDob, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            } catch (NullPointerException ignore) {
                // If parsing throws NullPointerException, the shown date and the picker's start
                // date fall back to today minus 15 years.
                dob = new DateTime();
                dob = dob.minusYears(15);
            }

            // BuddhistChronology adds 543 to the year, so 1990-05-12 is shown as 12/<Thai month
            // name>/2533. onNextClicked parses this same text back.
            strDob = dob.withChronology(BuddhistChronology.getInstance()).toString("dd/MMMM/yyyy", ThaiLocale.THAI_LOCALE);
            editTextDOB.setText(strDob);

            buttonNext.setOnClickListener(this::onNextClicked);

            // The lambda needs an effectively final copy. The picker therefore always opens at
            // this initial date, not at a date picked later.
            final DateTime finalDob = dob;
            editTextDOB.setOnClickListener(v ->
                    showDatePicker(finalDob, context, dateUtils, v));

        } else if ("organization".equalsIgnoreCase(customerType)) {
            Log.i(TAG, "Identity organization.");
        } else {
            Log.w(TAG, String.format("CustomerType not in case handler (%s)", customerType));
        }
    }

    /**
     * Checks the fields in order and stops at the first empty or whitespace-only one, which gets
     * focus and a bottom error border. Fields after it are not checked, and a border that was set
     * earlier is not cleared here.
     */
    public boolean validateFields(EditText... fields) {
        boolean valid = true;
        for (EditText currentField : fields) {
            if (currentField == null || currentField.getText().toString().trim().isEmpty() || currentField.getText().toString().trim().length() == 0) {
                valid = false;
                Objects.requireNonNull(currentField).setFocusable(true);
                currentField.requestFocus();
                currentField.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_error_only_bottom, null));
                break;
            }
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            responseItems = getArguments().getString("response_items");
            Gson gson = new Gson();
            identityInfo = gson.fromJson(responseItems, ResponseItems.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_modify, container, false);

        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this, view);
        Context context = getContext();

        if (dialogHelper == null) {
            dialogHelper = new DialogManager(context);
        }
        if (prefHelper == null) {
            prefHelper = new PreferenceStore(context);
        }

        initView(context, view);

        return view;
    }

    private void goBack(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        Objects.requireNonNull(fragmentManager).popBackStack();
    }

    private void onNextClicked(View view) {

        // The middle name is optional, so it is not passed for validation.
        if (validateFields(editTextFirstName, editTextLastName, editTextDOB)) {
            // The edits go onto the individual that the next screens pass on and submit.
            Individual individual = identityInfo.getCustomer().getIndividual();
            individual.setFirstName(editTextFirstName.getText().toString().trim());
            individual.setMiddleName(editTextMiddleName.getText().toString().trim());
            individual.setLastName(editTextLastName.getText().toString().trim());
            // This reverses the display format. For example, 12/<Thai month name>/2533 is parsed
            // in the Buddhist chronology, converted to ISO as 1990-05-12, and written as
            // 1990-05-12T00:00:00.000Z. The time is midnight because the text holds no time. This
            // only works if the text still matches the Thai-locale pattern that initView or
            // onDateSelected wrote.
            individual.setDateOfBirth(DateTimeFormat.forPattern("dd/MMMM/yyyy").withLocale(ThaiLocale.THAI_LOCALE).withChronology(BuddhistChronology.getInstance())
                    .parseDateTime(editTextDOB.getText().toString()).withChronology(ISOChronology.getInstance()).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

            // The address string is kept under PREF_KEY_IDENTITY_ADDRESS.
            // RegisterModifyImagesFragment removes it after a successful submit.
            if (identityInfo.getCustomer().getAddress() != null) {
                prefHelper.putPreference("PREF_KEY_IDENTITY_ADDRESS", identityInfo.getCustomer().getAddress().toString());
            }

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = Objects.requireNonNull(fragmentManager).beginTransaction();
            ft.replace(R.id.frame, RegisterIdentityModifyAddrFragment.newInstance(identityInfo.toString()));
            // Adding to the back stack lets goBack on the next screen return here with the edited
            // fields.
            ft.addToBackStack(null);
            ft.commit();
        } else {
            // Both callbacks are empty, so the dialog only informs the user and the form stays as
            // it is.
            dialogHelper.showWarningDialog("กรุณากรอกข้อมูลให้ครบถ้วน", new DialogManager.DialogCallback() {
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                }
            });
        }
    }

    private void onDateSelected(DatePicker datePickerCustomDob, DateUtils dateUtils, DialogInterface dialog,
                                int which) {
        // DatePicker months start at 0, so picking 12 May 1990 gives "12/5/1990", which matches
        // the "dd/M/yyyy" pattern below.
        String dobDateInput = datePickerCustomDob.getDayOfMonth()
                + "/" + (datePickerCustomDob.getMonth() + 1) + "/" + datePickerCustomDob.getYear();
        Log.d(TAG, "pickDOB: " + dobDateInput);
        String dobThaiDate = dateUtils.parseDate(dobDateInput, "dd/M/yyyy").withChronology(BuddhistChronology.getInstance()).toString("dd/MMMM/yyyy", ThaiLocale.THAI_LOCALE);
        editTextDOB.setText(dobThaiDate);

        dialog.dismiss();
    }

    private void showDatePicker(final DateTime finalDob, Context context, final DateUtils dateUtils, View v) {
        // This changes the default locale for the whole app process, not just for this dialog.
        Locale.setDefault(ThaiLocale.THAI_LOCALE);
        int yyyy = finalDob.getYear();
        // Joda months run 1–12 while DatePicker expects 0–11, hence the minus one.
        int MM = finalDob.getMonthOfYear() - 1;
        int dd = finalDob.getDayOfMonth();

        View datePickerView = getLayoutInflater().inflate(R.layout.custom_datepicker_dob, null);
        final DatePicker datePickerCustomDob = datePickerView.findViewById(R.id.datePickerCustomDob);
        datePickerCustomDob.updateDate(yyyy, MM, dd);

        // The latest date that can be picked is exactly 15 years before now, the same offset as
        // the fallback in initView.
        Calendar calendar = Calendar.getInstance(new Locale("th", "TH"));
        calendar.add(Calendar.YEAR, -15);
        datePickerCustomDob.setMaxDate(calendar.getTimeInMillis());

        AlertDialog.Builder dobDialog = new AlertDialog.Builder(context);
        dobDialog.setView(datePickerView);
        dobDialog.setTitle("วันเกิด");

        // Only a positive button is set. Closing the dialog any other way leaves the date-of-birth
        // text unchanged.
        dobDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            onDateSelected(datePickerCustomDob, dateUtils, dialog, which);
        });
        dobDialog.create().show();
    }

}
