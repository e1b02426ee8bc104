/*
 * Receives the reply to a modify request when Gson reads JSON into it through the @SerializedName
 * keys. Callers can read only errCode, respMsg and responseMessage, and toString prints every
 * field for logging.
 */
package com.zenlezo.myregis.register_identity.model.modify;

import com.google.gson.annotations.SerializedName;

public class ModifyResponse {

	/**
	 * Fields typed Object take whatever JSON value arrives. Gson gives a number as a Double, a
	 * JSON object as a map, and a missing key as null.
	 */
	@SerializedName("intId")
	private Object intId;

	@SerializedName("response_code")
	private Object responseCode;

	@SerializedName("interface_id")
	private Object interfaceId;

	@SerializedName("response_message")
	private String responseMessage;

	@SerializedName("response_items")
	private Object responseItems;

	@SerializedName("errCode")
	private String errCode;

	@SerializedName("response_date")
	private Object responseDate;

	@SerializedName("errMsg")
	private String errMsg;

	@SerializedName("respMsg")
	private String respMsg;

	@SerializedName("extId")
	private Object extId;

	@SerializedName("cdb_transaction_id")
	private Object cdbTransactionId;

	public String getErrCode() {
		return errCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	@Override
	public String toString() {
		// This is plain labelled text rather than JSON, unlike the request classes. Null fields
		// print as 'null' inside the quotes.
		return "ModifyResponse{" +
				"intId = '" + intId + '\'' +
				",response_code = '" + responseCode + '\'' +
				",interface_id = '" + interfaceId + '\'' +
				",response_message = '" + responseMessage + '\'' +
				",response_items = '" + responseItems + '\'' +
				",errCode = '" + errCode + '\'' +
				",response_date = '" + responseDate + '\'' +
				",errMsg = '" + errMsg + '\'' +
				",respMsg = '" + respMsg + '\'' +
				",extId = '" + extId + '\'' +
				",cdb_transaction_id = '" + cdbTransactionId + '\'' +
				"}";
	}
}
