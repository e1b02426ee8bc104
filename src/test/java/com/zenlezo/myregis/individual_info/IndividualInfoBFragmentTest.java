/*
 * Drives the Thai address forms (B, C and D) that follow the first customer-info form, plus the
 * billing-account choice that leads into them, using the fixtures from
 * IndividualInfoAFragmentTest. select, fill and next are public static helpers that pick spinner
 * rows by label, fill a whole form and press Next expecting no refusal; other tests reuse them.
 * Each form's results are read from MyRegisApplication.profile.info, frontScanResult and
 * backScanResult, and several tests close app.server part-way to check how the forms act when the
 * lists cannot be fetched.
 */
package com.zenlezo.myregis.individual_info;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest.open;
import static com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest.prepare;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.search_package.SearchPackageFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndividualInfoBFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    @Rule
    public TestRule spinners = IndividualInfoAFragmentTest.deviceSpinners();

    /** Chooses the row with this text once the spinner's list has it. */
    public static void select(MainTab tab, int id, String label) {
        // A one-element array so the lambda can write the found index. The loop keeps scanning, so
        // with duplicate labels the last match wins; -1 means the label has not appeared yet, and
        // waitFor keeps polling until it does.
        int[] at = {-1};
        waitFor(() -> {
            SpinnerAdapter rows = ((Spinner) shown(tab).getView().findViewById(id)).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                if (label.equals(rows.getItem(i))) at[0] = i;
            }
            return at[0] >= 0;
        });
        ((Spinner) shown(tab).getView().findViewById(id)).setSelection(at[0]);
        // Lets the main looper run so the selection's listeners, which may start loading the next
        // spinner's list, fire before the caller goes on.
        waitFor(() -> true);
    }

    /** Presses Next on an address form and waits for the step it opens (failing on a refusal). */
    public static void next(MainTab tab, Class<?> step) {
        ShadowAlertDialog.reset();
        shown(tab).getView().findViewById(R.id.layoutNext).performClick();
        // Waits for either outcome, then asserts there is no dialog message, so a refusal fails
        // the test with its text visible in the assertion.
        waitFor(() -> step.isInstance(shown(tab)) || ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(null, AppRule.dialogMessage());
    }

    /** Fills a Thai address form. */
    public static void fill(MainTab tab, String number, String road, String province, String district, String tumbol, String zip) {
        // Province first and postcode last: each select waits for its label, so a list that fills
        // only after the one above it is chosen is still found. The text fields are set after the
        // spinners.
        select(tab, R.id.spinnerProvince, province);
        select(tab, R.id.spinnerDistrict, district);
        select(tab, R.id.spinnerTumbol, tumbol);
        select(tab, R.id.spinnerZipcode, zip);
        ((TextView) shown(tab).getView().findViewById(R.id.etAddressNumber)).setText(number);
        ((TextView) shown(tab).getView().findViewById(R.id.etRoad)).setText(road);
    }

    private static String text(MainTab tab, int id) {
        return ((TextView) shown(tab).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void newBillingAccountTakesIdBillingAndTaxAddressesThenThePackages() {
        prepare(app, false, true);
        MyRegisApplication.identificationNumber = "1101700203450";
        MainTab tab = open("individual_info");
        ShadowAlertDialog.reset();
        // Swapping in ChooseBillingAccountFragment under the "tab" tag puts it where MainTab shows
        // its steps; for this ID number it finds no existing billing account.
        tab.replaceFragmentWithTag(new ChooseBillingAccountFragment(), "tab");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ไม่พบข้อมูล billing account เดิมในระบบ", AppRule.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the notice, the one row offered is the create-new entry that leads to the ID
        // address form.
        ChooseBillingAccountFragmentTest.rows(tab, 1).getChildAt(0).findViewById(R.id.tv_create_new_ba).performClick();
        waitFor(() -> shown(tab) instanceof IndividualInfoBFragment);

        ShadowAlertDialog.reset();
        // An empty house number with every other field valid has to be refused with the request
        // for the number.
        fill(tab, "", "ติวานนท์", "นนทบุรี", "เมืองนนทบุรี", "ตลาดขวัญ", "11000");
        shown(tab).getView().findViewById(R.id.layoutNext).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("กรุณาระบุเลขที่", AppRule.dialogMessage());
        ((TextView) shown(tab).getView().findViewById(R.id.etAddressNumber)).setText("12");
        next(tab, IndividualInfoCFragment.class);
        assertEquals("12", MyRegisApplication.profile.info.firstName);
        // On the B form, info.prefix holds a code rather than the district name that the card path
        // stored there.
        assertEquals("1201", MyRegisApplication.profile.info.prefix);
        assertEquals("11000", MyRegisApplication.profile.info.postcode);

        fill(tab, "99/9", "พหลโยธิน", "กรุงเทพมหานคร", "จตุจักร", "ลาดยาว", "10900");
        next(tab, IndividualInfoDFragment.class);
        // The D form opens showing the number and road entered on C.
        assertEquals("99/9", text(tab, R.id.etAddressNumber));
        assertEquals("พหลโยธิน", text(tab, R.id.etRoad));
        // The C form's result goes to frontScanResult.address, and the D form's to backScanResult
        // below.
        assertEquals("103001", MyRegisApplication.frontScanResult.address);

        fill(tab, "99/9", "พหลโยธิน", "เชียงใหม่", "เมืองเชียงใหม่", "ช้างเผือก", "50300");
        next(tab, SearchPackageFragment.class);
        assertEquals("50", MyRegisApplication.backScanResult.middleName);
        assertEquals("50300", MyRegisApplication.backScanResult.postcode);
        assertEquals("TH", MyRegisApplication.backScanResult.district);
        // Back walks the steps one at a time, D then C, so each form was added on top of the
        // previous one.
        tab.onBackPressed();
        waitFor(() -> shown(tab) instanceof IndividualInfoDFragment);
        tab.onBackPressed();
        waitFor(() -> shown(tab) instanceof IndividualInfoCFragment);
    }

    private MainTab idAddress() {
        prepare(app, true, true);
        MainTab tab = open("individual_info");
        // Replaces the first form with B directly, skipping its validation, to test B on its own.
        tab.replaceFragmentWithTag(new IndividualInfoBFragment(), "tab");
        waitFor(() -> shown(tab) instanceof IndividualInfoBFragment);
        return tab;
    }

    private static String refusal(MainTab tab) {
        ShadowAlertDialog.reset();
        // Runs the looper first so pending spinner selections have settled before Next is pressed.
        waitFor(() -> true);
        shown(tab).getView().findViewById(R.id.layoutNext).performClick();
        return AppRule.dialogMessage();
    }

    @Test
    public void aForeignAddressLeftForThailandIsNotTakenAsChosenSpinners() {
        MainTab tab = idAddress();
        // The first row is the placeholder label, so choosing it leaves no province picked.
        select(tab, R.id.spinnerProvince, "กรุณาเลือกจังหวัด");
        select(tab, R.id.spinnerCounties, "ญี่ปุ่น");
        ((TextView) shown(tab).getView().findViewById(R.id.etProvince)).setText("Tokyo");
        ((TextView) shown(tab).getView().findViewById(R.id.etDistrict)).setText("Shibuya");
        ((TextView) shown(tab).getView().findViewById(R.id.etTumbol)).setText("Jingumae");
        // With a foreign country the typed province, district and sub-district are accepted, and
        // the next missing field is the postcode.
        assertEquals("กรุณาระบุรหัสไปรษณีย์", refusal(tab));
        select(tab, R.id.spinnerCounties, "ไทย");
        ((TextView) shown(tab).getView().findViewById(R.id.etAddressNumber)).setText("12");
        // Back on Thailand, the foreign text must not count as a chosen province, so the refusal
        // asks for the province spinner.
        assertEquals("กรุณาเลือกจังหวัด", refusal(tab));
    }

    @Test
    public void aProvinceWhoseDistrictsCannotBeFetchedOffersNoDistrictOfTheOldOne() {
        MainTab tab = idAddress();
        select(tab, R.id.spinnerProvince, "นนทบุรี");
        select(tab, R.id.spinnerDistrict, "เมืองนนทบุรี");
        // settle lets the pending district requests finish before the server is closed, so only
        // the Chiang Mai request fails.
        app.settle();
        app.server.close();
        select(tab, R.id.spinnerProvince, "เชียงใหม่");
        // One row means only the first row is left, so no district of the old province is still
        // offered.
        waitFor(() -> ((Spinner) shown(tab).getView().findViewById(R.id.spinnerDistrict)).getAdapter().getCount() == 1);
        // The district chosen under the old province is not kept in the profile.
        assertEquals(null, MyRegisApplication.profile.info.prefix);
    }

    @Test
    public void nextBeforeTheCountriesHaveArrivedAsksForTheAddress() {
        prepare(app, false, true);
        MainTab tab = open("individual_info");
        app.settle();
        app.server.close();
        // The same refusal is expected from all three address forms when the country list never
        // arrived.
        for (Fragment step : new Fragment[]{new IndividualInfoBFragment(), new IndividualInfoCFragment(), new IndividualInfoDFragment()}) {
            tab.replaceFragmentWithTag(step, "tab");
            assertEquals("กรุณาระบุจังหวัด", refusal(tab));
        }
    }
}
