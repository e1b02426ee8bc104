package com.zenlezo.myregis.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.zenlezo.myregis.R;

public class SettingFragment_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        target.imageViewBackTitle = c_2.d(source, R.id.imageViewBackTitle, "field 'imageViewBackTitle'", ImageView.class);
        target.textViewTitle = c_2.d(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.imageViewRightTitle = c_2.d(source, R.id.imageViewRightTitle, "field 'imageViewRightTitle'", ImageView.class);
        target.tvName = c_2.d(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.imageProfile = c_2.d(source, R.id.imageProfile, "field 'imageProfile'", ImageView.class);

        // pin
        View view = c_2.c(source, R.id.tvPIN, "field 'tvPIN' and method 'changePIN'");
        target.tvPIN = c_2.b(view, R.id.tvPIN, "field 'tvPIN'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.changePIN();
            }
        });

        // call center
        view = c_2.c(source, R.id.tvCallCenter, "field 'tvCallCenter' and method 'callSupport'");
        target.tvCallCenter = c_2.b(view, R.id.tvCallCenter, "field 'tvCallCenter'", TextView.class);
        view.setOnClickListener(new b_2() {
                @Override
                public void a(View p0) {
                    target.callSupport();
                }
            });


        target.tvVersionName = c_2.d(source, R.id.tvVersion, "field 'tvVersionName'", TextView.class);

        // logout
        view = c_2.c(source, R.id.tv_logout, "field 'tvLogout' and method 'logout'");
        target.tvLogout = c_2.b(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);

        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.logout();
            }
        });

        view = c_2.c(source, R.id.tv_cat_shop, "field 'textViewCateShopLink' and method 'shopCatShopView'");
        target.textViewCateShopLink = c_2.b(view, R.id.tv_cat_shop, "field 'textViewCateShopLink'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.shopCatShopView();
            }
        });
    }
}
