/*
 * Supplies a two-page pager: position 0 gets a new ReportSummaryOpenSimFragment and every other
 * position a new ReportSummarySaleCompensationFragment. getPageTitle follows the same split,
 * returning one fixed title string for position 0 and another for the rest.
 */
package com.zenlezo.myregis.report;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ReportSummaryPagerAdapter extends FragmentPagerAdapter {

    public ReportSummaryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ReportSummaryOpenSimFragment();
        }

        return new ReportSummarySaleCompensationFragment();
    }

    @Override
    public int getCount() {
        // Only positions 0 and 1 exist, so the else branches serve position 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "\u0e22\u0e2d\u0e14\u0e40\u0e1b\u0e34\u0e14\u0e40\u0e1a\u0e2d\u0e23\u0e4c";
        }

        return "\u0e04\u0e48\u0e32\u0e15\u0e2d\u0e1a\u0e41\u0e17\u0e19\u0e23\u0e27\u0e21";
    }
}
