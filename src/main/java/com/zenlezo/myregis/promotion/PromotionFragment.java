/*
 * Shows the promotions screen: once the view exists it fetches the article list with the stored
 * user id as a header, parses the JSON with Gson and fills a RecyclerView through
 * PromotionAdapter. A loading dialog covers the request and is dismissed on success or failure.
 * Tapping a row reports the article to the server in a POST whose result is ignored, and adds
 * PromotionItemFragment on the back stack under the name promotion, which that fragment pops to
 * come back here.
 */
package com.zenlezo.myregis.promotion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.promotion.f.PromotionArticle;
import com.zenlezo.myregis.promotion.f.PromotionArticleListResponse;
import com.zenlezo.myregis.promotion.f.PromotionRequest;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.zenlezo.myregis.utils.UserProfile;
import com.zenlezo.myregis.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PromotionFragment extends Fragment {

	private final String logTag = "myRegis: " + PromotionFragment.class.getSimpleName();

	@BindView(R.id.imageViewBackTitle)
	ImageView backImage;

	@BindView(R.id.textViewTitle)
	TextView textViewTitle;

	/**
	 * Created in onCreateView, so loadPromotions must run after it; onViewCreated keeps that
	 * order.
	 */
	DialogManager loadingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_promotion_list, container, false);
		ButterKnife.bind(this, view);
		this.loadingHelper = new DialogManager(getActivity());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPromotion);
		Context context = getContext();
		loadPromotions(context, recyclerView);
	}

	void loadPromotions(final Context context, final RecyclerView recyclerView) {
		// The back arrow stays hidden on this list; PromotionItemFragment shows the same header
		// arrow to return here.
		this.backImage.setVisibility(View.INVISIBLE);
		ViewUtils.applyFont(context, this.textViewTitle);
		this.textViewTitle.setText(R.string.menu_promotion);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		UserProfile profile = new UserProfile().loadUser(getActivity());
		Map<String, String> headers = new HashMap<>();

		headers.put("userId", profile.getUserId());
		Log.d(logTag, "UserId: " + profile.userId);
		// Only whether a token exists is logged, not its value.
		Log.d(logTag, "Token: " + (profile.getTokenKey() != null ? "present" : "missing"));
		this.loadingHelper.showLoadingDialog();
		DateUtils dateUtils = new DateUtils();
		// The GET carries just the userId header and no body; the two callbacks below are the only
		// places that end the loading dialog.
		ServiceUtils.sendRequest(getContext(), ApiUrls.articlesUrl, ServiceUtils.Method.GET, headers, null, new ServiceUtils.ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				Log.i(logTag, "onSuccess()");
				Log.d(logTag, "Response " + response);
				Gson gson = new Gson();
				final PromotionArticleListResponse articleList = gson.fromJson(response, PromotionArticleListResponse.class);
				((Activity) context).runOnUiThread(() -> showPromotions(articleList, recyclerView, context, dateUtils));
				loadingHelper.dismissDialog();
			}

			@Override
			public void onFailure(Exception ex) {
				Log.i(logTag, "onFailure()");
				Log.e(logTag, ex.getMessage(), ex);
				// On failure the RecyclerView is left without an adapter and the error appears
				// only in the log.
				loadingHelper.dismissDialog();
			}
		});
	}

	private void showPromotions(PromotionArticleListResponse articleList, RecyclerView recyclerView, Context context, DateUtils dateUtility) {
		PromotionAdapter adapter = new PromotionAdapter(articleList.getArticles(), getContext());
		recyclerView.setAdapter(adapter);
		// Set in the same UI-thread step as setAdapter, ahead of the layout pass that creates
		// holders, because each holder copies the listener when it is built.
		adapter.setOnItemClickListener(v -> onPromotionClick(articleList, context, dateUtility, v));
	}

	private void onPromotionClick(PromotionArticleListResponse articleList, Context context, DateUtils dateUtility, View v) {
		RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
		// The tag is the holder stored by PromotionAdapter, and its adapter position indexes the
		// same article list the adapter displays.
		final int position = holder.getAdapterPosition();

		// Notify the server about the selected promotion
		PromotionArticle article = articleList.getArticles().get(position);

		PromotionRequest request = new PromotionRequest(article.getArticleId(), "feed");
		// Navigation does not wait for this report and ignores its response and errors; the body
		// is whatever PromotionRequest.toString gives for the article id and the source value
		// feed.
		ServiceUtils.sendRawRequest(context, ApiUrls.articleContentUrl, ServiceUtils.Method.POST, new HashMap<>(), request.toString(), new ServiceUtils.ResponseCallback() {
			@Override
			public void onSuccess(String response) {

			}

			@Override
			public void onFailure(Exception ex) {

			}
		});

		// Go to detail
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// add keeps this list fragment beneath the detail in R.id.frame; the detail receives the
		// detail image, title, content and the date formatted with the same pattern and locale as
		// the list rows.
		transaction.add(R.id.frame,
				PromotionItemFragment.newInstance(
						article.getImageUrlDetail(),
						article.getTitle(),
						article.getContent(),
						dateUtility.formatDate("dd MMMM yyyy", ThaiLocale.THAI_LOCALE, article.getCreateDate())
				)
		);

		// This name must match the one PromotionItemFragment pops with POP_BACK_STACK_INCLUSIVE.
		transaction.addToBackStack("promotion");
		transaction.commit();
	}
}
