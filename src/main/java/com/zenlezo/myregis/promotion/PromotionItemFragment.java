/*
 * Shows one promotion in detail from four strings passed as fragment arguments: a Base64 image,
 * the title, HTML content and an already formatted date. onCreate copies the arguments into
 * fields, onCreateView binds the views and onViewCreated fills them, so the fields are set before
 * initView reads them. The header's back arrow pops the promotion back stack entry that
 * PromotionFragment added.
 */
package com.zenlezo.myregis.promotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ViewUtils;

public class PromotionItemFragment extends Fragment {

	private final String logTag = "myRegis: " + PromotionItemFragment.class.getSimpleName();

	@BindView(R.id.textViewTitle)
	TextView titleTextView;

	@BindView(R.id.imageViewBackTitle)
	ImageView backTitleImageView;

	@BindView(R.id.textViewDatePromotion)
	TextView textViewDatePromotion;

	@BindView(R.id.imageViewPromotion)
	ImageView imageViewPromotion;

	@BindView(R.id.textViewTitlePromotion)
	TextView textViewTitlePromotion;

	@BindView(R.id.textViewDetailPromotion)
	TextView textViewDetailPromotion;

	/**
	 * These argument keys must match the ones read back in onCreate.
	 */
	public static PromotionItemFragment newInstance(String images, String title, String content, String date) {
		PromotionItemFragment myFragment = new PromotionItemFragment();

		// Arguments are kept by the fragment manager and restored when the fragment is recreated,
		// unlike constructor parameters.
		Bundle args = new Bundle();
		args.putString("images", images);
		args.putString("title", title);
		args.putString("content", content);
		args.putString("date", date);
		myFragment.setArguments(args);
		return myFragment;
	}

	private String imageBase64;
	private String title;
	private String content;
	private String date;

	DialogManager loadingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments all four fields stay null, and initView has no fallback for them.
		if (getArguments() != null) {
			imageBase64 = getArguments().getString("images");
			title = getArguments().getString("title");
			content = getArguments().getString("content");
			date = getArguments().getString("date");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_promotion_item, container, false);
		ButterKnife.bind(this, view);

		this.loadingHelper = new DialogManager(getContext());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(getContext());
	}

	public void initView(Context context) {
		Log.i(logTag, "initView()");


		// The dialog is shown and dismissed within this one UI-thread call; Glide loads the image
		// on its own afterwards, showing the logo placeholder meanwhile.
		this.loadingHelper.showLoadingDialog();

		// The header arrow that PromotionFragment hides is made visible here and wired to go back
		// to the list.
		backTitleImageView.setVisibility(View.VISIBLE);
		this.titleTextView.setText(R.string.menu_promotion);
		ViewUtils.applyFont(context, this.titleTextView);


		backTitleImageView.setOnClickListener(this::onBackClick);

		textViewDatePromotion.setText(date);
		Log.d(logTag, "Image BASE54: " + imageBase64);
		byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
		RequestBuilder<Drawable> requestBuilder = Glide.with(context)
				.load(imageBytes);
		requestBuilder.apply(new RequestOptions().placeholder(R.drawable.logo_myregis));
		requestBuilder.into(imageViewPromotion);

		textViewTitlePromotion.setText(title);

		// Content is HTML; LinkMovementMethod makes the links in it respond to taps.
		textViewDetailPromotion.setText(Html.fromHtml(content));
		textViewDetailPromotion.setMovementMethod(LinkMovementMethod.getInstance());

		this.loadingHelper.dismissDialog();
	}

	private void onBackClick(View v) {
		Log.i(logTag, "onBackClick()");
		Log.d(logTag, "getFragmentManager(): " + getFragmentManager());
		// POP_BACK_STACK_INCLUSIVE removes the entry named promotion as well as anything above it,
		// so the detail goes and the list underneath shows again.
		getFragmentManager().popBackStack("promotion", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
