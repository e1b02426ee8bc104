/*
 * Gson model for a service response whose "MyCommissionReport" JSON array becomes a list of
 * MonthlyCommission entries, and whose toString writes the whole object back out as JSON.
 */
package com.zenlezo.myregis.report.model;

import com.zenlezo.myregis.d.ServiceResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionReport extends ServiceResponse {

    @SerializedName("MyCommissionReport")
    private List<MonthlyCommission> commissionReports;

    public List<MonthlyCommission> getCommissionReports() {
        return this.commissionReports;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
