/*
 * Binds a layout on a ConstraintLayout root that holds a title view, a ViewPager and a TabLayout,
 * with no variables or observable fields. The constructor maps the root and the three views in one
 * pass, hands them to TabPagerBaseBinding, tags the root and marks the binding dirty. The dirty
 * flags are the only state and are kept under the instance lock: invalidateAll sets them and
 * requests a rebind, executeBindings clears them, and hasPendingBindings reports whether they are
 * non-zero.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenlezo.myregis.R;
import com.google.android.material.tabs.TabLayout;

public class TopUpBinding extends TabPagerBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;


    static {
        sViewsWithIds = new SparseIntArray();
        // No included layouts are declared, so includeTitle in slot 1 is handed on as a plain View
        // and not as a nested binding.
        sViewsWithIds.put(R.id.includeTitle, 1);
        sViewsWithIds.put(R.id.viewPagerTopUp, 2);
        sViewsWithIds.put(R.id.tabLayoutTopUp, 3);
    }

    public TopUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4
                , sIncludes, sViewsWithIds));
    }

    private TopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go by position as title (1), tab layout (3), pager (2), following the parent's
        // parameter order rather than the slot order.
        super(bindingComponent, root
                , 0
                , (View) bindings[1]
                , (TabLayout) bindings[3]
                , (ViewPager) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried for mapBindings; setRootTag then links the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from expressions, so a rebind only resets the flags.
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
