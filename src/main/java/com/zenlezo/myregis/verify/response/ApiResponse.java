/*
 * Gson maps a server reply onto this class, keyed by the serialized names. It exposes the error
 * code, error message and response message; intId and extId are read but have no getters.
 */
package com.zenlezo.myregis.verify.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("intId")
    private String intId;
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("respMsg")
    private String respMsg;
    @SerializedName("extId")
    private String extId;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRespMsg() {
        return respMsg;
    }

    @Override
    public String toString() {
        // A new Gson serializes the object back to JSON with the same field names, which gives a
        // readable dump for logging.
        return new Gson().toJson(this);
    }
}
