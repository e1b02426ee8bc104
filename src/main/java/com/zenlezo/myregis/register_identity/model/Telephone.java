/*
 * Maps a telephone entry of a customer record. No field has an accessor, so all values are
 * reachable only through Gson, and the int and boolean fields read as 0 and false when missing.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.annotations.SerializedName;

public class Telephone {

    @SerializedName("area_code")
    private String areaCode;
    @SerializedName("country_code_lkp")
    private int countryCode;
    @SerializedName("extension_code")
    private String extensionCode;
    @SerializedName("primary_flag")
    private boolean primary;
    @SerializedName("telephone_id")
    private String telephoneId;
    @SerializedName("telephone_number")
    private String telephoneNumber;
    @SerializedName("telephone_type_lkp")
    private int telephoneType;

}
