/*
 * Top-level JSON reply of a top-up query: error and message fields plus the list of TopUpRecord
 * entries, all mapped by Gson from the SerializedName keys.
 */
package com.zenlezo.myregis.topup.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopUpResponse  {
    @SerializedName("errCode")
    private String errorCode;

    @SerializedName("errMsg")
    private String errorMessage;

    @SerializedName("respMsg")
    private String responseMessage;

    @SerializedName("extId")
    private String externalId;

    @SerializedName("intId")
    private String internalId;

    /**
     * Stays null when the reply has no results key.
     */
    @SerializedName("results")
    private List<TopUpRecord> results;

    public List<TopUpRecord> getResults() {
        return results;
    }

    public void setResults(List<TopUpRecord> results) {
        this.results = results;
    }

}
