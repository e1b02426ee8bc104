/*
 * Base binding for a screen with a search EditText, a RecyclerView and two divider views. A
 * generated subclass locates the views in the inflated layout and hands them to the constructor,
 * which stores them in public final fields for callers.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractBaListBinding extends ViewDataBinding {

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observable-field listeners
   * from it.
   */
  protected AbstractBaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, EditText searchInput, RecyclerView recyclerList, LinearLayout llSearchBa,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.searchInput = searchInput;
    this.recyclerList = recyclerList;
    this.bottomDivider = bottomDivider;
  }

}
