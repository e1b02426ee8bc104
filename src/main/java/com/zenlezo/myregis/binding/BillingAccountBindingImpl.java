/*
 * Concrete binding for the billing account layout. Fourteen view IDs map to slots 1 to 14,
 * mapBindings collects the views into a 15-slot array, and the private constructor passes them to
 * the superclass constructor in its parameter order. With no binding expressions, executeBindings
 * only clears the pending flag that invalidateAll sets.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlezo.myregis.R;

public class BillingAccountBindingImpl extends AbstractBillingAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root ScrollView takes slot 0, so the IDs fill slots 1 to 14; adding an ID means
        // taking slot 15 and raising the count given to mapBindings.
        sViewsWithIds.put(R.id.cl_billing_account_number, 1);
        sViewsWithIds.put(R.id.tv_label_full_name_billing_account_number, 2);
        sViewsWithIds.put(R.id.tv_full_name_billing_account_number, 3);
        sViewsWithIds.put(R.id.tv_label_billing_no_billing_account_number, 4);
        sViewsWithIds.put(R.id.tv_billing_no_billing_account_number, 5);
        sViewsWithIds.put(R.id.tv_label_billing_group_billing_account_number, 6);
        sViewsWithIds.put(R.id.tv_billing_group_billing_account_number, 7);
        sViewsWithIds.put(R.id.iv_expand_billing_account_number, 8);
        sViewsWithIds.put(R.id.ll_customer_address_billing_account_number, 9);
        sViewsWithIds.put(R.id.tv_label_customer_address_dispatcher_billing_account_number, 10);
        sViewsWithIds.put(R.id.tv_customer_address_dispatcher_billing_account_number, 11);
        sViewsWithIds.put(R.id.tv_label_customer_address_tax_billing_account_number, 12);
        sViewsWithIds.put(R.id.tv_customer_address_tax_billing_account_number, 13);
        sViewsWithIds.put(R.id.tv_select_billing_account, 14);
    }
    @NonNull
    private final ScrollView scrollView;
    /**
     * -1 marks every bit dirty until the first executeBindings; invalidateAll later sets just 1L.
     */
    private long mDirtyFlags = -1L;

    public BillingAccountBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BillingAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. After the container at
        // slot 1, the image view at 8 and the LinearLayout at 9, the text views go in slot order
        // 7, 5, 11, 13, 3, 6, 4, 10, 12, 2, 14, so tv_select_billing_account, slot 14, is the last
        // argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag used to find the root during mapping, so the view keeps no leftover
        // binding marker.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Each access to mDirtyFlags holds the lock on this binding, so this check never
        // interleaves with the writes in invalidateAll or executeBindings.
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
