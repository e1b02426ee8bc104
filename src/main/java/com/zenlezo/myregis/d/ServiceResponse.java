/*
 * Maps a service reply's JSON keys onto private fields through SerializedName. The class has no
 * getters, so toString's JSON is the only view of the values.
 */
package com.zenlezo.myregis.d;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ServiceResponse {

    /**
     * Declared as Object so the key can hold a string, a number, an object or null.
     */
    @SerializedName("errCode")
    private Object errCode;

    @SerializedName("errMsg")
    private Object errMsg;

    @SerializedName("intId")
    private String intId;

    @SerializedName("extId")
    private String extId;

    @SerializedName("respMsg")
    private Object respMsg;

    @SerializedName("code")
    private String code;


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
