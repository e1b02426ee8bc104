/*
 * Tests the home fragment inside MainTab, which MainTabTest.open starts for a user. slides waits
 * until the article slider's adapter is set. tapHome taps the home tab and waits for a new
 * fragment instance. popups picks out shown dialogs that contain the ad image. Closing app.server
 * makes later requests fail, to check warnings and loading dialogs. PromotionPrefs keeps the popup
 * ids the user has ticked away, so they persist between screens.
 */
package com.zenlezo.myregis.home;

import static com.zenlezo.myregis.AppRule.waitFor;
import static com.zenlezo.myregis.tab.MainTabTest.loading;
import static com.zenlezo.myregis.tab.MainTabTest.open;
import static com.zenlezo.myregis.tab.MainTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.e.PromotionPrefs;
import com.zenlezo.myregis.promotion.PromotionFragment;
import com.zenlezo.myregis.promotion.PromotionItemFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The slider of the home screen shown, once its articles have arrived. */
    static ViewPager slides(MainTab tab) {
        // The ViewPager is the first child of imageAdsHomeSliderView. Its adapter is only set once
        // the articles have arrived.
        waitFor(() -> shown(tab) instanceof HomeFragment && shown(tab).getView() != null
                && ((ViewPager) ((ViewGroup) shown(tab).getView().findViewById(R.id.imageAdsHomeSliderView)).getChildAt(0)).getAdapter() != null);
        return (ViewPager) ((ViewGroup) shown(tab).getView().findViewById(R.id.imageAdsHomeSliderView)).getChildAt(0);
    }

    /** Taps the home tab and waits for the new home screen's slides. */
    private static void tapHome(MainTab tab) {
        Object before = shown(tab);
        tab.findViewById(R.id.relativeHome).performClick();
        // Comparing with the earlier instance makes sure a new home fragment has replaced the old
        // one, not just the one already shown.
        waitFor(() -> shown(tab) != before);
        slides(tab);
    }

    private static List<Dialog> popups() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.imageViewDialogAds) != null).collect(Collectors.toList());
    }

    @Test
    public void homeShowsTheShopTheBalanceInBuddhistYearsAndSlidesThatOpenTheirArticle() {
        MainTab tab = open(app, "shop01", null).get();
        View home = shown(tab).getView();
        assertEquals("ร้านมือถือดีดี", text(home, R.id.shopNameTextView));
        assertEquals("0812345678 (S01)", text(home, R.id.partnerNameTextView));
        // The balance arrives after the screen opens, so it is polled and not read straight away.
        waitFor(() -> text(home, R.id.balanceValueTextViewHome).equals("+5,000 บาท"));
        Calendar today = Calendar.getInstance();
        // The date is day and month padded to two digits, and the year is the Gregorian year plus
        // 543.
        assertEquals(String.format("%02d/%02d/%d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR) + 543),
                text(home, R.id.balanceValueDateTextViewHome));

        ViewPager slider = slides(tab);
        assertEquals(2, slider.getAdapter().getCount());
        slider.getChildAt(0).findViewById(R.id.adsImageViewHome).performClick();
        waitFor(() -> shown(tab) instanceof PromotionItemFragment);
        assertEquals("ซิมเติมเงิน 150 บาท", text(shown(tab).getView(), R.id.textViewTitlePromotion));
    }

    @Test
    public void popupShowsOncePerStatusItsBoxStoresTheIdAndItsImageOpensTheArticle() {
        ActivityController<MainTab> controller = open(app, "shop01", null);
        MainTab tab = controller.get();
        slides(tab);
        // One popup comes with the first home screen. Tapping home again in the same session adds
        // none.
        assertEquals(1, popups().size());
        tapHome(tab);
        assertEquals(1, popups().size());

        // After a pause and resume, home shows the popup again as a second dialog.
        controller.pause().resume();
        tapHome(tab);
        assertEquals(2, popups().size());
        Dialog popup = popups().get(1);
        popup.findViewById(R.id.checkboxDismissAdsHome).performClick();
        // Ticking the box stores popup id 12 in PromotionPrefs, so shouldShowPromotion(12) becomes
        // false.
        assertFalse(new PromotionPrefs(tab).shouldShowPromotion(12));
        popup.findViewById(R.id.imageViewDialogAds).performClick();
        waitFor(() -> shown(tab) instanceof PromotionItemFragment);
        assertEquals("รายเดือน 399", text(shown(tab).getView(), R.id.textViewTitlePromotion));
        assertTrue(text(shown(tab).getView(), R.id.textViewDetailPromotion).startsWith("โทรฟรี"));
        // Tapping the popup's image opens its article and closes the popup.
        assertFalse(popup.isShowing());

        controller.pause().resume();
        tapHome(tab);
        // With id 12 stored, the next pause, resume and home tap add no third popup.
        assertEquals(2, popups().size());
    }

    @Test
    public void aSlideThatCannotBeFetchedShowsTheWarning() {
        MainTab tab = open(app, "shop01", null).get();
        ViewPager slider = slides(tab);
        // After the server is closed, the article request for the slide fails and the warning
        // alert is shown.
        app.server.close();
        ShadowAlertDialog.reset();
        slider.getChildAt(0).findViewById(R.id.adsImageViewHome).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ไม่สามารถแสดงได้ กรุณาลองใหม่", AppRule.dialogMessage());
    }

    @Test
    public void staffSeeNoBalance() {
        MainTab tab = open(app, "staff01", null).get();
        slides(tab);
        assertEquals("สมหญิง รักงาน", text(shown(tab).getView(), R.id.shopNameTextView));
        assertEquals("-", text(shown(tab).getView(), R.id.balanceValueTextViewHome));
        // For staff no partnerMast request is sent, which is why the balance shows "-".
        assertFalse(app.server.requests.stream().anyMatch(r -> r.path.contains("partnerMast")));
    }

    @Test
    public void staffWithoutPictureSeeHomeAndAFailedSlideRequestClosesTheLoadingDialog() {
        JsonObject user = app.signIn("staff01");
        // The stored user loses empPhotoBase64. open with a null user then relies on this stored
        // user.
        user.remove("empPhotoBase64");
        new PreferenceStore(RuntimeEnvironment.getApplication()).putPreference("user", user.toString());
        MainTab tab = open(app, null, null).get();
        Object before = shown(tab);
        app.server.close();
        tab.findViewById(R.id.relativeHome).performClick();
        waitFor(() -> shown(tab) != before && shown(tab).getView() != null);
        // Even though the slide request fails on the closed server, the loading dialog must still
        // close.
        waitFor(() -> !loading());
    }

    @Test
    public void answersThatArriveAfterHomeIsLeftShowNoPopup() {
        app.signIn("shop03");  // no partner record: the balance answer is an error
        MainTab tab;
        synchronized (app.server.inventory) {  // the tab badges' counts hold the stand-in up, so home's answers come after it is left
            tab = Robolectric.buildActivity(MainTab.class).setup().get();
            tab.findViewById(R.id.relativeCompleted).performClick();
            waitFor(() -> shown(tab) instanceof PromotionFragment);
        }
        // settle() lets the held-back home answers arrive after home has been left. None of them
        // may leave a popup showing.
        app.settle();
        assertTrue(popups().stream().noneMatch(Dialog::isShowing));
    }
}
