/*
 * Robolectric tests for the name step of the identity registration, entered through toModifyName.
 * The first test edits the first name and picks a birth date in the Thai DatePicker dialog. It
 * checks that the date is shown in the Buddhist calendar with Thai month names and passed on in
 * the arguments as an ISO UTC date. The second test checks the default date and the picker's
 * maximum, both fifteen years back, and the check for an empty name.
 */
package com.zenlezo.myregis.register_identity;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.open;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.toModifyName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;

import org.joda.time.DateTime;
import org.joda.time.chrono.BuddhistChronology;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegisterIdentityModifyNameFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The generic findViewById lets the result be typed as EditText here; an id of another view
     * type throws ClassCastException.
     */
    static EditText field(MainTab tab, int id) {
        return tab.findViewById(id);
    }

    @Test
    public void editedNameAndPickedBirthDateGoOnToTheAddressStep() {
        MainTab tab = open(app).get();
        toModifyName(app, tab, "3100500123458", "0898765432");
        assertEquals("มีสุข", field(tab, R.id.et_cus_lastName_modify_identity_customer).getText().toString());
        // The date is shown in Buddhist-era years (CE plus 543), so 2533 is the year 1990.
        assertEquals("05/มีนาคม/2533", field(tab, R.id.et_cus_dob_modify_identity_customer).getText().toString());

        field(tab, R.id.et_cus_firstName_modify_identity_customer).setText("สมหญิง");
        field(tab, R.id.et_cus_dob_modify_identity_customer).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = picker.findViewById(R.id.datePickerCustomDob);
        // The dialog must hold the nectec Thai DatePicker, which extends the platform DatePicker
        // used above.
        assertTrue(date instanceof nectec.thai.widget.date.DatePicker);
        // Months are zero-based, so 3 is April; 1991 + 543 gives the 2534 expected below.
        date.updateDate(1991, 3, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes after the button's click work, so the text is read only once it has
        // closed.
        waitFor(() -> !picker.isShowing());
        assertEquals("10/เมษายน/2534", field(tab, R.id.et_cus_dob_modify_identity_customer).getText().toString());

        tab.findViewById(R.id.btn_next_modify_identity_customer).performClick();
        waitFor(() -> shown(tab) instanceof RegisterIdentityModifyAddrFragment);
        String passed = shown(tab).getArguments().getString("response_items");
        // The same day is passed on as midnight UTC in ISO form: 1991-04-10T00:00:00.000Z.
        assertTrue(passed, passed.contains("\"first_name\":\"สมหญิง\"") && passed.contains("\"date_of_birth\":\"1991-04-10T00:00:00.000Z\""));
    }

    @Test
    public void birthDateIsAtLeastFifteenYearsBackAndNamesAreRequired() {
        MainTab tab = open(app).get();
        toModifyName(app, tab, "1509900123453", "0861112222");
        // The expected default is today minus fifteen years, formatted the way the field shows it:
        // Buddhist chronology, "dd/MMMM/yyyy", Thai locale.
        DateTime latest = DateTime.now().minusYears(15);
        assertEquals(latest.withChronology(BuddhistChronology.getInstance()).toString("dd/MMMM/yyyy", new Locale("th", "TH")),
                field(tab, R.id.et_cus_dob_modify_identity_customer).getText().toString());
        field(tab, R.id.et_cus_dob_modify_identity_customer).performClick();
        DatePicker date = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.datePickerCustomDob);
        // Only the day is compared, because getMaxDate holds milliseconds that need not match the
        // test's own clock reading.
        assertEquals(latest.toLocalDate(), new DateTime(date.getMaxDate()).toLocalDate());

        ShadowAlertDialog.reset();
        // A single space must count as empty, so the name check ignores surrounding whitespace.
        field(tab, R.id.et_cus_lastName_modify_identity_customer).setText(" ");
        tab.findViewById(R.id.btn_next_modify_identity_customer).performClick();
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", AppRule.dialogMessage());
        assertTrue(shown(tab) instanceof RegisterIdentityModifyNameFragment);
    }
}
