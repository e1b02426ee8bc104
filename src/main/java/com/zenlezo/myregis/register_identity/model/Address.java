/*
 * Holds one postal address as Gson reads it from or writes it to JSON, with each SerializedName
 * giving the snake_case key. Only some fields have accessors. addressId, addressType, countryCode,
 * primary and village are reachable only through JSON, so they survive a parse-then-toString round
 * trip but cannot be read in code.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("address_id")
    private String addressId;
    /**
     * Numeric lookup codes: when a key is missing, Gson leaves these at 0, and primary at false,
     * rather than null.
     */
    @SerializedName("address_type_lkp")
    private int addressType;
    @SerializedName("country_code_lkp")
    private int countryCode;
    @SerializedName("district")
    private String district;
    @SerializedName("house_number")
    private String houseNumber;
    @SerializedName("moo")
    private String moo;
    @SerializedName("more_info")
    private String moreInfo;
    @SerializedName("road")
    private String road;
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("primary_flag")
    private boolean primary;
    @SerializedName("province")
    private String province;
    @SerializedName("subdistrict")
    private String subdistrict;
    @SerializedName("trok_soi")
    private String trokSoi;
    @SerializedName("village")
    private String village;

    public String getDistrict() {
        return this.district;
    }

    public String getHouseNumber() {
        return this.houseNumber;
    }

    public String getMoo() {
        return this.moo;
    }

    public String getMoreInfo() {
        return this.moreInfo;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRoad() {
        return this.road;
    }

    public String getSubdistrict() {
        return this.subdistrict;
    }

    public String getTrokSoi() {
        return this.trokSoi;
    }

    /**
     * Setters cover district, house number, province, subdistrict and postal code. moo, road,
     * trokSoi and moreInfo can only be set by parsing.
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSubdistrict(String subdistrict) {
        this.subdistrict = subdistrict;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * A new Gson per call serializes every field through reflection; with Gson's default settings,
     * null fields are left out of the output.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
