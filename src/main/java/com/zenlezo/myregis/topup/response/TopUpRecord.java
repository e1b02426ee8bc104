/*
 * Holds one top-up entry from a JSON reply. Gson fills the private fields straight from the keys
 * named in SerializedName, so the setters are needed only when a record is built in code.
 */
package com.zenlezo.myregis.topup.response;

import com.google.gson.annotations.SerializedName;

public class TopUpRecord {

    @SerializedName("transId")
    private int transactionId;

    @SerializedName("mdn")
    private String mobileNumber;

    @SerializedName("createBy")
    private String createdBy;

    /**
     * Decoded as a double, so an amount like 150.50 keeps its fraction, and a missing key leaves
     * 0.0.
     */
    @SerializedName("topUpAmt")
    private double topUpAmount;

    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @SerializedName("transactionDate")
    private String transactionDate;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public double getTopUpAmount() {
        return topUpAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTopUpAmount(double topUpAmount) {
        this.topUpAmount = topUpAmount;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

}
