/*
 * Gson envelope for a transaction list, with items under key "result" and response and error
 * fields beside them. Only the list and the response message have getters.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionListResponse {

	@SerializedName("result")
	private List<TransactionItem> result;

	@SerializedName("errCode")
	private Object errCode;

	@SerializedName("intId")
	private Object intId;

	@SerializedName("errMsg")
	private Object errMsg;

	@SerializedName("extId")
	private Object extId;

	@SerializedName("respMsg")
	private String respMsg;

	public String getRespMsg() {
		return respMsg;
	}

	/**
	 * Returns null when the JSON had no "result" key, and an empty list when it held an empty
	 * array.
	 */
	public List<TransactionItem> getResult() {
		return result;
	}

	@Override
 	public String toString() {
		return new Gson().toJson(this);
	}
}
