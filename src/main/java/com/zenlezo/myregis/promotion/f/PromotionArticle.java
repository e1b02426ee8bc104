/*
 * Holds one promotion article read from JSON with Gson, each annotation mapping a JSON key onto a
 * private field. Fields are only read through getters, with no setters, and toString writes the
 * object back out as JSON.
 */
package com.zenlezo.myregis.promotion.f;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PromotionArticle {

    @SerializedName("image_url_detail")
    private String imageUrlDetail;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("id")
    private int articleId;

    @SerializedName("title")
    private String title;

    @SerializedName("create_date")
    private long createDate;

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlDetail() {
        return imageUrlDetail;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and the output uses the serialized key names such as
        // image_url rather than the Java field names.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
