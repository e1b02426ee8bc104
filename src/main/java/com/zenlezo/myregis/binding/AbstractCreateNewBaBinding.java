/*
 * Base binding holding a single TextView from its layout, handed in by the generated subclass and
 * exposed as a public final field for callers.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCreateNewBaBinding extends ViewDataBinding {

  @NonNull
  public final TextView textView;

  protected AbstractCreateNewBaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

}
