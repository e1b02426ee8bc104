/*
 * Abstract base for bindings of a layout with a title view, a TabLayout and a ViewPager. Its
 * constructor forwards the component, the root and the local field count to ViewDataBinding.
 */
package com.zenlezo.myregis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

abstract public class TabPagerBaseBinding extends ViewDataBinding {

    protected TabPagerBaseBinding(Object bindingComponent, View root, int localFieldCount, View titleTopUp, TabLayout tabLayoutTopUp, ViewPager viewPagerTopUp) {
        super(bindingComponent, root, localFieldCount);
    }
}
