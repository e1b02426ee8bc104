/*
 * Wires MainTab's bound views and tab click handlers. The constructor looks up each view by id in
 * the given root and stores it in the matching MainTab field. It also attaches a debouncing click
 * listener to each of the four tab containers, and that listener calls the container's handler. It
 * runs when ButterKnife.bind is called in MainTab.onCreate, so the fields are set before initView
 * uses them.
 */
package com.zenlezo.myregis.tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class MainTab_ViewBinding implements Unbinder {
    public MainTab_ViewBinding(MainTab target, View source) {
        // Each findRequired call throws when the id is absent from source; the quoted text names
        // the field or method in that error.
        target.countInProgress = Utils.findRequiredViewAsType(source, R.id.countInProgress, "field 'countInProgress'", TextView.class);
        target.countComplete = Utils.findRequiredViewAsType(source, R.id.countComplete, "field 'countComplete'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
        View view;
        // relativeHome is both a field and a click target, so the view is found once, cast for the
        // field and given the listener; the other three containers only get listeners.
        view = Utils.findRequiredView(source, R.id.relativeHome, "field 'relativeHome' and method 'clickHome'");
        target.relativeHome = Utils.castView(view, R.id.relativeHome, "field 'relativeHome'", RelativeLayout.class);
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap runs clickHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHome();
            }
        });
        target.imageViewHomeMenu = Utils.findRequiredViewAsType(source, R.id.imageViewHomeMenu, "field 'imageViewHomeMenu'", ImageView.class);
        target.textViewHomeMenu = Utils.findRequiredViewAsType(source, R.id.textViewHomeMenu, "field 'textViewHomeMenu'", TextView.class);
        target.imageViewSimStatusMenu = Utils.findRequiredViewAsType(source, R.id.imageViewSimStatusMenu, "field 'imageViewSimStatusMenu'", ImageView.class);
        target.textViewSimStatusMenu = Utils.findRequiredViewAsType(source, R.id.textViewSimStatusMenu, "field 'textViewSimStatusMenu'", TextView.class);
        target.imageViewPromotionMenu = Utils.findRequiredViewAsType(source, R.id.imageViewPromotionMenu, "field 'imageViewPromotionMenu'", ImageView.class);
        target.textViewPromotionMenu = Utils.findRequiredViewAsType(source, R.id.textViewPromotionMenu, "field 'textViewPromotionMenu'", TextView.class);
        target.imageViewSettingMenu = Utils.findRequiredViewAsType(source, R.id.imageViewSettingMenu, "field 'imageViewSettingMenu'", ImageView.class);
        target.textViewSettingMenu = Utils.findRequiredViewAsType(source, R.id.textViewSettingMenu, "field 'textViewSettingMenu'", TextView.class);
        // Reuses the local view variable for each container that only needs a listener.
        view = Utils.findRequiredView(source, R.id.relativeInProcess, "method 'clickProcess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickProcess();
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeCompleted, "method 'clickCompleted'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCompleted();
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeSettings, "method 'clickSettings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettings();
            }
        });
    }

    /**
     * Empty: the fields and listeners set by the constructor stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
