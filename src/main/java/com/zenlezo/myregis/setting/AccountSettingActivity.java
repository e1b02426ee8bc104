/*
 * Shows the account-settings web page in a WebView below a title set from resources. onCreate
 * binds the views and takes the user id and token from the stored profile, or from the launching
 * intent's extras when no profile loads. It builds the page URL from them and passes it to
 * configureWebView, which enables scripts and storage and starts the load. AccountWebViewClient
 * keeps navigation inside the WebView, hides the progress bar when a page finishes and shows an
 * error title on load errors.
 */
package com.zenlezo.myregis.setting;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;

import java.lang.reflect.InvocationTargetException;

public class AccountSettingActivity extends androidx.appcompat.app.AppCompatActivity {

    private final String logTag = "myRegis: " + AccountSettingActivity.class.getSimpleName();

    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.next)
    LinearLayout next;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.webView)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_label_app_bar)
    TextView txtTitle;
    /**
     * Null when no stored profile loads, which switches the credential source to the intent
     * extras.
     */
    protected UserProfile userSession;

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Must follow setContentView so the bound fields refer to this layout's views; every field
        // use below relies on it.
        ButterKnife.bind(this);

        next.removeAllViews();
        txtTitle.setText(getString(R.string.label_account_setting));
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a scaled unit would
        // convert the size a second time.
        txtTitle.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_label_toolbar_size));
        txtTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        ViewUtils.applyFont(this, txtTitle);

        webview.setWebViewClient(new AccountSettingActivity.AccountWebViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // get user session
        userSession = new UserProfile().loadUser(this);
        String userId;
        String tokenKey;
        if (userSession != null) {
            userId = userSession.getUserId();
            tokenKey = userSession.getTokenKey();
        } else {
            userId = getIntent().getStringExtra("EXTRA_USER_ID");
            tokenKey = getIntent().getStringExtra("EXTRA_TOKEN_KEY");
        }

        // Strips the exact prefix "Bearer" plus two spaces so only the raw token goes into the
        // path, e.g. id 42 and token "Bearer  abc" end in /mobileview/42/abc. A prefix with a
        // single space is left unchanged. A null token from either source throws here.
        String url = "https://partner.portal.example/pms#/mobileview/" + userId+"/"+tokenKey.replace("Bearer  ","");
        configureWebView(webview, url);
    }

    public class AccountWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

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
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This callback also fires for failing sub-resources such as images, so one broken
            // resource replaces the title even when the page loads.
            txtTitle.setText("Error");

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView, String url) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);

        // probably obsolete
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                Log.e(logTag, "Enabling HTML5-Features");
                // All six setters share one try, so the first missing or failing method skips
                // every later one, and each failure is only logged.
                WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE).invoke(ws, Boolean.TRUE);
                WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE).invoke(ws, Boolean.TRUE);
                WebSettings.class.getMethod("setDatabasePath", String.class).invoke(ws, "/data/data/" + getPackageName() + "/databases/");
                // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB limit; invoke widens the boxed int
                // to the long parameter.
                WebSettings.class.getMethod("setAppCacheMaxSize", Long.TYPE).invoke(ws, 1024 * 1024 * 8);
                WebSettings.class.getMethod("setAppCachePath", String.class).invoke(ws, "/data/data/" + getPackageName() + "/cache/");
                WebSettings.class.getMethod("setAppCacheEnabled", Boolean.TYPE).invoke(ws, Boolean.TRUE);
                Log.i(logTag, "Enabled HTML5-Features");
            } catch (NoSuchMethodException e) {
                Log.e(logTag, "Reflection fail", e);
            } catch (InvocationTargetException e) {
                Log.e(logTag, "Reflection fail", e);
            } catch (IllegalAccessException e) {
                Log.e(logTag, "Reflection fail", e);
            }
        }

        webView.loadUrl(url);
        // Hidden as soon as the load is requested, without waiting for onPageFinished.
        progressBar.setVisibility(View.GONE);
    }

}
