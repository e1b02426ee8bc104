/*
 * Binds two clickable layouts of a SelectionFragment. The constructor finds each required view,
 * stores it in the target's field as a LinearLayout, and routes its clicks to the target's prepaid
 * or postpaid method.
 */
package com.zenlezo.myregis.tab;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class SelectionFragment_ViewBinding implements Unbinder {
    public SelectionFragment_ViewBinding(SelectionFragment target, View view) {
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so both layouts must exist there.
        View prepaidView = Utils.findRequiredView(view, R.id.layoutPrepaid, "field 'layoutPrepaid' and method 'prepaid'");
        target.layoutPrepaid = Utils.castView(prepaidView, R.id.layoutPrepaid, "field 'layoutPrepaid'", LinearLayout.class);
        // The debouncing listener collapses a burst of rapid taps into a single call on the
        // target.
        prepaidView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.prepaid();
            }
        });
        View postpaidView = Utils.findRequiredView(view, R.id.layoutPostpaid, "field 'layoutPostpaid' and method 'postpaid'");
        target.layoutPostpaid = Utils.castView(postpaidView, R.id.layoutPostpaid, "field 'layoutPostpaid'", LinearLayout.class);
        postpaidView.setOnClickListener(new DebouncingOnClickListener() {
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
