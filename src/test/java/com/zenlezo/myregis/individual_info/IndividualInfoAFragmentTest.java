/*
 * Drives the first customer-info form inside MainTab under Robolectric, checking how OCR or
 * card-reader data fills it in and where Next and Skip lead. prepare seeds the static
 * MyRegisApplication state that a signed-in user has after card selection, open starts MainTab on
 * a named step, and the text and spinner helpers read the fragment that MainTabTest.shown reports.
 * Call prepare before open, because the form reads that state as it is created; results are read
 * back from MyRegisApplication.profile. deviceSpinners, prepare and open are public static so the
 * address-form tests reuse them.
 */
package com.zenlezo.myregis.individual_info;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.card.OcrResult;
import com.zenlezo.myregis.smartcard.CardParser;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.READER;
import com.zenlezo.myregis.verify.VerifyAFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndividualInfoAFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    @Rule
    public TestRule spinners = deviceSpinners();

    /** Spinners report a selection once, after layout, as on a device (Robolectric otherwise also reports it at once). */
    public static TestRule deviceSpinners() {
        // An ExternalResource so the property is set before every test and removed after it, even
        // when the test fails, and does not reach later test classes that run in the same JVM.
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    /** The state the card-selection step leaves for a signed-in user: prepaid or postpaid, individual or corporate. */
    public static void prepare(AppRule app, boolean prepaid, boolean individual) {
        app.signIn("staff01");
        // clearState runs before the fields below are assigned, so it cannot wipe them.
        // cardListener is nulled so no card-reader data is left over from an earlier test; the
        // card-reader tests set it again after prepare.
        MyRegisApplication.clearState();
        MyRegisApplication.cardListener = null;
        // The prepaid flag is what turns OCR on; postpaid tests call this with false.
        MyRegisApplication.ocrEnabled = prepaid;
        MyRegisApplication.isIndividual = individual;
        // A 13-digit number either way; only the individual or corporate flag picks which one.
        MyRegisApplication.identificationNumber = individual ? "3100600123450" : "0105558012349";
        MyRegisApplication.cardType = "1";
        // Blank 320x200 bitmaps fill both image slots so the steps that expect photos find them
        // non-null.
        MyRegisApplication.idFrontImage = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        MyRegisApplication.idCardImage = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
    }

    /** Opens MainTab on a customer-info step the way the photo step does. */
    public static MainTab open(String fragment) {
        // setup() runs create, start and resume, so the step named by the "fragment" extra is
        // already attached when this returns.
        return Robolectric.buildActivity(MainTab.class, new Intent(RuntimeEnvironment.getApplication(), MainTab.class)
                .putExtra("fragment", fragment)).setup().get();
    }

    private static String text(MainTab tab, int id) {
        return ((TextView) shown(tab).getView().findViewById(id)).getText().toString();
    }

    private static Spinner spinner(MainTab tab, int id) {
        // Waits for more than one row rather than for any adapter, so callers read a list that
        // holds more than its first row.
        Spinner spinner = shown(tab).getView().findViewById(id);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        return spinner;
    }

    private static String okDialog(Runnable click) {
        // The reset comes before the click so the message returned belongs to the dialog this
        // click opened, not to an older one.
        ShadowAlertDialog.reset();
        click.run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return AppRule.dialogMessage();
    }

    @Test
    public void prepaidOcrDataPrefillsTheFormAndNextGoesToTheIdAddress() throws Exception {
        prepare(app, true, true);
        // OCR birthdate fields are numbers with a Buddhist-era year; day 5, month 5, year 2533
        // should show as "05 <month> 2533" and be stored as "05/05/2533".
        MyRegisApplication.cardData = new OcrResult(new JSONObject("{\"ocrProcessed\":{\"name\":{\"title\":\"นาย\",\"firstname\":\"สมชาย\","
                + "\"lastname\":\"ใจดี\"},\"birthdate\":{\"day\":5,\"month\":5,\"year\":2533}}}"));
        MainTab tab = open("individual_info");
        // Prefix position 1 and gender "ชาย" both come from the OCR title alone; the waitFor is
        // needed because the selection arrives only after layout.
        waitFor(() -> spinner(tab, R.id.spinnerPrefix).getSelectedItemPosition() == 1);
        assertEquals("ชาย", spinner(tab, R.id.spinnerGender).getSelectedItem());
        assertEquals("สมชาย", text(tab, R.id.etName));
        assertEquals("ใจดี", text(tab, R.id.etLastname));
        assertTrue(text(tab, R.id.etBirthday), text(tab, R.id.etBirthday).matches("05 \\S+ 2533"));
        ShadowAlertDialog.reset();
        // Opening the date picker and pressing OK rewrites the field without the zero pad, so "05"
        // becomes "5" while the year stays Buddhist-era.
        shown(tab).getView().findViewById(R.id.etBirthday).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(tab, R.id.etBirthday).matches("5 \\S+ 2533"));

        shown(tab).getView().findViewById(R.id.layoutNext).performClick();
        waitFor(() -> shown(tab) instanceof IndividualInfoBFragment);
        // The date goes to profile.remark in dd/MM/yyyy with the zero pad, even though the field
        // now shows "5".
        assertEquals("05/05/2533", MyRegisApplication.profile.remark);
        // status and customerType are only checked against the values this prepaid individual path
        // writes.
        assertEquals("001", MyRegisApplication.profile.status);
        assertEquals("M", MyRegisApplication.profile.customerType);
        // Back from the address step has to bring this form back, which shows the step was pushed
        // rather than replacing it.
        tab.onBackPressed();
        waitFor(() -> shown(tab) instanceof IndividualInfoAFragment);
    }

    @Test
    public void prepaidCardReaderDataSplitsTheAddressWhichTheIdAddressShows() {
        prepare(app, true, true);
        MyRegisApplication.readerMode = READER.CARD_READER;
        CardParser.CardReaderCallback card = new CardParser.CardReaderCallback();
        card.thaiName = "นางสาว สมหญิง ใจดี";
        // The card gives the birth date as yyyyMMdd with a Buddhist-era year: 25330120 becomes day
        // 20, stored as "20/01/2533".
        card.birthDate = "25330120";
        // The address is '#'-separated with empty slots. The asserts below show the house number
        // and moo joined by a space ("12 หมู่ที่ 3"), the empty slots skipped, and the ถนน, ตำบล,
        // อำเภอ and จังหวัด words stripped from road, sub-district, district and province.
        card.address = "12#หมู่ที่ 3###ถนนติวานนท์#ตำบลตลาดขวัญ#อำเภอเมืองนนทบุรี#จังหวัดนนทบุรี";
        MyRegisApplication.cardListener = card;
        MainTab tab = open("individual_info");
        // "นางสาว" selects prefix position 3 and, as checked below, the female gender.
        waitFor(() -> spinner(tab, R.id.spinnerPrefix).getSelectedItemPosition() == 3);
        // The address parts land in reused profile.info fields: province holds the road, firstName
        // the house number, address the sub-district, prefix the district and middleName the
        // province.
        waitFor(() -> "ติวานนท์".equals(MyRegisApplication.profile.info.province));
        assertEquals("12 หมู่ที่ 3", MyRegisApplication.profile.info.firstName);
        assertEquals("ตลาดขวัญ", MyRegisApplication.profile.info.address);
        assertEquals("เมืองนนทบุรี", MyRegisApplication.profile.info.prefix);
        assertEquals("นนทบุรี", MyRegisApplication.profile.info.middleName);
        // 11000 appears nowhere in the card text, so the screen works the postcode out from the
        // parsed place names.
        assertEquals("11000", MyRegisApplication.profile.info.postcode);
        assertEquals("หญิง", spinner(tab, R.id.spinnerGender).getSelectedItem());
        assertEquals("สมหญิง", text(tab, R.id.etName));
        assertTrue(text(tab, R.id.etBirthday), text(tab, R.id.etBirthday).startsWith("20 "));

        shown(tab).getView().findViewById(R.id.layoutNext).performClick();
        waitFor(() -> shown(tab) instanceof IndividualInfoBFragment);
        assertEquals("20/01/2533", MyRegisApplication.profile.remark);
        // The address step fills its spinners from the split parts, so the postcode and
        // sub-district must be picked once their lists load.
        waitFor(() -> "11000".equals(spinner(tab, R.id.spinnerZipcode).getSelectedItem()));
        assertEquals("ตลาดขวัญ", spinner(tab, R.id.spinnerTumbol).getSelectedItem());
        assertEquals("12 หมู่ที่ 3", text(tab, R.id.etAddressNumber));
        assertEquals("ติวานนท์", text(tab, R.id.etRoad));
        shown(tab).getView().findViewById(R.id.layoutNext).performClick();
        waitFor(() -> shown(tab) instanceof VerifyAFragment);
        // Leaving the address step replaces info.address, which held the sub-district name, with a
        // numeric value.
        assertEquals("120102", MyRegisApplication.profile.info.address);
    }

    @Test
    public void cardNamesWithAMiddlePartOrNoLastNameAreSplitIntoTheirFields() {
        prepare(app, true, true);
        MyRegisApplication.readerMode = READER.CARD_READER;
        CardParser.CardReaderCallback card = new CardParser.CardReaderCallback();
        // With four parts the last one is the last name, so the middle part is not taken for it.
        card.thaiName = "นาย สมชาย กลาง ใจดี";
        card.birthDate = "25330120";
        MyRegisApplication.cardListener = card;
        assertEquals("ใจดี", text(open("individual_info"), R.id.etLastname));
        // The same callback object is still MyRegisApplication.cardListener, so the second open
        // reads this two-part name; with no last name, the part after the title is still the first
        // name.
        card.thaiName = "นาย สมชาย";
        assertEquals("สมชาย", text(open("individual_info"), R.id.etName));
    }

    @Test
    public void emptyFieldsAreRefusedAndSkipKeepsAPickedDateTheSummaryParses() {
        prepare(app, true, true);
        MainTab tab = open("individual_info");
        // Called only to wait for the prefix list to load, so the refusal below is about empty
        // fields and not about an unloaded spinner.
        spinner(tab, R.id.spinnerPrefix);
        assertEquals(tab.getString(R.string.invalid_data_input), okDialog(() -> shown(tab).getView().findViewById(R.id.layoutNext).performClick()));

        ((TextView) shown(tab).getView().findViewById(R.id.etName)).setText("สมศักดิ์");
        ((TextView) shown(tab).getView().findViewById(R.id.etLastname)).setText("รักไทย");
        ShadowAlertDialog.reset();
        shown(tab).getView().findViewById(R.id.etBirthday).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the picker without choosing keeps its default date, which the regex below
        // expects in a 25xx (Buddhist-era) year.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(tab, R.id.etBirthday).matches("\\d+ \\S+ 25\\d\\d"));

        // Skip bypasses the address step and goes straight to verification, yet still saves the
        // picked date.
        shown(tab).getView().findViewById(R.id.layoutSkip).performClick();
        waitFor(() -> shown(tab) instanceof VerifyAFragment);
        // The date shown as "d <month> yyyy" is parsed back into dd/MM/yyyy for the summary.
        assertTrue(MyRegisApplication.profile.remark, MyRegisApplication.profile.remark.matches("\\d\\d/\\d\\d/25\\d\\d"));
        // profile.channel is where this path stores the last name.
        assertEquals("รักไทย", MyRegisApplication.profile.channel);
    }
}
