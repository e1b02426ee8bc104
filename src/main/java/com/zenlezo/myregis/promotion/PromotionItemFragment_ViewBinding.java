/*
 * ButterKnife.bind in PromotionItemFragment finds this class by name and runs its constructor,
 * which fills the six bound fields by id. findRequiredViewAsType throws if any id is absent from
 * the inflated fragment_promotion_item layout or points to a view of another type, so that layout
 * must contain all six. The four promotion view ids are the same ones PromotionAdapter looks up in
 * its list row layout.
 */
package com.zenlezo.myregis.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlezo.myregis.R;

public class PromotionItemFragment_ViewBinding implements Unbinder {
	public PromotionItemFragment_ViewBinding(PromotionItemFragment target, View view) {
		target.titleTextView = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'titleTextView'", TextView.class);
		target.backTitleImageView = Utils.findRequiredViewAsType(view, R.id.imageViewBackTitle, "field 'backTitleImageView'", ImageView.class);
		target.textViewDatePromotion = Utils.findRequiredViewAsType(view, R.id.textViewDatePromotion, "field 'textViewDatePromotion'", TextView.class);
		target.imageViewPromotion = Utils.findRequiredViewAsType(view, R.id.imageViewPromotion, "field 'imageViewPromotion'", ImageView.class);
		target.textViewTitlePromotion = Utils.findRequiredViewAsType(view, R.id.textViewTitlePromotion, "field 'textViewTitlePromotion'", TextView.class);
		target.textViewDetailPromotion = Utils.findRequiredViewAsType(view, R.id.textViewDetailPromotion, "field 'textViewDetailPromotion'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
