package com.zenlezo.myregis.tab;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

/**
 * Binds the two layouts and routes their clicks to prepaid() and postpaid(). Both ids are looked
 * up as required views, so binding fails if a layout lacks either one.
 */
public class SelectionFragment_ViewBinding implements Unbinder {
    public SelectionFragment_ViewBinding(SelectionFragment target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.layoutPrepaid, "field 'layoutPrepaid' and method 'prepaid'");
        target.layoutPrepaid = Utils.castView(view2, R.id.layoutPrepaid, "field 'layoutPrepaid'", LinearLayout.class);
        // DebouncingOnClickListener ignores a second click posted in the same frame, so a double
        // tap calls prepaid() once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.prepaid();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.layoutPostpaid, "field 'layoutPostpaid' and method 'postpaid'");
        target.layoutPostpaid = Utils.castView(view3, R.id.layoutPostpaid, "field 'layoutPostpaid'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.postpaid();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
