/*
 * Gson-mapped reply to a top-up request. It exposes credit available, the error message and the
 * response message; the remaining fields are kept only so that toString can show them.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TopUpResponse {

	@SerializedName("errCode")
	private Object errCode;

	@SerializedName("errMsg")
	private String errMsg;

	@SerializedName("intId")
	private String intId;

	/**
	 * Typed Object, so a JSON number arrives as a Double, a string as a String, and a missing key
	 * as null. Callers must check the type before using it.
	 */
	@SerializedName("creditAvailable")
	private Object creditAvailable;

	@SerializedName("partnerId")
	private Object partnerId;

	@SerializedName("extId")
	private String extId;

	@SerializedName("respMsg")
	private String respMsg;

	@SerializedName("transactionId")
	private Object transactionId;

	public Object getCreditAvailable() {
		return creditAvailable;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getRespMsg() {
		return respMsg;
	}

	@Override
 	public String toString() {
		return new Gson().toJson(this);
	}
}
