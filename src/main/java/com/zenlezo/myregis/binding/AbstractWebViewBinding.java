/*
 * Base binding that exposes a WebView and a separate placeholder view as public final fields, both
 * supplied by the generated subclass from the inflated layout.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {

  @NonNull
  public final View placeholderView;

  @NonNull
  public final WebView webView;

  protected AbstractWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View placeholderView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.webView = webView;
  }

}
