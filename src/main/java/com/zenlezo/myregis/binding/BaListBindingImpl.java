/*
 * Concrete binding for the list layout. A static table maps view IDs to slots, mapBindings fills
 * an array with those views, and the private constructor casts each slot into the superclass
 * fields. The layout has no binding expressions, so the dirty-flag methods only record and clear a
 * pending rebind.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlezo.myregis.R;

public class BaListBindingImpl extends AbstractBaListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 belong to the two tagged layout views, so IDs start at slot 2; with five
        // IDs the array needs the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.customline, 3);
        sViewsWithIds.put(R.id.ll_search_ba, 4);
        sViewsWithIds.put(R.id.et_billing_account_number, 5);
        sViewsWithIds.put(R.id.list, 6);
    }
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public BaListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BaListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, customline, fills divider; slot 5, et_billing_account_number, fills searchInput;
        // slot 6, list, fills recyclerList; slot 2, toolbar, fills bottomDivider.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clearing the tag removes the marker data binding used to find this view during mapping.
        this.scrollView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view; invalidateAll
        // comes last so the first rebind is requested only after every field is assigned.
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
