/*
 * Gson model of the login response: each field is filled from the JSON key named in its
 * @SerializedName, a small set of getters exposes the values other code reads, and toString turns
 * the whole object back into JSON. Nothing here checks or computes anything, so values are exactly
 * what the parser produced. Keys the response lacks leave String and Object fields null and long
 * fields 0. The explicit key names keep the JSON mapping fixed even if a Java field is renamed.
 */
package com.zenlezo.myregis.authen.login;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances by reflection and writes the private fields directly, so the class needs
 * no setters and only the implicit no-argument constructor.
 */
public class LoginProfile {

    @SerializedName("saaSalesTeamDesc")
    private String saaSalesTeamDesc;
    @SerializedName("saaSalesRep")
    private String saaSalesRep;
    @SerializedName("fcpFlag")
    private String fcpFlag;
    @SerializedName("empPreName")
    private String empPreName;
    @SerializedName("psaSalesTeam")
    private String psaSalesTeam;
    /**
     * Fields typed Object take whatever JSON value arrives: Gson stores a string as String, a
     * number as Double, an object as a map and an array as a list. A sessionTime of 1200 therefore
     * reads back as 1200.0, and callers must check the type before casting.
     */
    @SerializedName("sessionTime")
    private Object sessionTime;
    @SerializedName("saveResultMsg")
    private Object saveResultMsg;
    @SerializedName("loginLatitude")
    private Object loginLatitude;
    @SerializedName("tokenPwd")
    private Object tokenPwd;
    @SerializedName("saaProvinceDesc")
    private Object saaProvinceDesc;
    @SerializedName("passwd")
    private Object passwd;
    @SerializedName("saaSalesTeam")
    private String saaSalesTeam;
    @SerializedName("empPhotoBase64")
    private String empPhotoBase64;
    @SerializedName("status")
    private String status;
    @SerializedName("empFullName")
    private String empFullName;
    @SerializedName("allTeam")
    private Object allTeam;
    @SerializedName("empId")
    private String empId;
    @SerializedName("issuedDate")
    private Object issuedDate;
    @SerializedName("idTypeName")
    private Object idTypeName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("saveResult")
    private Object saveResult;
    @SerializedName("latitude")
    private Object latitude;
    @SerializedName("issuedBy")
    private Object issuedBy;
    @SerializedName("longtitude")
    private Object longtitude;
    @SerializedName("passwordToken")
    private Object passwordToken;
    @SerializedName("psaPartnerIdDesc")
    private String psaPartnerIdDesc;
    /**
     * Primitive long fields such as lastLogin stay 0 when the key is absent, so 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("lastLogin")
    private long lastLogin;
    @SerializedName("psaContractIdDesc")
    private String psaContractIdDesc;
    @SerializedName("tokenFirebase")
    private Object tokenFirebase;
    @SerializedName("psaPartnerId")
    private String psaPartnerId;
    @SerializedName("empType")
    private String empType;
    @SerializedName("pinPasswd")
    private Object pinPasswd;
    @SerializedName("resignDate")
    private Object resignDate;
    @SerializedName("empTypeFlag")
    private String empTypeFlag;
    @SerializedName("saaCodeDesc")
    private String saaCodeDesc;
    @SerializedName("psaSalesTeamDesc")
    private String psaSalesTeamDesc;
    @SerializedName("lastUpdateDate")
    private long lastUpdateDate;
    @SerializedName("saaRegion")
    private String saaRegion;
    @SerializedName("idCard")
    private Object idCard;
    @SerializedName("saaProvince")
    private String saaProvince;
    @SerializedName("psaSalesRep")
    private String psaSalesRep;
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("empFirstName")
    private String empFirstName;
    @SerializedName("statusDesc")
    private Object statusDesc;
    @SerializedName("expiredDate")
    private Object expiredDate;
    @SerializedName("empLastName")
    private String empLastName;
    @SerializedName("saaCode")
    private String saaCode;
    @SerializedName("psaContractId")
    private String psaContractId;
    @SerializedName("roleIdDesc")
    private String roleIdDesc;
    @SerializedName("roleId")
    private String roleId;
    @SerializedName("psaSalesRepDesc")
    private String psaSalesRepDesc;
    @SerializedName("sessionId")
    private Object sessionId;
    @SerializedName("psaContractStatus")
    private String psaContractStatus;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("genderDesc")
    private Object genderDesc;
    @SerializedName("userId")
    private String userId;
    @SerializedName("unitTeam")
    private String unitTeam;
    @SerializedName("laserId")
    private Object laserId;
    @SerializedName("saaSalesRepDesc")
    private String saaSalesRepDesc;
    @SerializedName("createBy")
    private String createBy;
    @SerializedName("tokenKey")
    private String tokenKey;
    @SerializedName("empPhotoPath")
    private Object empPhotoPath;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("idTypeDesc")
    private Object idTypeDesc;
    @SerializedName("refreshtokenExpireDate")
    private long refreshtokenExpireDate;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("flagAdd")
    private Object flagAdd;
    @SerializedName("lastUpdateBy")
    private String lastUpdateBy;
    @SerializedName("loginLongtitude")
    private Object loginLongtitude;
    @SerializedName("sellerCode")
    private String sellerCode;
    @SerializedName("lastLogout")
    private Object lastLogout;
    @SerializedName("saaRegionDesc")
    private String saaRegionDesc;
    @SerializedName("empPreNameDesc")
    private Object empPreNameDesc;
    @SerializedName("idType")
    private Object idType;

    /**
     * Only the eleven getters below read fields out; every other field reaches callers only
     * through the JSON from toString.
     */
    public String getEmpFullName() {
        return empFullName;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Returns the photo text exactly as received; decoding the Base64 is left to the caller.
     */
    public String getEmpPhotoBase64() {
        return empPhotoBase64;
    }

    public String getEmpTypeFlag() {
        return empTypeFlag;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPsaPartnerId() {
        return psaPartnerId;
    }

    public String getPsaPartnerIdDesc() {
        return psaPartnerIdDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Serializes every field through a new Gson instance, so the output mirrors the stored values,
     * with the Object fields in their parsed form. Gson omits null fields by default, so keys
     * missing from the response do not reappear.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
