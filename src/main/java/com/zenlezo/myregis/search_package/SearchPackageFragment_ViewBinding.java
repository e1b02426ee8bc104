/*
 * ButterKnife binding for SearchPackageFragment: the constructor assigns every view field from the
 * inflated layout by id. It then attaches click listeners to the back and next views that call the
 * fragment's back() and next(). Each lookup fails with a message naming the field or method if its
 * id is missing. unbind does nothing, so neither the fields nor the listeners are cleared.
 */
package com.zenlezo.myregis.search_package;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class SearchPackageFragment_ViewBinding implements Unbinder {
	public SearchPackageFragment_ViewBinding(SearchPackageFragment fragment, View view) {
		// mRecyclerView is public in the fragment, but it is set here the same way as the
		// package-private fields.
		fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		fragment.step1 = Utils.findRequiredViewAsType(view, R.id.step1, "field 'step1'", TextView.class);
		fragment.step2 = Utils.findRequiredViewAsType(view, R.id.step2, "field 'step2'", TextView.class);
		fragment.step3 = Utils.findRequiredViewAsType(view, R.id.step3, "field 'step3'", TextView.class);
		fragment.step4 = Utils.findRequiredViewAsType(view, R.id.step4, "field 'step4'", TextView.class);
		fragment.tvStep1 = Utils.findRequiredViewAsType(view, R.id.tvStep1, "field 'tvStep1'", TextView.class);
		fragment.tvStep2 = Utils.findRequiredViewAsType(view, R.id.tvStep2, "field 'tvStep2'", TextView.class);
		fragment.tvStep3 = Utils.findRequiredViewAsType(view, R.id.tvStep3, "field 'tvStep3'", TextView.class);
		fragment.tvStep4 = Utils.findRequiredViewAsType(view, R.id.tvStep4, "field 'tvStep4'", TextView.class);
		fragment.center = Utils.findRequiredViewAsType(view, R.id.center, "field 'center'", LinearLayout.class);
		fragment.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'", EditText.class);
		// These lookups, not the @OnClick annotations, are what tie R.id.back to back()
		// and R.id.next to next().
		View backView = Utils.findRequiredView(view, R.id.back, "method 'back'");
		// DebouncingOnClickListener ignores a click that follows another too closely, so a quick
		// double tap calls back() once.
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.back();
			}
		});
		View nextView = Utils.findRequiredView(view, R.id.next, "method 'next'");
		// Each listener holds the fragment reference from the constructor, so the next view keeps
		// that fragment reachable for as long as the listener stays attached.
		nextView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				fragment.next();
			}
		});
	}

	@Override
	public void unbind() {
	}
}
