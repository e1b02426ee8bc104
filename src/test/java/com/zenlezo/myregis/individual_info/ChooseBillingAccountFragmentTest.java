/*
 * Checks the list of a customer's existing billing accounts: one row per account plus a create-new
 * footer, search by account number, and choosing an account. Choosing fills the billing number and
 * the front and back address results, then opens the package search. prepare and open from
 * IndividualInfoAFragmentTest put the flow on the individual info fragment, and each test then
 * swaps in ChooseBillingAccountFragment under the tag "tab". rows polls until the adapter holds
 * the wanted count and at least one child is laid out, since a count alone does not mean there are
 * rows to inspect.
 */
package com.zenlezo.myregis.individual_info;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest.open;
import static com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest.prepare;
import static com.zenlezo.myregis.tab.MainTabTest.loading;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.individual_info.billing.BillingAccount;
import com.zenlezo.myregis.search_package.SearchPackageFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;

import java.util.Collections;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseBillingAccountFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    @Rule
    public TestRule spinners = IndividualInfoAFragmentTest.deviceSpinners();

    /** The list once it shows rows rows (the accounts and the "create new" footer). */
    public static RecyclerView rows(MainTab tab, int rows) {
        waitFor(() -> {
            RecyclerView list = shown(tab).getView().findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
        });
        return shown(tab).getView().findViewById(R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void customersAccountsAreListedSearchedAndTheChosenOneGoesToThePackages() {
        prepare(app, false, true);
        MainTab tab = open("individual_info");
        tab.replaceFragmentWithTag(new ChooseBillingAccountFragment(), "tab");
        // 3 rows: two accounts and the footer.
        View first = rows(tab, 3).getChildAt(0);
        assertEquals("BA0000012345", text(first, R.id.tv_billing_no_billing_account_number));
        assertEquals("นาย สมชาย ใจดี", text(first, R.id.tv_full_name_billing_account_number));
        assertEquals("รอบบิล 1", text(first, R.id.tv_billing_group_billing_account_number));
        assertTrue(text(first, R.id.tv_customer_address_dispatcher_billing_account_number).contains("ลาดพร้าว"));
        assertTrue(text(first, R.id.tv_customer_address_tax_billing_account_number).contains("นนทบุรี 11000"));

        EditText search = shown(tab).getView().findViewById(R.id.et_billing_account_number);
        // An unknown number gives the none-found dialog, the same message shown when fetching
        // fails.
        search.setText("BA0000099999");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ไม่พบข้อมูล billing account เดิมในระบบ", AppRule.dialogMessage());
        search.setText("BA0000067890");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 2 rows: the one matching account and the footer.
        View found = rows(tab, 2).getChildAt(0);
        assertEquals("BA0000067890", text(found, R.id.tv_billing_no_billing_account_number));

        found.findViewById(R.id.tv_select_billing_account).performClick();
        // Choosing asks for confirmation in a custom dialog; its positive button commits the
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_custom_dialog_view).performClick();
        waitFor(() -> shown(tab) instanceof SearchPackageFragment);
        assertEquals("BA0000067890", MyRegisApplication.getBaNumber());
        assertEquals("นิมมานเหมินท์", MyRegisApplication.frontScanResult.province);
        assertEquals("ศรีภูมิ", MyRegisApplication.backScanResult.address);
        assertEquals("50200", MyRegisApplication.backScanResult.postcode);
    }

    @Test
    public void aRowReusedForAnAccountWithoutAddressesShowsNoneAndTheAccountCanBeChosen() {
        prepare(app, false, true);
        MainTab tab = open("individual_info");
        tab.replaceFragmentWithTag(new ChooseBillingAccountFragment(), "tab");
        RecyclerView.ViewHolder row = rows(tab, 3).findViewHolderForAdapterPosition(0);
        // An account with only a number, so it has no addresses at all.
        BillingAccount bare = new Gson().fromJson("{\"billingAccountNumber\":\"BA0000077777\"}", BillingAccount.class);
        // Binding it into a row already filled with the first account checks that the old
        // addresses are cleared, not left in place.
        new IndividualInfoAdapter(tab, Collections.singletonList(bare), new DialogManager(tab)).onBindViewHolder(row, 0);
        assertEquals("", text(row.itemView, R.id.tv_customer_address_dispatcher_billing_account_number));
        assertEquals("", text(row.itemView, R.id.tv_customer_address_tax_billing_account_number));
        row.itemView.findViewById(R.id.tv_select_billing_account).performClick();
        // The choose button still opens the confirmation dialog for such an account.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountsThatCannotBeFetchedCloseTheLoadingAndAreToldAsNoneFound() {
        prepare(app, false, true);
        MainTab tab = open("individual_info");
        // Settling first means only the account fetch meets the closed server.
        app.settle();
        app.server.close();
        ShadowAlertDialog.reset();
        tab.replaceFragmentWithTag(new ChooseBillingAccountFragment(), "tab");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ไม่พบข้อมูล billing account เดิมในระบบ", AppRule.dialogMessage());
        // The loading spinner must be closed even though the fetch failed.
        assertFalse(loading());
    }
}
