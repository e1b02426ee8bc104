/*
 * Shows a remote web page inside the fragment's WebView, under an app bar with a fixed title, a
 * hidden next button and a back button. onCreateView inflates and binds the layout, makes sure the
 * shared DialogManager exists, then passes the binding to setupWebView. setupWebView shows the
 * loading dialog, sets up the app bar, enables JavaScript, file access and several storage
 * settings, then starts the load. The WebView stays invisible until the chrome client reports
 * progress 100; then it becomes visible and the dialog is dismissed.
 */
package com.zenlezo.myregis.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.binding.AbstractWebViewBinding;
import com.zenlezo.myregis.utils.DialogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class CatShopMapFragment  extends Fragment {

    private final String logTag = "myRegis: ".concat(CatShopMapFragment.class.getSimpleName());
    /**
     * Loading dialog shared by setupWebView and its progress callback. It is made lazily in
     * onCreateView or onResume, whichever runs first.
     */
    private DialogManager loader;

    /**
     * Back-button handler. The View parameter is unused; it exists only so the method fits
     * View.OnClickListener as a method reference.
     */
    private void goBack(View view){
        // Throws NullPointerException if getActivity() is null, instead of ignoring the tap.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Created only when missing, so this and onCreateView share one DialogManager whichever runs first.
        if (loader == null){
            loader = new DialogManager(getContext());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(Context context, AbstractWebViewBinding binding){
        // loader must already exist here; onCreateView creates it before calling this method.
        loader.showLoadingDialog();
        ((TextView) binding.placeholderView.findViewById(R.id.tv_label_app_bar)).setText("Demo Store");
        // INVISIBLE rather than GONE, so the button keeps its space in the app bar layout.
        binding.placeholderView.findViewById(R.id.next).setVisibility(View.INVISIBLE);
        binding.placeholderView.findViewById(R.id.back).setOnClickListener(this::goBack);

        WebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        // These settings are looked up at runtime because not every WebView version has them
        try {
            Log.i(logTag, "Enabling HTML5-Features");
            String appCachePath = context.getFilesDir().getPath();

            // Each lookup throws NoSuchMethodException when the method is absent. That jumps to
            // the catch and skips every later setting, so this order decides which settings still
            // apply.
            Method setDomStorageEnabled = WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE);
            setDomStorageEnabled.invoke(settings, Boolean.TRUE);

            Method setDatabaseEnabled = WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE);
            setDatabaseEnabled.invoke(settings, Boolean.TRUE);

            Method setDatabasePath = WebSettings.class.getMethod("setDatabasePath", String.class);
            setDatabasePath.invoke(settings, appCachePath + getActivity().getPackageName() + "/databases/");

            Method setAppCacheMaxSize = WebSettings.class.getMethod("setAppCacheMaxSize", Long.TYPE);
            // 1024*1024*8 = 8,388,608 bytes. Method.invoke unboxes the Integer and widens it to
            // the long parameter.
            setAppCacheMaxSize.invoke(settings, 1024*1024*8);

            Method setAppCachePath = WebSettings.class.getMethod("setAppCachePath", String.class);
            setAppCachePath.invoke(settings, appCachePath + getActivity().getPackageName() + "/cache/");

            Method setAppCacheEnabled = WebSettings.class.getMethod("setAppCacheEnabled", Boolean.TYPE);
            setAppCacheEnabled.invoke(settings, Boolean.TRUE);

            Log.i(logTag, "Enabled HTML5-Features");

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // The failure is only logged. The page still loads, with whatever settings were
            // applied before the failing step.
            Log.e(logTag, "Reflection fail", e);
        }
        // Remote debugging is turned on only when the app's own manifest flag marks it debuggable.
        // The call is static, so it applies to every WebView in the process.
        if ( (0 != (Objects.requireNonNull(getActivity()).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Kept hidden until progress reaches 100, so the user sees the loading dialog instead of a
        // half-drawn page.
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl("https://partner.example/pms/#/locationRegion");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the exact value 100 reveals the page and dismisses the dialog. If progress
                // never reaches 100, the dialog stays up.
                if(newProgress == 100) {
                    webView.setVisibility(View.VISIBLE);
                    loader.dismissDialog();
                }
            }
        });
    }

    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View  view = inflater.inflate(R.layout.fragment_cat_shop_map_with_web_view, container, false);
        AbstractWebViewBinding binding = androidx.databinding.DataBindingUtil.bind(view);

        // Same lazy creation as in onResume, so setupWebView always finds a loader.
        if (loader == null){
            loader = new DialogManager(getContext());
        }

        // Throws before any WebView setup if getContext() is null.
        setupWebView(Objects.requireNonNull(getContext()), binding);
        return view;
    }
}
