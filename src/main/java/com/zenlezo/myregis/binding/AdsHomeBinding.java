/*
 * Binds a layout whose root is a RelativeLayout holding one ImageView, with no variables and no
 * observable fields. The public constructor walks the root once through mapBindings, hands the
 * image view to AdsImageBaseBinding, tags the root and marks everything dirty. The dirty flags are
 * the only state and are read and written under the instance lock: invalidateAll sets them and
 * requests a rebind, executeBindings clears them, and hasPendingBindings reports whether they are
 * non-zero.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlezo.myregis.R;

public class AdsHomeBinding extends AdsImageBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with 1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image view takes slot 1 and the root takes slot 0, so mapBindings is asked for 2
        // slots.
        sViewsWithIds.put(R.id.adsImageViewHome, 1);
    }

    public AdsHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2
                , sIncludes, sViewsWithIds));
    }

    private AdsHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , 0
                , (ImageView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, after the view was read out of
        // bindings[0]; setRootTag then links the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from expressions, so a rebind only resets the flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so none is set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change asks for a rebind.
        return false;
    }
}
