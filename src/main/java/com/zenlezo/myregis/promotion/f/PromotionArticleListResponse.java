/*
 * Maps a reply that carries a list of promotion articles plus a single popup article. The status
 * fields intId, errCode, errMsg, respMsg and extId are filled by Gson but have no getters, so they
 * show up only in toString's JSON.
 */
package com.zenlezo.myregis.promotion.f;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionArticleListResponse {

    @SerializedName("intId")
    private String intId;

    /**
     * Typed Object so Gson accepts any JSON value here, whether string, number, object or null.
     */
    @SerializedName("errCode")
    private Object errCode;

    @SerializedName("errMsg")
    private Object errMsg;

    @SerializedName("respMsg")
    private String respMsg;

    @SerializedName("extId")
    private Object extId;

    @SerializedName("popup")
    private PromotionArticle popup;

    @SerializedName("articles")
    private List<PromotionArticle> articles;

    public List<PromotionArticle> getArticles() {
        return articles;
    }

    public PromotionArticle getPopup() {
        return popup;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
