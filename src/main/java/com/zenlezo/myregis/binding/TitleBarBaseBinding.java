/*
 * Abstract base for title-bar bindings built from two image views and a text view. Its constructor
 * forwards the component, the root and the local field count to ViewDataBinding.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class TitleBarBaseBinding extends ViewDataBinding {
    protected TitleBarBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageViewBackTitle, ImageView imageViewRightTitle, TextView textViewTitle) {
        super(bindingComponent, root, localFieldCount);
    }
}
