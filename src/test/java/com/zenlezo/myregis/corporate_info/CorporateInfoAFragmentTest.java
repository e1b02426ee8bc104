/*
 * Tests the corporate details form that MainTab shows for "corporate_info". Set-up comes from
 * IndividualInfoAFragmentTest.prepare, with the boolean arguments the test names link to postpaid
 * (false, false) and prepaid (true, false), plus its deviceSpinners rule. field and click look
 * views up in whatever fragment MainTabTest.shown currently returns, so they follow the form
 * through its navigation. next taps Next and returns the alert's message.
 */
package com.zenlezo.myregis.corporate_info;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest.open;
import static com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest.prepare;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.individual_info.ChooseBillingAccountFragmentTest;
import com.zenlezo.myregis.individual_info.IndividualInfoBFragment;
import com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest;
import com.zenlezo.myregis.individual_info.IndividualInfoBFragmentTest;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.verify.VerifyAFragment;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CorporateInfoAFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    @Rule
    public TestRule spinners = IndividualInfoAFragmentTest.deviceSpinners();

    private static TextView field(MainTab tab, int id) {
        return shown(tab).getView().findViewById(id);
    }

    private static void click(MainTab tab, int id) {
        shown(tab).getView().findViewById(id).performClick();
    }

    private static String next(MainTab tab) {
        ShadowAlertDialog.reset();
        click(tab, R.id.layoutNext);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return AppRule.dialogMessage();
    }

    @Test
    public void postpaidCorporateIsCheckedThenChoosesItsBillingAccount() {
        prepare(app, false, false);
        MainTab tab = open("corporate_info");
        IndividualInfoBFragmentTest.select(tab, R.id.spinnerTitleCorporate, "บริษัทมหาชนจำกัด");
        assertEquals("0105558012349", field(tab, R.id.etOrganizeRegisNumber).getText().toString());
        // The registration number is prefilled and locked, so the form's checks start at the
        // organisation name.
        assertFalse(field(tab, R.id.etOrganizeRegisNumber).isEnabled());
        // Only one problem is reported per Next: first the missing name, then the branch code,
        // which must have exactly five digits.
        assertEquals("กรุณาระบุชื่อองค์กร", next(tab));

        field(tab, R.id.etOrganizeName).setText("ดีดีโมบาย");
        field(tab, R.id.etShortOrganizeName).setText("DDM");
        assertEquals("กรุณาระบุรหัสสาขา 5 หลัก", next(tab));
        field(tab, R.id.etDeportmentCode).setText("00000");
        click(tab, R.id.layoutNext);
        // With every field valid, Next moves on to the billing account choice, whose list holds
        // two rows for this account.
        assertEquals(2, ChooseBillingAccountFragmentTest.rows(tab, 2).getAdapter().getItemCount());
        assertEquals("102", MyRegisApplication.profile.status);
        // The corporate answers are stored in fields with individual names. The title's type goes
        // to nationality, its suffix to religion, the organisation name to address, and the
        // registration number to gender.
        assertEquals("บริษัท", MyRegisApplication.nationality);
        assertEquals("จำกัด (มหาชน)", MyRegisApplication.religion);
        assertEquals("ดีดีโมบาย", MyRegisApplication.address);
        assertEquals("0105558012349", MyRegisApplication.gender);
    }

    @Test
    public void prepaidCorporateGoesToTheRegisteredAddressOrSkipsToTheSummary() {
        prepare(app, true, false);
        MainTab tab = open("corporate_info");
        IndividualInfoBFragmentTest.select(tab, R.id.spinnerTitleCorporate, "บริษัทจำกัด");
        field(tab, R.id.etOrganizeName).setText("ดีดีโมบาย");
        click(tab, R.id.layoutNext);
        waitFor(() -> shown(tab) instanceof IndividualInfoBFragment);
        // Back returns from the address form to this form, where Skip jumps straight to
        // VerifyAFragment. The organisation name stays in address on that path as well.
        tab.onBackPressed();
        waitFor(() -> shown(tab) instanceof CorporateInfoAFragment);
        click(tab, R.id.layoutSkip);
        waitFor(() -> shown(tab) instanceof VerifyAFragment);
        assertEquals("ดีดีโมบาย", MyRegisApplication.address);
    }
}
