/*
 * Robolectric tests for the address step of the identity registration. toAddress continues from
 * toModifyName by accepting the prefilled name. The province, district and subdistrict spinners
 * are filled from server lookups, and each pick reloads the lists below it. For that reason select
 * first calls settle, which waits until no new request has arrived for 1.5 seconds. The tests
 * check the zip code that follows from the subdistrict, the required house number, and the address
 * JSON kept in PreferenceStore and passed on. They also check that the address is restored on
 * back, and what happens when the step is left mid-lookup or the server is closed.
 */
package com.zenlezo.myregis.register_identity;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.open;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static com.zenlezo.myregis.register_identity.RegisterIdentityFragmentTest.toModifyName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegisterIdentityModifyAddrFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** Checks the subscriber, registers and takes the name step as it is prefilled. */
    static MainTab toAddress(MainTab tab, AppRule app, String idCard, String phone) {
        // Taps Next on the name step with its prefilled values unchanged, then waits for the
        // address fragment.
        toModifyName(app, tab, idCard, phone);
        tab.findViewById(R.id.btn_next_modify_identity_customer).performClick();
        waitFor(() -> shown(tab) instanceof RegisterIdentityModifyAddrFragment);
        return tab;
    }

    /** Waits until the lookups have stopped (each pick reloads the lists below it). */
    static void settle(AppRule app) {
        // quiet[0] holds the last seen request count and quiet[1] the time it last changed; an
        // array is used because the lambda must update both. Each call therefore takes at least
        // 1.5 seconds, even when nothing is in flight.
        long[] quiet = {app.server.requests.size(), System.currentTimeMillis()};
        waitFor(() -> {
            if (app.server.requests.size() != quiet[0]) {
                quiet[0] = app.server.requests.size();
                quiet[1] = System.currentTimeMillis();
            }
            // Example: if requests arrive at 0 ms and 400 ms, the clock restarts at 400 and the
            // wait ends after about 1900 ms.
            return System.currentTimeMillis() - quiet[1] > 1500;
        });
    }

    /** Picks the row with this label. */
    private static void select(AppRule app, MainTab tab, int spinnerId, String label) {
        settle(app);
        Spinner spinner = tab.findViewById(spinnerId);
        // Row 0 is never picked. A label that is absent leaves the selection unchanged, and when a
        // label appears twice the last matching row wins.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
    }

    /** Collects (and prints) what the app throws on OkHttp's threads from now on. */
    public static List<Throwable> crashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler is process-wide and stays installed after the test. It receives
        // throws from any thread without its own handler, not only OkHttp's.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            e.printStackTrace();
        });
        return crashes;
    }

    private static String text(MainTab tab, int id) {
        return ((EditText) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void addressIsChosenFromTheLookupsAndKept() {
        MainTab tab = toAddress(open(app).get(), app, "1509900123453", "0861112222");
        // Each select settles first, so every list has been reloaded for the previous pick before
        // its rows are searched.
        select(app, tab, R.id.spinner_province_modify_identity_addr, "นนทบุรี");
        select(app, tab, R.id.spinner_district_modify_identity_addr, "เมืองนนทบุรี");
        select(app, tab, R.id.spinner_tumbol_modify_identity_addr, "ตลาดขวัญ");
        // The zip code is not picked: it is filled in after the subdistrict choice, so the test
        // waits for it to appear.
        waitFor(() -> text(tab, R.id.et_zipode_modify_identity_addr).equals("11000"));

        ShadowAlertDialog.reset();
        // No house number has been typed yet, so Next must stop on the incomplete-data message.
        tab.findViewById(R.id.ll_btn_next_modify_identity_addr).performClick();
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", AppRule.dialogMessage());
        ((EditText) tab.findViewById(R.id.et_house_number_modify_identity_addr)).setText("7 หมู่ 2");
        tab.findViewById(R.id.ll_btn_next_modify_identity_addr).performClick();
        waitFor(() -> shown(tab) instanceof RegisterModifyImagesFragment);
        // The default of an empty string is only used when nothing was saved, and then the
        // assertion below fails.
        String kept = new PreferenceStore(tab).getString("PREF_KEY_IDENTITY_ADDRESS", "");
        // The regex removes each of the three lookup keys together with its value and the
        // following comma, so only the fields the screen sets are compared. A key that comes last
        // in the object has no trailing comma and would not be removed.
        assertEquals("{\"district\":\"1201\",\"house_number\":\"7 หมู่ 2\",\"postal_code\":\"11000\",\"province\":\"นนทบุรี\",\"subdistrict\":\"120102\"}",
                kept.replaceAll("\"(address_type_lkp|country_code_lkp|primary_flag)\":[^,]*,", ""));
        // The saved JSON must also appear unchanged in the arguments of the images fragment.
        assertTrue(shown(tab).getArguments().getString("response_items").contains(kept));
    }

    @Test
    public void keptAddressComesBackAndChangingTheDistrictAsksForTheSubDistrictAgain() {
        MainTab tab = toAddress(open(app).get(), app, "3100500123458", "0898765432");
        // This subscriber's saved address is loaded on entry; its zip code shows that the prefill
        // has finished.
        waitFor(() -> text(tab, R.id.et_zipode_modify_identity_addr).equals("11120"));
        tab.findViewById(R.id.ll_btn_next_modify_identity_addr).performClick();
        waitFor(() -> shown(tab) instanceof RegisterModifyImagesFragment);
        // Going back must rebuild the address step with the kept subdistrict, zip code and house
        // number, all checked together in one wait because they fill in asynchronously.
        tab.findViewById(R.id.ll_back).performClick();
        waitFor(() -> shown(tab) instanceof RegisterIdentityModifyAddrFragment
                && "บางตลาด".equals(((Spinner) tab.findViewById(R.id.spinner_tumbol_modify_identity_addr)).getSelectedItem())
                && text(tab, R.id.et_zipode_modify_identity_addr).equals("11120"));
        assertEquals("99/1", text(tab, R.id.et_house_number_modify_identity_addr));

        select(app, tab, R.id.spinner_district_modify_identity_addr, "เมืองนนทบุรี");
        // A new district clears the subdistrict text, so Next must complain again even though the
        // house number is still filled.
        waitFor(() -> text(tab, R.id.et_tumbol_modify_identity_addr).isEmpty());
        ShadowAlertDialog.reset();
        tab.findViewById(R.id.ll_btn_next_modify_identity_addr).performClick();
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", AppRule.dialogMessage());
    }

    @Test
    public void leavingWhileTheDistrictsAreAskedForDoesNotCrashAndAFailedProvinceListIsReported() {
        List<Throwable> crashes = crashes();
        MainTab tab = toAddress(open(app).get(), app, "1509900123453", "0861112222");
        select(app, tab, R.id.spinner_province_modify_identity_addr, "นนทบุรี");
        // Idling the main looper lets the province pick's listener run and send getDistricts
        // before the step is left.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_btn_back_modify_identity_addr).performClick();
        // Running the pending transaction now removes the fragment while the district lookup is
        // still unanswered.
        tab.getSupportFragmentManager().executePendingTransactions();
        // settle here is AppRule's own method, not the one in this class.
        app.settle();
        // The last request is getDistricts, which shows that its answer arrived after the fragment
        // had gone; the crash list shows that this answer did not throw.
        assertTrue(app.server.requests.get(app.server.requests.size() - 1).path.endsWith("/getDistricts"));
        assertTrue(crashes.toString(), crashes.isEmpty());

        // With the server closed, the next tap reopens the address step. Its first lookup then
        // fails, and the failure dialog must name the server's host.
        app.server.close();
        ShadowAlertDialog.reset();
        tab.findViewById(R.id.btn_next_modify_identity_customer).performClick();
        waitFor(() -> AppRule.dialogMessage() != null);
        assertTrue(AppRule.dialogMessage(), AppRule.dialogMessage().contains("partnerapi.example"));
    }
}
