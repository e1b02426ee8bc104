package com.zenlezo.myregis.tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.zenlezo.myregis.R;

/**
 * Wires MainTab's fields to views in the given source view and attaches the four tab click
 * listeners.
 */
public class MainTab_ViewBinding implements Unbinder {
    public MainTab_ViewBinding(MainTab target, View source) {
        target.countInProgress = c_2.d(source, R.id.countInProgress, "field 'countInProgress'", TextView.class);
        target.countComplete = c_2.d(source, R.id.countComplete, "field 'countComplete'", TextView.class);
        target.frameLayout = c_2.d(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
        View view;
        // relativeHome is the only tab container kept as a field. The other three are looked up
        // only to attach their listeners.
        view = c_2.c(source, R.id.relativeHome, "field 'relativeHome' and method 'clickHome'");
        target.relativeHome = c_2.b(view, R.id.relativeHome, "field 'relativeHome'", RelativeLayout.class);
        // Each listener calls the matching MainTab click method. The tab id passed there to
        // updateTabColors must match the container id used here.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickHome();
            }
        });
        target.imageViewHomeMenu = c_2.d(source, R.id.imageViewHomeMenu, "field 'imageViewHomeMenu'", ImageView.class);
        target.textViewHomeMenu = c_2.d(source, R.id.textViewHomeMenu, "field 'textViewHomeMenu'", TextView.class);
        target.imageViewSimStatusMenu = c_2.d(source, R.id.imageViewSimStatusMenu, "field 'imageViewSimStatusMenu'", ImageView.class);
        target.textViewSimStatusMenu = c_2.d(source, R.id.textViewSimStatusMenu, "field 'textViewSimStatusMenu'", TextView.class);
        target.imageViewPromotionMenu = c_2.d(source, R.id.imageViewPromotionMenu, "field 'imageViewPromotionMenu'", ImageView.class);
        target.textViewPromotionMenu = c_2.d(source, R.id.textViewPromotionMenu, "field 'textViewPromotionMenu'", TextView.class);
        target.imageViewSettingMenu = c_2.d(source, R.id.imageViewSettingMenu, "field 'imageViewSettingMenu'", ImageView.class);
        target.textViewSettingMenu = c_2.d(source, R.id.textViewSettingMenu, "field 'textViewSettingMenu'", TextView.class);
        view = c_2.c(source, R.id.relativeInProcess, "method 'clickProcess'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickProcess();
            }
        });
        view = c_2.c(source, R.id.relativeCompleted, "method 'clickCompleted'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickCompleted();
            }
        });
        view = c_2.c(source, R.id.relativeSettings, "method 'clickSettings'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickSettings();
            }
        });
    }

    /**
     * Does nothing, so the fields and listeners set in the constructor stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
