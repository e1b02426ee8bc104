package com.zenlezo.myregis.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.zenlezo.myregis.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
        target.webview = c_2.d(source, R.id.webView, "field 'webview'", WebView.class);
        target.progressBar = c_2.d(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtTitle = c_2.d(source, R.id.tv_label_app_bar, "field 'txtTitle'", TextView.class);
        target.center = c_2.d(source, R.id.center, "field 'center'", LinearLayout.class);
        target.next = c_2.d(source, R.id.next, "field 'next'", LinearLayout.class);

        // method
        View view = c_2.c(source, R.id.back, "field 'back' and method 'back'");
        target.back = c_2.b(view, R.id.back, "field 'back'", LinearLayout.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.back();
            }
        });
    }
}
