/*
 * Gson-mapped record of one partner, filled from JSON by the keys named in each @SerializedName.
 * Keys absent from the JSON leave fields at their Java defaults: null for objects, 0 for numbers.
 * Only creditAvailable has a getter. toString serializes the whole record back to JSON.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerInfo {

	@SerializedName("refSaaSalesTeamDesc")
	private String refSaaSalesTeamDesc;

	@SerializedName("idTypeDesc")
	private String idTypeDesc;

	/**
	 * Read as a double, so fractional credit is kept. A missing key leaves 0.0, which cannot be
	 * told apart from a real zero balance.
	 */
	@SerializedName("creditAvailable")
	private double creditAvailable;

	/**
	 * Fields typed Object take whatever Gson makes of the JSON value: a String for a string, a
	 * Double for any number, a map for an object, or null. Code reading them must check the type
	 * first.
	 */
	@SerializedName("blacklistLevel")
	private Object blacklistLevel;

	@SerializedName("idCardExpireDate")
	private Object idCardExpireDate;

	@SerializedName("lastUpdateBy")
	private String lastUpdateBy;

	@SerializedName("prefixCodeDesc")
	private String prefixCodeDesc;

	@SerializedName("refSaaSalesRepDesc")
	private String refSaaSalesRepDesc;

	@SerializedName("refSaaProvince")
	private String refSaaProvince;

	/**
	 * Kept as text, unlike the int and double fields, so any JSON string is accepted here without
	 * numeric parsing.
	 */
	@SerializedName("totalEmp")
	private String totalEmp;

	@SerializedName("blacklistLevelDesc")
	private String blacklistLevelDesc;

	@SerializedName("assignByRegion")
	private Object assignByRegion;

	@SerializedName("refServiceCateDesc")
	private String refServiceCateDesc;

	@SerializedName("partnerType")
	private String partnerType;

	@SerializedName("refServiceCate")
	private String refServiceCate;

	@SerializedName("status")
	private String status;

	@SerializedName("allowEditing")
	private Object allowEditing;

	@SerializedName("idBranch")
	private String idBranch;

	@SerializedName("refSaaCode")
	private Object refSaaCode;

	@SerializedName("assignToTeamMgr")
	private Object assignToTeamMgr;

	@SerializedName("gender")
	private Object gender;

	@SerializedName("assignByRegionDesc")
	private Object assignByRegionDesc;

	@SerializedName("refSaaCodeDesc")
	private String refSaaCodeDesc;

	@SerializedName("partnerTypeDesc")
	private String partnerTypeDesc;

	@SerializedName("appvBy")
	private String appvBy;

	/**
	 * The int fields require whole numbers in the JSON. A fractional value such as 1.5 makes Gson
	 * throw a JsonSyntaxException and fail the whole parse.
	 */
	@SerializedName("capIncome")
	private int capIncome;

	@SerializedName("remark")
	private Object remark;

	@SerializedName("applStatusDesc")
	private Object applStatusDesc;

	@SerializedName("refSaaRegion")
	private String refSaaRegion;

	@SerializedName("applId")
	private Object applId;

	@SerializedName("refCaId")
	private Object refCaId;

	/**
	 * Each element of these List<Object> fields is parsed like an Object field, so a JSON object
	 * inside the array arrives as a map, not a typed class.
	 */
	@SerializedName("partnerAddress")
	private List<Object> partnerAddress;

	@SerializedName("refSaaProvinceDesc")
	private String refSaaProvinceDesc;

	@SerializedName("partnerDocAttach")
	private List<Object> partnerDocAttach;

	@SerializedName("processId")
	private Object processId;

	@SerializedName("applDate")
	private Object applDate;

	@SerializedName("reasonCodeDesc")
	private String reasonCodeDesc;

	@SerializedName("idCard")
	private String idCard;

	@SerializedName("suffixName")
	private String suffixName;

	/**
	 * The long fields take a JSON number as-is, with no conversion done here. A missing or null
	 * key leaves 0.
	 */
	@SerializedName("lastUpdateDate")
	private long lastUpdateDate;

	@SerializedName("blacklistFlag")
	private String blacklistFlag;

	@SerializedName("contactPersonSeq")
	private int contactPersonSeq;

	@SerializedName("reasonNote")
	private Object reasonNote;

	@SerializedName("returnStatus")
	private Object returnStatus;

	@SerializedName("blacklistFlagDesc")
	private Object blacklistFlagDesc;

	@SerializedName("prefixCode")
	private String prefixCode;

	@SerializedName("reasonCode")
	private Object reasonCode;

	@SerializedName("appvDate")
	private long appvDate;

	@SerializedName("assignByReqDesc")
	private Object assignByReqDesc;

	@SerializedName("respBy")
	private Object respBy;

	@SerializedName("refSaaSalesTeam")
	private String refSaaSalesTeam;

	@SerializedName("partnerAbbv")
	private String partnerAbbv;

	@SerializedName("createDate")
	private long createDate;

	@SerializedName("assignToTeamMgrDesc")
	private Object assignToTeamMgrDesc;

	@SerializedName("salaryRange")
	private Object salaryRange;

	@SerializedName("genderDesc")
	private String genderDesc;

	@SerializedName("statusDesc")
	private String statusDesc;

	@SerializedName("vendorCode")
	private Object vendorCode;

	@SerializedName("partnerContactPerson")
	private List<Object> partnerContactPerson;

	@SerializedName("idCardIssuedDate")
	private long idCardIssuedDate;

	@SerializedName("partnerName")
	private String partnerName;

	@SerializedName("assignDate2")
	private long assignDate2;

	@SerializedName("partnerFullName")
	private String partnerFullName;

	@SerializedName("assignDate1")
	private long assignDate1;

	@SerializedName("assignByReq")
	private Object assignByReq;

	@SerializedName("salaryRangeDesc")
	private String salaryRangeDesc;

	@SerializedName("branchName")
	private String branchName;

	/**
	 * Read as a double like creditAvailable, and likewise 0.0 when absent.
	 */
	@SerializedName("creditLimit")
	private double creditLimit;

	@SerializedName("dateOfBirth")
	private Object dateOfBirth;

	@SerializedName("partnerSaaSalesRep")
	private Object partnerSaaSalesRep;

	@SerializedName("createBy")
	private String createBy;

	@SerializedName("totalEmpDesc")
	private String totalEmpDesc;

	@SerializedName("idCardIssuedBy")
	private Object idCardIssuedBy;

	@SerializedName("refSaaSalesRep")
	private String refSaaSalesRep;

	@SerializedName("creditTeams")
	private int creditTeams;

	@SerializedName("idType")
	private String idType;

	@SerializedName("refSaaRegionDesc")
	private String refSaaRegionDesc;

	@SerializedName("respStatus")
	private Object respStatus;

	@SerializedName("addrSeqBill")
	private int addrSeqBill;

	@SerializedName("applStatus")
	private String applStatus;

	/**
	 * Parsed as an int, so it must fit in 32 bits and contain no fraction.
	 */
	@SerializedName("partnerId")
	private int partnerId;

	/**
	 * Returns the parsed value, or 0.0 if the JSON had no creditAvailable key.
	 */
	public double getCreditAvailable() {
		return creditAvailable;
	}

	/**
	 * Gson omits null fields by default, so the JSON text holds only the keys that have a value,
	 * plus every numeric field, even when it is 0.
	 */
	@Override
 	public String toString() {
		return new Gson().toJson(this);
	}
}
