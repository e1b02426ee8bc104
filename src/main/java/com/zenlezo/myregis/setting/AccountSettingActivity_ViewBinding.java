/*
 * Assigns AccountSettingActivity's view fields from a source view and routes clicks on back to
 * target.back(). Each lookup throws an error naming the field if the id is missing or the view has
 * the wrong type.
 */
package com.zenlezo.myregis.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
    /**
     * No references are kept, so there is nothing to release.
     */
    @Override
    @CallSuper
    public void unbind() {
    }

    public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
        target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_app_bar, "field 'txtTitle'", TextView.class);
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", LinearLayout.class);

        // method
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        // The debouncing listener ignores a tap that arrives before the main thread has handled
        // the previous one, so a double tap calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }
}
