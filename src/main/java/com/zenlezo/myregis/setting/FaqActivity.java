/*
 * Displays a FAQ page in a WebView beneath a title built in code. onCreate binds the views, adds a
 * TextView title to the center container, turns on JavaScript and automatic window opening, and
 * starts the load. FaqWebViewClient keeps all navigation inside the WebView and hides the progress
 * bar when a page finishes.
 */
package com.zenlezo.myregis.setting;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.ViewUtils;

public class FaqActivity extends AppCompatActivity {

    @BindView(R.id.center) LinearLayout center;
    @BindView(R.id.next) LinearLayout next;
    @BindView(R.id.back) LinearLayout back;
    @BindView(R.id.webView) WebView webview;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    /**
     * Not bound from the layout; it is created in onCreate and added to center, so it is null
     * before that point.
     */
    TextView titleView;

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        next.removeAllViews();

        titleView = new TextView(this);
        titleView.setText(getString(R.string.label_faq));
        titleView.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        titleView.setTextColor(getResources().getColor(R.color.colorPrimary));
        center.addView(titleView);
        ViewUtils.applyFont(this, titleView);

        webview.setWebViewClient(new FaqWebViewClient());
        final WebSettings wSettings = webview.getSettings();
        wSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.loadUrl("https://kb.support.example/display/PMSKB/Faq");
    }

    public class FaqWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads each clicked URL here and returns true, so navigation never hands off to an
            // external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The only place the bar is hidden, so it stays visible until the first page
            // completes.
            progressBar.setVisibility(View.GONE);
        }
    }

}
