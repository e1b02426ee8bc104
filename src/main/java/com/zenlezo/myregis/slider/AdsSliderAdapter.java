/*
 * Shows promotion articles as slides in an auto image slider and opens an article's detail when
 * its slide is tapped. Each bind decodes the item's Base64 image into bytes and loads them with
 * Glide. A tap shows a loading dialog, sends a GET request for that article and parses the reply
 * with Gson. Then, on the UI thread, it either adds a detail fragment to the back stack or shows a
 * warning. The context must be a FragmentActivity, because every UI-thread hop and fragment
 * transaction casts it to one.
 */
package com.zenlezo.myregis.slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.binding.AdsImageBaseBinding;
import com.zenlezo.myregis.promotion.PromotionItemFragment;
import com.zenlezo.myregis.promotion.f.PromotionArticle;
import com.zenlezo.myregis.promotion.f.PromotionArticleResponse;
import com.zenlezo.myregis.utils.ApiUrls;
import com.zenlezo.myregis.utils.DateUtils;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ServiceUtils;
import com.zenlezo.myregis.utils.ThaiLocale;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdsSliderAdapter extends SliderViewAdapter<AdsSliderAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as the list passed in, not copied. An empty list still yields one slide, which getCount
     * reports.
     */
    private final List<PromotionArticle> items;
    private final DialogManager dialogs;

    public AdsSliderAdapter(Context context, List<PromotionArticle> items, DialogManager dialogs) {
        this.context = context;
        this.items = items;
        this.dialogs = dialogs;
    }

    static class ViewHolder extends SliderViewAdapter.ViewHolder {
        AdsImageBaseBinding binding;

        public ViewHolder(AdsImageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private void openPromotion(PromotionArticle item, View view) {
        // Shown before the request is sent. The success path dismisses it only when an article was
        // parsed.
        dialogs.showLoadingDialog();

        ServiceUtils.ResponseCallback responseCallback = new ServiceUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Runs in the callback before switching threads. A reply without an article leaves
                // this null and leads to the warning branch below.
                PromotionArticle article = new Gson().fromJson(response, PromotionArticleResponse.class).getArticle();
                ((FragmentActivity) context).runOnUiThread(() -> {
                if (article != null) {
                    FragmentTransaction fragTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    DateUtils dateUtils = new DateUtils();
                    dialogs.dismissDialog();
                    // Uses add rather than replace, so the slider's fragment stays in the frame
                    // beneath the detail view.
                    fragTransaction.add(R.id.frame, PromotionItemFragment.newInstance(article.getImageUrlDetail(), article.getTitle(),
                            article.getContent(), dateUtils.formatDate("dd MMMM yyyy", ThaiLocale.THAI_LOCALE, article.getCreateDate())));
                    // Adding to the back stack lets the Back button pop the detail and return to
                    // the slider.
                    fragTransaction.addToBackStack("promotion");
                    fragTransaction.commit();
                } else {
                    dialogs.showWarningDialog("ไม่สามารถแสดงเนื้อหาที่ต้องการได้ กรุณาลองใหม่", new DialogManager.DialogCallback() {
                        @Override public void onPositive() {}
                        @Override public void onNegative() {}
                    });
                }
                });
            }

            @Override
            public void onFailure(Exception error) {
                ((FragmentActivity) context).runOnUiThread(() -> {
                dialogs.showWarningDialog("ไม่สามารถแสดงได้ กรุณาลองใหม่", new DialogManager.DialogCallback() {
                    @Override public void onPositive() {}
                    @Override public void onNegative() {}
                });
                });
            }
        };

        // Builds the URL from the base URL, a slash, the article id and "?type=slide". For
        // example, id 42 gives articlesUrl + "/42?type=slide". The request has an empty header map
        // and a null body.
        ServiceUtils.sendRequest(context, ApiUrls.articlesUrl.concat("/").concat(String.valueOf(item.getArticleId()).concat("?type=slide")),
                ServiceUtils.Method.GET, new HashMap<>(), null, responseCallback);
    }

    @Override
    public void onBindViewHolder(AdsSliderAdapter.ViewHolder holder, int position) {
        // Needed because getCount reports 1 for an empty list. Without this check, items.get(0)
        // would throw IndexOutOfBoundsException on that placeholder slide.
        if (items.size() != 0) {
            PromotionArticle item = items.get(position);

            RequestOptions options = new RequestOptions()
                    .centerCrop().placeholder(R.drawable.logo);

            // The slide image arrives as Base64-encoded bytes
            byte[] data = Base64.decode(item.getImageUrl(), Base64.DEFAULT);
            // Glide loads the decoded byte array directly. The logo stays as a placeholder until
            // decoding finishes, and the image is center-cropped.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(data);
            requestBuilder.apply(options);
            requestBuilder.into(holder.binding.adsImageView);
            // The listener is set again on every bind, so a recycled view always opens the item it
            // currently shows.
            holder.binding.adsImageView.setOnClickListener(v -> openPromotion(item, v));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ads_slider_home, null);

        AdsImageBaseBinding binding = DataBindingUtil.bind(layout);
        // Fails fast with NullPointerException if the inflated layout is not a data-binding
        // layout.
        Objects.requireNonNull(binding);
        return new AdsSliderAdapter.ViewHolder(binding);
    }

    // With no items a single empty slide is still shown
    @Override
    public int getCount() {
        return items.size() == 0
                ? 1 : items.size();
    }
}
