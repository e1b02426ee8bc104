/*
 * Abstract base for bindings that expose one ImageView: it keeps the view in a public final field
 * and passes the component, the root and the local field count on to ViewDataBinding.
 */
package com.zenlezo.myregis.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

abstract public class AdsImageBaseBinding extends ViewDataBinding {
    public final ImageView adsImageView;

    protected AdsImageBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView adsImageView) {
        super(bindingComponent, root, localFieldCount);
        this.adsImageView = adsImageView;
    }

}
