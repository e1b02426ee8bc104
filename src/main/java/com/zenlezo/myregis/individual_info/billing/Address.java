/*
 * Holds one customer address that Gson parses from the billing service's JSON, each field mapped
 * to its wire key by @SerializedName, and renders it in toString as a four-line postal block.
 * BillingAccount carries a list of these under custAddress. Only the string getters feed toString;
 * floor, sequence and the coordinates are filled by Gson and read nowhere in this class.
 */
package com.zenlezo.myregis.individual_info.billing;

import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("addrNo")
    private String houseNumber;
    @SerializedName("addrMoo")
    private String moo;
    @SerializedName("addrVillage")
    private String village;
    @SerializedName("addrCountry")
    private String country;
    @SerializedName("addrProvince")
    private String province;
    @SerializedName("addrZipCode")
    private String zipCode;
    @SerializedName("addrType")
    private String addressType;
    @SerializedName("addrLongtitude")
    private String longitude;
    @SerializedName("addrLatitude")
    private String latitude;
    @SerializedName("addrFloor")
    private Object floor;
    @SerializedName("addrSeq")
    private Object sequence;
    @SerializedName("addrTrokSoi")
    private String alley;
    @SerializedName("addrRd")
    private String road;
    @SerializedName("addrTumbol")
    private String subdistrict;
    @SerializedName("addrAmphur")
    private String district;

    public String getDistrict() {
        return district;
    }

    public String getCountry() {
        return country;
    }

    public String getMoo() {
        return moo;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getRoad() {
        return road;
    }

    public String getAlley() {
        return alley;
    }

    public String getSubdistrict() {
        return subdistrict;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getVillage() {
        return village;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public String toString() {
        // A part is appended only when it has non-whitespace content, otherwise an empty string
        // takes its place, but the spaces and line breaks between parts are always written, so the
        // result always has four lines. Non-blank values keep their own padding because only the
        // test trims. Example: house number "12", moo null, village "Ban A" and nothing else set
        // gives "12  Ban A\n \n \n ".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append(getHouseNumber() != null && !"".equals(getHouseNumber().trim()) ? getHouseNumber() : "")
                .append(" ")
                .append(getMoo() != null && !"".equals(getMoo().trim()) ? getMoo() : "")
                .append(" ")
                .append(getVillage() != null && !"".equals(getVillage().trim()) ? getVillage() : "")
                .append("\n")
                .append(getAlley() != null && !"".equals(getAlley().trim()) ? getAlley() : "")
                .append(" ")
                .append(getRoad() != null && !"".equals(getRoad().trim()) ? getRoad() : "")
                .append("\n")
                .append(getSubdistrict() != null && !"".equals(getSubdistrict().trim()) ? getSubdistrict() : "")
                .append(" ")
                .append(getDistrict() != null && !"".equals(getDistrict().trim()) ? getDistrict() : "")
                .append("\n")
                .append(getProvince() != null && !"".equals(getProvince().trim()) ? getProvince() : "")
                .append(" ")
                .append(getZipCode() != null && !"".equals(getZipCode().trim()) ? getZipCode() : "");

        return stringBuilder.toString();
    }
}
