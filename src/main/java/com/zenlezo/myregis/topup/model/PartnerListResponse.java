/*
 * Gson-mapped envelope of a partner list reply, carrying response and error fields, paging info,
 * and the partner records under "partnerMast". Only the partner list has a getter. toString
 * renders the whole tree, nested PaginationInfo and PartnerInfo included, as JSON.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerListResponse {

	@SerializedName("applId")
	private Object applId;

	@SerializedName("errMsg")
	private Object errMsg;

	@SerializedName("errCode")
	private Object errCode;

	@SerializedName("intId")
	private String intId;

	@SerializedName("paginationInfo")
	private PaginationInfo paginationInfo;

	@SerializedName("extId")
	private String extId;

	@SerializedName("respMsg")
	private String respMsg;

	@SerializedName("partnerMast")
	private List<PartnerInfo> partnerMast;

	/**
	 * Returns null when the JSON had no "partnerMast" key, so callers must check before iterating.
	 */
	public List<PartnerInfo> getPartnerMast() {
		return partnerMast;
	}

	@Override
 	public String toString() {
		return new Gson().toJson(this);
	}
}
