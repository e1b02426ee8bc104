/*
 * Gson model with an all-arguments constructor; toString renders the object as the JSON body it
 * stands for.
 */
package com.zenlezo.myregis.promotion.f;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the body that reports an opened article to the server, for example
 * {"articleId":12,"type":"feed"}.
 */
public class PromotionRequest {

    @SerializedName("articleId")
    private int articleId;

    @SerializedName("type")
    private String type;

    public PromotionRequest(int articleId, String type) {
        this.articleId = articleId;
        this.type = type;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call. Keys come from the @SerializedName names, and a null
        // type is left out of the JSON because Gson skips nulls by default.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
