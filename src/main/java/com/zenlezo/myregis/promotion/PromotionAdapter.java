/*
 * Binds a list of promotion articles into RecyclerView rows inflated from
 * fragment_promotion_list_item. Each bind formats the article date, decodes the article's Base64
 * image for Glide and renders title and content as HTML. Every row view carries its holder as its
 * tag and also the click listener the adapter held when that holder was created, so a click can be
 * mapped back to a position.
 */
package com.zenlezo.myregis.promotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.promotion.f.PromotionArticle;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.ThaiLocale;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

	private final String logTag = "myRegis: " + PromotionAdapter.class.getSimpleName();
	private final List<PromotionArticle> items;
	private final Context context;
	/**
	 * Read only in the PromotionViewHolder constructor, so it must be set before rows are created;
	 * holders built earlier keep whatever value they saw, possibly null.
	 */
	private View.OnClickListener onItemClickListener;

	public PromotionAdapter(List<PromotionArticle> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(PromotionAdapter.PromotionViewHolder holder, final int position) {
		Log.i(logTag, "onBindViewHolder()");
		if (items != null && items.size() != 0) {
			PromotionArticle item = items.get(position);

			// Date
			DateUtils dateUtils = new DateUtils();
			holder.dateText.setText(dateUtils.formatDate("dd MMMM yyyy", ThaiLocale.THAI_LOCALE, item.getCreateDate()));

			// Image
			byte[] imageBytes = Base64.decode(item.getImageUrl(), Base64.DEFAULT);
			RequestBuilder<Drawable> requestBuilder = Glide.with(context)
					.load(imageBytes);
			requestBuilder.apply(new RequestOptions().placeholder(R.drawable.logo_myregis));
			requestBuilder.into(holder.imageView);

			// Both strings are parsed as HTML so server markup shows as styled text rather than
			// raw tags.
			holder.titleText.setText(Html.fromHtml(item.getTitle()));
			holder.detailText.setText(Html.fromHtml(item.getContent()));
		}
	}

	@Override
	public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View outView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_promotion_list_item, parent, false);
		return new PromotionViewHolder(outView);
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.onItemClickListener = listener;
	}

	// Pattern of View Holder
	public class PromotionViewHolder extends RecyclerView.ViewHolder {
		public final TextView dateText;
		public final ImageView imageView;
		public final TextView titleText;
		public final TextView detailText;

		public PromotionViewHolder(View view) {
			super(view);
			this.dateText = view.findViewById(R.id.textViewDatePromotion);
			this.imageView = view.findViewById(R.id.imageViewPromotion);
			this.titleText = view.findViewById(R.id.textViewTitlePromotion);
			this.detailText = view.findViewById(R.id.textViewDetailPromotion);

			// The tag lets a click handler get this holder back and ask for its adapter position,
			// as PromotionFragment does.
			view.setTag(this);
			view.setOnClickListener(onItemClickListener);
		}
	}
}
