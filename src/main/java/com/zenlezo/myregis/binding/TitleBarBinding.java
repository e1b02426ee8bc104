/*
 * Binds a title-bar layout on a ConstraintLayout root with a back image, a title text and a right
 * image, and no variables or observable fields. The constructor maps the root and the three views
 * in one pass, hands the views to TitleBarBaseBinding, tags the root and marks everything dirty.
 * The dirty flags are the only state and are read and written under the instance lock:
 * invalidateAll sets them to 1 and requests a rebind, executeBindings only clears them, and
 * hasPendingBindings reports whether they are non-zero.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlezo.myregis.R;

public class TitleBarBinding extends TitleBarBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBackTitle, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        // Slots 1 to 3 plus the root in slot 0 give the count of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.imageViewRightTitle, 3);
    }

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4
                , sIncludes, sViewsWithIds));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go by position as back (1), right (3), title (2), so the parent's parameter
        // order, not the slot order, decides which slot feeds which argument.
        super(bindingComponent, root
                , 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then links the root to
        // this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so a rebind does no view work and only resets the flags.
        synchronized (this) {
            this.dirtyFlags = 0;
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
