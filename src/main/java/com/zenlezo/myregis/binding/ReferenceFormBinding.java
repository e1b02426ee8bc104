/*
 * Binds a form layout on a ConstraintLayout root that holds a description text, an EditText, back,
 * skip and next buttons, a line view and an included title-bar layout with its own nested binding.
 * The constructor maps all eight slots in one pass, passes them to AbstractBottomBarBinding by
 * position and registers the nested binding as a child. Dirty state is shared with that child:
 * invalidateAll, executeBindings and hasPendingBindings each act on this object's flags and then
 * on the child's. A change in the child, local field 0, sets bit 1 and requests a rebind.
 */
package com.zenlezo.myregis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlezo.myregis.R;

public class ReferenceFormBinding extends AbstractBottomBarBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(8);
        // Slot 2 is filled by inflating layout_title inside the root at slot 0. The array size 8
        // must match the count given to mapBindings.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{2}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 3 to 7 come from view ids. Slot 2 is left out here because the include fills
        // it, and slot 0 is the root.
        sViewsWithIds.put(R.id.inc_custom_line, 1);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.et_emp_ref, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.btn_skip, 6);
        sViewsWithIds.put(R.id.btn_next, 7);
    }

    public ReferenceFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    private ReferenceFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves index 0, which onFieldChange checks. The views go by
        // position as back (5), next (7), skip (6), then 4, 1, 2 and 3. Swapping two slots of the
        // same type would still compile but would wire the wrong view.
        super(bindingComponent, root, 1
                , (Button) bindings[5]
                , (Button) bindings[7]
                , (Button) bindings[6]
                , (EditText) bindings[4]
                , (View) bindings[1]
                , (TitleBarBaseBinding) bindings[2]
                , (TextView) bindings[3]
        );
        // buttonBar must already be set by the super call, because invalidateAll below calls it.
        this.setContainedBinding(buttonBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work right away, so the title bar is updated in the
        // same pass as this layout.
        ViewDataBinding.executeBindingsOn(this.buttonBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        return this.buttonBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is a separate bit from the child's bit 1. For example, invalidateAll
            // followed by a child change gives 2 | 1 = 3, and executeBindings resets it to 0.
            this.dirtyFlags = 2;
        }
        // The child is invalidated before the rebind request, so its flags are already set when
        // executeBindings reaches it.
        this.buttonBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so none is set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // The one local field is the included title bar, buttonBar: a change sets its bit, value 1.
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            // Returning true tells ViewDataBinding to schedule a rebind.
            return true;
        }
        return false;
    }
}
