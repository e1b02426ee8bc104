/*
 * Holds one month's commission figures, filled by Gson from snake_case JSON keys into float
 * amounts and int month and year fields. The class offers only read access, and toString writes
 * the object back out under those same JSON keys.
 */
package com.zenlezo.myregis.report.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MonthlyCommission {

    @SerializedName("total_comm_my_activate")
    private float activateCommission;
    @SerializedName("total_comm_my_topup")
    private float topupCommission;
    @SerializedName("report_month")
    private int reportMonth;
    @SerializedName("report_year")
    private int reportYear;
    @SerializedName("grand_total")
    private float grandTotal;
    @SerializedName("total_comm_my_ussd")
    private float ussdCommission;

    public float getGrandTotal() {
        return grandTotal;
    }

    public int getReportMonth() {
        return reportMonth;
    }

    public float getActivateCommission() {
        return activateCommission;
    }

    public float getTopupCommission() {
        return topupCommission;
    }

    public float getUssdCommission() {
        return ussdCommission;
    }

    /**
     * Every field is a primitive, so none can be null, and Gson writes all six keys, with zero for
     * any key missing from the input.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
