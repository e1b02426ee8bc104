/*
 * Holds one search-package entry that Gson fills from the JSON keys code, desc_e and desc_t and
 * exposes read-only. toString writes it back to JSON under those same keys.
 */
package com.zenlezo.myregis.search_package.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchPackageResponse implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("desc_e")
    private String descE;

    @SerializedName("desc_t")
    private String descT;

    public String getCode() {
        return code;
    }

    public String getDescT() {
        return descT;
    }

    public String getDescE() {
        return descE;
    }
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
