/*
 * Mutable request body for a top-up, holding amount, the value under key "mdn", partner id and
 * transaction date. Each field has a getter and a setter. toString gives the JSON that Gson
 * produces from the current field values.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TopUpRequest {

	/**
	 * An int, so only whole amounts can be sent. If it is never set, it serializes as 0.
	 */
	@SerializedName("topUpAmount")
	private int topUpAmount;

	@SerializedName("mdn")
	private String mdn;

	@SerializedName("partnerId")
	private int partnerId;

	/**
	 * Held as free text, and no date format is checked or applied here.
	 */
	@SerializedName("transactionDate")
	private String transactionDate;

	public String getMdn() {
		return mdn;
	}

	public int getPartnerId() {
		return partnerId;
	}

	public int getTopUpAmount() {
		return topUpAmount;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setMdn(String mdn) {
		this.mdn = mdn;
	}

	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	public void setTopUpAmount(int topUpAmount) {
		this.topUpAmount = topUpAmount;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	@Override
 	public String toString() {
		return new Gson().toJson(this);
	}
}
