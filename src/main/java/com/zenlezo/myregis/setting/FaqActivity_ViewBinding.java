/*
 * Resolves FaqActivity's webview, progressBar, center and next fields from a root view and hooks
 * the back view's click to target.back(). titleView is not set here because the activity builds it
 * itself.
 */
package com.zenlezo.myregis.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class FaqActivity_ViewBinding implements Unbinder {
    /**
     * Empty, because no references are kept that would need clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
    }

    public FaqActivity_ViewBinding(FaqActivity target, View view) {
        target.webview = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webview'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.center = Utils.findRequiredViewAsType(view, R.id.center, "field 'center'", LinearLayout.class);
        target.next = Utils.findRequiredViewAsType(view, R.id.next, "field 'next'", LinearLayout.class);

        // method
        View backView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'back'");
        target.back = Utils.castView(backView, R.id.back, "field 'back'", LinearLayout.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }
}
