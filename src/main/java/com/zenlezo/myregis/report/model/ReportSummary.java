/*
 * Gson model for a summary entry holding a count, month and year strings and two description
 * strings, which toString turns back into JSON.
 */
package com.zenlezo.myregis.report.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ReportSummary {

    @SerializedName("total")
    private int total;
    @SerializedName("month")
    private String month;
    @SerializedName("year")
    private String year;
    @SerializedName("desc_e")
    private String descEnglish;
    @SerializedName("desc_t")
    private String descThai;

    public String getDescEnglish() {
        return descEnglish;
    }

    public String getMonth() {
        return month;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        GsonBuilder builder = new GsonBuilder();
        // serializeNulls keeps the month, year and description keys in the output as null instead
        // of dropping them when the input lacked them.
        builder.serializeNulls();
        Gson gson = builder.create();
        return gson.toJson(this);
    }
}
