/*
 * Binds the pager fragment's app bar, pager and tab strip into its fields, and wires the back
 * layout to goToHome through a debounced listener. Each lookup fails with the quoted description
 * if its id is missing.
 */
package com.zenlezo.myregis.topup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;
import com.google.android.material.tabs.TabLayout;

public class TopUpPagerFragment_ViewBinding implements Unbinder {
    public TopUpPagerFragment_ViewBinding(TopUpPagerFragment target, View view) {
        // Back
        View backView = Utils.findRequiredView(view, R.id.back, "field 'backLinearLayout' and method 'goToHome'");
        target.backLinearLayout = Utils.castView(backView, R.id.back, "field 'backLinearLayout'", LinearLayout.class);
        // This listener is later replaced when the fragment's initView sets its own click listener
        // on the same view.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToHome();
            }
        });

        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.tv_label_app_bar, "field 'titleTextView'", TextView.class);
        target.nextLinearLayout = Utils.findRequiredViewAsType(view, R.id.next, "field 'nextLinearLayout'", LinearLayout.class);
        // The pager and tab strip must be found here, because onViewCreated connects them.
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPagerTopUp, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayoutTopUp, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
    }
}
