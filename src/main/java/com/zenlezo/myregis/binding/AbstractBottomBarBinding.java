/*
 * Base binding that keeps one reference, the nested buttonBar binding, which its subclass passes
 * in along with the root view.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractBottomBarBinding extends ViewDataBinding {

  @NonNull
  public final TitleBarBaseBinding buttonBar;

  /**
   * The first three arguments go straight to ViewDataBinding, which sizes its observable-field
   * listeners from _localFieldCount.
   */
  protected AbstractBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOne, Button btnTwo, Button btnThree, EditText etInput, View viewExtra,
      TitleBarBaseBinding buttonBar, TextView tvExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
  }

}
