/*
 * ButterKnife.bind finds this class by its name and runs the constructor to fill
 * PromotionFragment's two header fields; findRequiredViewAsType throws when a view is missing or
 * has another type.
 */
package com.zenlezo.myregis.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class PromotionFragment_ViewBinding implements Unbinder {
	public PromotionFragment_ViewBinding(PromotionFragment target, View view) {
		target.backImage = Utils.findRequiredViewAsType(view, R.id.imageViewBackTitle, "field 'backImage'", ImageView.class);
		target.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
