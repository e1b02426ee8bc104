/*
 * Models a service reply parsed by Gson, mixing snake_case keys with the camelCase keys errCode,
 * errMsg, respMsg, extId and intId. Callers read the error code, the response messages and the
 * nested ResponseItems, which is null when response_items is absent.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ServiceResponse {

    @SerializedName("cdb_transaction_id")
    private String cdbTransactionId;
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("extId")
    private String extId;
    @SerializedName("intId")
    private String intId;
    @SerializedName("interface_id")
    private Object interfaceId;
    @SerializedName("response_code")
    private String responseCode;
    /**
     * A numeric long; the other scalar fields are strings, apart from the Object interfaceId.
     */
    @SerializedName("response_date")
    private long responseDate;
    @SerializedName("response_items")
    private ResponseItems responseItems;
    @SerializedName("response_message")
    private String responseMessage;
    @SerializedName("respMsg")
    private String respMsg;

    public String getErrCode() {
        return this.errCode;
    }

    public String getRespMsg() {
        return this.respMsg;
    }

    public ResponseItems getResponseItems() {
        return this.responseItems;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
