/*
 * Adds the report's item list to the fields of ServiceResponse. toString renders the whole
 * response as JSON, including the inherited fields, since Gson writes superclass fields too.
 */
package com.zenlezo.myregis.report.model;

import com.zenlezo.myregis.d.ServiceResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-built response of the open-SIM summary report; its "items" array holds one ReportSummary
 * per month and type (PREPAID / POSTPAID).
 */
public class SummaryResponse extends ServiceResponse {

    @SerializedName("items")
    private List<ReportSummary> items;

    /**
     * Returns the list Gson built, or null when the response had no "items" key. The list is not
     * copied, so changes to it reach this response.
     */
    public List<ReportSummary> getItems() {
        return this.items;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
