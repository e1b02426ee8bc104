/*
 * Drives the promotion list and detail screens that MainTab opens from its relativeCompleted tab,
 * fed by app.server's article feed. The tests check the list contents, that opening an item
 * records a view on the server and shows the same date, and that the loading dialog from
 * MainTabTest.loading is gone when the fetch fails or finishes after the user has moved to another
 * tab.
 */
package com.zenlezo.myregis.promotion;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.loading;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static com.zenlezo.myregis.tab.MainTabTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.tab.MainTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheFeedATapRecordsTheViewAndOpensTheDetailAndBackReturns() {
        MainTab tab = start(app, null);
        tab.findViewById(R.id.relativeCompleted).performClick();
        // Waits for the view as well as the fragment, since the list is looked up from the view.
        waitFor(() -> shown(tab) instanceof PromotionFragment && shown(tab).getView() != null);
        RecyclerView list = shown(tab).getView().findViewById(R.id.recyclerViewPromotion);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // RecyclerView creates its rows only during layout, so it is measured and laid out to
        // 480x2400 before getChildAt is used; the height leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        assertEquals("ค่าคอมมิชชั่นพิเศษ", text(list.getChildAt(2), R.id.textViewTitlePromotion));

        // The list's date is kept to compare with the detail screen, so both must format the date
        // the same way.
        String date = text(list.getChildAt(1), R.id.textViewDatePromotion);
        list.getChildAt(1).performClick();
        // Opening item 1 must also raise article 12's view count on the server to one.
        waitFor(() -> shown(tab) instanceof PromotionItemFragment && app.server.articles.views(12) == 1);
        View detail = shown(tab).getView();
        assertEquals("รายเดือน 399", text(detail, R.id.textViewTitlePromotion));
        assertTrue(text(detail, R.id.textViewDetailPromotion).startsWith("โทรฟรีทุกเครือข่าย"));
        assertEquals(date, text(detail, R.id.textViewDatePromotion));

        // The detail's back arrow has to bring back the list fragment.
        detail.findViewById(R.id.imageViewBackTitle).performClick();
        waitFor(() -> shown(tab) instanceof PromotionFragment);
    }

    @Test
    public void aListThatCannotBeFetchedClosesTheLoadingDialog() {
        MainTab tab = start(app, null);
        // Closing the server before the tab is opened makes the list request fail.
        app.server.close();
        tab.findViewById(R.id.relativeCompleted).performClick();
        waitFor(() -> shown(tab) instanceof PromotionFragment && shown(tab).getView() != null);
        // Failure must still dismiss the loading dialog.
        waitFor(() -> !loading());
    }

    @Test
    public void aListThatArrivesAfterTheScreenIsLeftLeavesNoLoadingDialog() {
        MainTab tab = start(app, null);
        // Settling first means requests already in flight are done, so the count taken below only
        // grows from the SIM-status tab.
        app.settle();
        synchronized (app.server.inventory) {  // SIM status's lists hold the stand-in up, so the articles come after the screen is left
            int asked = app.server.requests.size();
            tab.findViewById(R.id.relativeInProcess).performClick();
            // Waits for the SIM-status request to reach the server, so the lock is already holding
            // it up.
            waitFor(() -> app.server.requests.size() > asked);
            tab.findViewById(R.id.relativeCompleted).performClick();
            waitFor(() -> shown(tab) instanceof PromotionFragment && shown(tab).getView() != null);
            // Leaving for Home while the article request is still pending.
            tab.findViewById(R.id.relativeHome).performClick();
            waitFor(() -> shown(tab) instanceof HomeFragment);
        }
        // After the lock is released the late requests finish; they must not leave a loading
        // dialog showing on Home.
        app.settle();
        waitFor(() -> !loading());
    }
}
