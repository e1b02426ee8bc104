/*
 * Looks up each bound view of SecondaryPackageListFragment in the inflated layout and assigns it
 * to the matching field, failing with a message that names the field when a required view is
 * missing or of the wrong type. The back view also gets a click listener that calls target.back().
 * All lookups happen in the constructor, so the fragment's fields are ready as soon as it returns.
 */
package com.zenlezo.myregis.search_package;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class SecondaryPackageListFragment_ViewBinding implements Unbinder {
  public SecondaryPackageListFragment_ViewBinding(final SecondaryPackageListFragment target, View source) {

    target.linearLayoutCenterAppBar = Utils.findRequiredViewAsType(source, R.id.center, "field 'linearLayoutCenterAppBar'", LinearLayout.class);
    target.imageViewNext = Utils.findRequiredViewAsType(source, R.id.arrow_forward, "field 'imageViewNext'", ImageView.class);
    // The back view is looked up once and used for both the field and the click listener.
    View view = Utils.findRequiredView(source, R.id.back, "field 'linearLayoutBack' and method 'back'");
    target.linearLayoutBack = Utils.castView(view, R.id.back, "field 'linearLayoutBack'", LinearLayout.class);
    // The debouncing listener drops repeated clicks that arrive in quick succession, so back() is
    // not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_secondary_package, "field 'recyclerView'", RecyclerView.class);
    target.textViewNoPackage = Utils.findRequiredViewAsType(source, R.id.tv_no_package_secondary_package, "field 'textViewNoPackage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
