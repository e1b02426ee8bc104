package com.zenlezo.myregis.topup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlezo.myregis.topup.history.TopUpHistoryFragment;

/**
 * View pager adapter for top up operations. It has 2 tabs: top up and history.
 */
public class TopUpPagerAdapter extends FragmentPagerAdapter {
    /**
     * Constructor with argument.
     *
     * @param fm       a FragmentManager.
     * @param behavior the adapter behavior.
     */
    public TopUpPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        // Must match getItem and getPageTitle. Position 0 is top up, and every other position is
        // history.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "เติมเงิน" : "ประวัติการเติมเงิน";
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment instance on each call.
        return position == 0 ? new TopUpFragment() : new TopUpHistoryFragment();
    }
}
