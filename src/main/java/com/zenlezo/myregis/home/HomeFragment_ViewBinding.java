/*
 * Connects HomeFragment's @BindView fields to views in the inflated home layout. The constructor
 * looks up each id in the given view and assigns the result to the matching field, and
 * ButterKnife.bind in HomeFragment.onCreateView creates it.
 */
package com.zenlezo.myregis.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;
import com.smarteist.autoimageslider.SliderView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is missing or the view has another type, naming the field in
     * the message, so a layout change surfaces at bind time.
     */
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        homeFragment.partnerImageView = Utils.findRequiredViewAsType(view, R.id.avatarImageViewProfile, "field 'partnerImageView'", ImageView.class);
        homeFragment.shopNameTextView = Utils.findRequiredViewAsType(view, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
        homeFragment.partnerNameTextView = Utils.findRequiredViewAsType(view, R.id.partnerNameTextView, "field 'partnerNameTextView'", TextView.class);
        homeFragment.imageAdsHomeSliderView = Utils.findRequiredViewAsType(view, R.id.imageAdsHomeSliderView, "field 'imageAdsHomeSliderView'", SliderView.class);
        homeFragment.gridView = Utils.findRequiredViewAsType(view, R.id.menuGridViewHome, "field 'gridView'", GridView.class);
        homeFragment.balanceLabelTextViewHome = Utils.findRequiredViewAsType(view, R.id.balanceLabelTextViewHome, "field 'balanceLabelTextViewHome'", TextView.class);
        homeFragment.refreshDateTexViewHome = Utils.findRequiredViewAsType(view, R.id.refreshDateTexViewHome, "field 'refreshDateTexViewHome'", TextView.class);
        homeFragment.balanceValueDateTextViewHome = Utils.findRequiredViewAsType(view, R.id.balanceValueDateTextViewHome, "field 'balanceValueDateTextViewHome'", TextView.class);
        homeFragment.balanceValueTextViewHome = Utils.findRequiredViewAsType(view, R.id.balanceValueTextViewHome, "field 'balanceValueTextViewHome'", TextView.class);
    }

    /**
     * Fields are not cleared here, so they keep referring to the last bound views.
     */
    @Override
    public void unbind() {
    }
}
