/*
 * Concrete binding for a layout holding a WebView. View IDs map to slots 2 and 3 of a 4-slot array
 * filled by mapBindings, and the private constructor passes those two views to
 * AbstractWebViewBinding. The layout has no binding expressions, so rebinding only clears the
 * dirty flag.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlezo.myregis.R;

public class CatShopMapBindingImpl extends AbstractWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are the tagged ScrollView and ConstraintLayout; toolbar and
        // wv_cat_shop_map take 2 and 3, which gives the count of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.wv_cat_shop_map, 3);
    }
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    private long mDirtyFlags = -1L;

    public CatShopMapBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CatShopMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the toolbar view, becomes placeholderView, and slot 3 becomes webView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then schedules the
        // first rebind through requestRebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply to the views, so marking the flags clean is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so none is set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change asks for a rebind.
        return false;
    }
}
