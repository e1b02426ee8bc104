/*
 * ButterKnife binding for ConfirmSelectedPackageFragment: the constructor looks up each view by id
 * in the inflated layout and assigns it to the matching fragment field. findRequiredViewAsType
 * fails if an id is absent or the view has another type. unbind is empty, so the fields keep their
 * views after unbinding.
 */
package com.zenlezo.myregis.search_package;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class ConfirmSelectedPackageFragment_ViewBinding implements Unbinder {
	public ConfirmSelectedPackageFragment_ViewBinding(ConfirmSelectedPackageFragment fragment, View view) {
		// The quoted text names the field, so a failed lookup reports which binding was missing.
		fragment.linearLayoutCenterAppBar = Utils.findRequiredViewAsType(view, R.id.center, "field 'linearLayoutCenterAppBar'", LinearLayout.class);
		fragment.linearLayoutNext = Utils.findRequiredViewAsType(view, R.id.next, "field 'linearLayoutNext'", LinearLayout.class);
		fragment.linearLayoutBack = Utils.findRequiredViewAsType(view, R.id.back, "field 'linearLayoutBack'", LinearLayout.class);
		fragment.textViewSelectedMainPackage = Utils.findRequiredViewAsType(view, R.id.tv_selected_main_package_summary_package, "field 'textViewSelectedMainPackage'", TextView.class);
		fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rcv_summary_package, "field 'recyclerView'", RecyclerView.class);
		fragment.progressBarLoader = Utils.findRequiredViewAsType(view, R.id.progress_loader, "field 'progressBarLoader'", ProgressBar.class);
	}

	@Override
	public void unbind() {
	}
}
