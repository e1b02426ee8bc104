/*
 * Assigns SettingFragment's bound views from the inflated layout and connects four of them to
 * click handlers: tvPIN to changePIN, tvCallCenter to callSupport, tv_logout to logout and
 * tv_cat_shop to shopCatShopView. Each id is looked up once, and the same view serves as both the
 * field and the listener's owner. A missing id or a wrong view type throws an error naming the
 * field and the method.
 */
package com.zenlezo.myregis.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Releases nothing, so the target's fields keep their views after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        target.imageViewBackTitle = Utils.findRequiredViewAsType(source, R.id.imageViewBackTitle, "field 'imageViewBackTitle'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.imageViewRightTitle = Utils.findRequiredViewAsType(source, R.id.imageViewRightTitle, "field 'imageViewRightTitle'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", ImageView.class);

        // pin
        View view = Utils.findRequiredView(source, R.id.tvPIN, "field 'tvPIN' and method 'changePIN'");
        target.tvPIN = Utils.castView(view, R.id.tvPIN, "field 'tvPIN'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePIN();
            }
        });

        // call center
        view = Utils.findRequiredView(source, R.id.tvCallCenter, "field 'tvCallCenter' and method 'callSupport'");
        target.tvCallCenter = Utils.castView(view, R.id.tvCallCenter, "field 'tvCallCenter'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.callSupport();
                }
            });


        // tvVersion has no click handler, so it is fetched directly as a TextView.
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersionName'", TextView.class);

        // logout
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'logout'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);

        // A click only opens the confirm dialog; clearing the state waits for its positive button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });

        // Each of these lookups is independent, so their order does not change which handler a
        // view gets.
        view = Utils.findRequiredView(source, R.id.tv_cat_shop, "field 'textViewCateShopLink' and method 'shopCatShopView'");
        target.textViewCateShopLink = Utils.castView(view, R.id.tv_cat_shop, "field 'textViewCateShopLink'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shopCatShopView();
            }
        });
    }
}
