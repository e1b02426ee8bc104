package com.zenlezo.myregis.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.zenlezo.myregis.R;

public class FaqActivity_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    public FaqActivity_ViewBinding(FaqActivity target, View view) {
        target.webview = c_2.d(view, R.id.webView, "field 'webview'", WebView.class);
        target.progressBar = c_2.d(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.center = c_2.d(view, R.id.center, "field 'center'", LinearLayout.class);
        target.next = c_2.d(view, R.id.next, "field 'next'", LinearLayout.class);

        // method
        View view2 = c_2.c(view, R.id.back, "field 'back' and method 'back'");
        target.back = c_2.b(view2, R.id.back, "field 'back'", LinearLayout.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.back();
            }
        });
    }
}
