/*
 * Fills the two title view fields of ReportOpenSimFragment by id from the inflated view when
 * ButterKnife.bind runs. findRequiredViewAsType throws if an id is absent or the view has another
 * type. unbind does nothing, so the fields keep their views.
 */
package com.zenlezo.myregis.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class ReportOpenSimFragment_ViewBinding implements Unbinder {
  public ReportOpenSimFragment_ViewBinding(ReportOpenSimFragment target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'titleTextView'", TextView.class);
    target.backTitleImageView = Utils.findRequiredViewAsType(source, R.id.imageViewBackTitle, "field 'backTitleImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
