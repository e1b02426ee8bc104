/*
 * Walks the package-selection screens inside MainTab: searching the main packages, picking one
 * through its dialog, choosing add-ons on SecondaryPackageListFragment, reviewing them on
 * ConfirmSelectedPackageFragment and moving on to VerifyAFragment. The choices travel between
 * screens through MyRegisApplication's static fields (profile, mainPackageCode and the add-on
 * codes returned by getTextLines), so each test sets those before replacing the "tab" fragment.
 * The list helper is the common gate: it waits until a RecyclerView exists, has items and has laid
 * out rows before any test taps them.
 */
package com.zenlezo.myregis.search_package;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenlezo.myregis.register_identity.RegisterIdentityModifyAddrFragmentTest.crashes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.card.FormData;
import com.zenlezo.myregis.individual_info.IndividualInfoAFragmentTest;
import com.zenlezo.myregis.search_package.model.SearchPackageResponse;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.verify.VerifyAFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchPackageFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    private static RecyclerView list(MainTab tab, int id) {
        waitFor(() -> shown(tab).getView() != null && shown(tab).getView().findViewById(id) != null);
        RecyclerView list = shown(tab).getView().findViewById(id);
        // An item count alone is not enough, because rows exist as children only after layout, and
        // the taps go to those children.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void searchSelectMainPackageThenAddOnsThenConfirmAndOnToTheSummary() {
        app.signIn("staff01");
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        // what the customer-info steps leave for a postpaid individual
        IndividualInfoAFragmentTest.prepare(app, false, true);
        // A fresh FormData keeps an earlier test's profile from leaking in through the static
        // field.
        MyRegisApplication.profile = new FormData();
        tab.replaceFragmentWithTag(new SearchPackageFragment(), "tab");
        assertEquals(3, list(tab, R.id.recyclerView).getAdapter().getItemCount());

        ((EditText) shown(tab).getView().findViewById(R.id.etSearch)).setText("499");
        ((SearchPackageFragment) shown(tab)).filterPackages();
        RecyclerView mains = list(tab, R.id.recyclerView);
        assertEquals(1, mains.getAdapter().getItemCount());
        // The row's select area opens a dialog; tapping its tvSelect stores the main package and
        // moves on to the add-on list.
        mains.getChildAt(0).findViewById(R.id.layoutSelect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelect).performClick();
        waitFor(() -> shown(tab) instanceof SecondaryPackageListFragment);
        assertEquals("PO1002", MyRegisApplication.mainPackageCode);

        RecyclerView addOns = list(tab, R.id.rc_secondary_package);
        assertEquals(6, addOns.getAdapter().getItemCount());
        // All six add-ons are tapped; the toast mentioning 5 and the five codes asserted below
        // show that only five of the taps stick.
        for (int i = 0; i < 6; i++) {
            addOns.getChildAt(i).performClick();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5"));
        shown(tab).getView().findViewById(R.id.arrow_forward).performClick();
        waitFor(() -> shown(tab) instanceof ConfirmSelectedPackageFragment);
        // getTextLines gives the stored add-on codes in list order.
        assertEquals(Arrays.asList("SO2001", "SO2004", "SO2005", "SO2006", "SO2007"), MyRegisApplication.getTextLines());
        View confirm = shown(tab).getView();
        assertEquals("แพ็กเกจรายเดือน 499 บาท", ((TextView) confirm.findViewById(R.id.tv_selected_main_package_summary_package)).getText().toString());
        assertEquals(5, ((RecyclerView) confirm.findViewById(R.id.rcv_summary_package)).getAdapter().getItemCount());
        confirm.findViewById(R.id.next).performClick();
        waitFor(() -> shown(tab) instanceof VerifyAFragment);

    }

    @Test
    public void tappingARecycledRowStillMarkedSelectedKeepsTheSelection() {
        app.signIn("staff01");
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        MyRegisApplication.mainPackageCode = "PO1002";
        tab.replaceFragmentWithTag(new SecondaryPackageListFragment(), "tab");
        RecyclerView addOns = list(tab, R.id.rc_secondary_package);
        // Row 0 is selected first; the same holder is then rebound to position 5 while its view
        // still looks selected.
        SearchPackageAdapter.PackageHolder row = (SearchPackageAdapter.PackageHolder) addOns.getChildViewHolder(addOns.getChildAt(0));
        row.itemView.performClick();
        // the list hands the selected row to another package
        ((SearchPackageAdapter) addOns.getAdapter()).onBindViewHolder(row, 5);
        row.itemView.performClick();
        // Only SO2001 remains: the second tap neither added position 5's package nor dropped the
        // first one.
        List<SearchPackageResponse> selected = ((SecondaryPackageListFragment) shown(tab)).selectedPackages;
        assertEquals(1, selected.size());
        assertEquals("SO2001", selected.get(0).getCode());
    }

    @Test
    public void leavingBeforeThePackagesArriveDoesNotCrash() {
        // The list is taken before anything runs and must still be empty at the end.
        List<Throwable> crashes = crashes();
        app.signIn("staff01");
        MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
        MyRegisApplication.mainPackageCode = "PO1002";
        // Settles the tab's own startup first, so the loop starts from a quiet tab.
        app.settle();
        // Each screen is committed with executePendingTransactions, so it starts its package
        // request, and is then popped at once, so the answer lands on a fragment that is already
        // removed.
        for (Fragment screen : new Fragment[] {new SecondaryPackageListFragment(), new SearchPackageFragment()}) {
            tab.replaceFragmentWithTag(screen, "tab");
            tab.getSupportFragmentManager().executePendingTransactions();
            tab.getSupportFragmentManager().popBackStackImmediate();
        }
        app.settle();
        // Two /getPackage requests, one per screen, show that both screens asked before being
        // left.
        assertEquals(2, app.server.requests.stream().filter(r -> r.path.contains("/getPackage")).count());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
