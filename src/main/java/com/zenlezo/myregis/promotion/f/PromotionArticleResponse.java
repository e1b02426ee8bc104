/*
 * Maps a reply that carries one promotion article. Its status fields have no getters and appear
 * only in toString's JSON; unlike the list reply, extId is typed String.
 */
package com.zenlezo.myregis.promotion.f;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PromotionArticleResponse {

    @SerializedName("intId")
    private String intId;

    @SerializedName("errCode")
    private Object errCode;

    @SerializedName("errMsg")
    private Object errMsg;

    @SerializedName("respMsg")
    private String respMsg;

    @SerializedName("extId")
    private String extId;

    @SerializedName("article")
    private PromotionArticle article;

    public PromotionArticle getArticle() {
        return article;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
