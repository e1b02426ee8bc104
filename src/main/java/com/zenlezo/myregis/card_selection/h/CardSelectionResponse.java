/*
 * Reply model that Gson fills from the JSON keys named in each @SerializedName. Only errMsg,
 * respMsg, status and the customer_block list can be read back through getters, and errCode and
 * extId are typed Object so they accept whatever JSON type arrives.
 */
package com.zenlezo.myregis.card_selection.h;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardSelectionResponse {
    public List<BlackListItem> getCustomerBlock() {
        return customerBlock;
    }

    @SerializedName("intId")
    private String intId;
    @SerializedName("errCode")
    private Object errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("respMsg")
    private String respMsg;
    @SerializedName("extId")
    private Object extId;
    @SerializedName("status")
    private String status;
    @SerializedName("customer_block")
    private List<BlackListItem> customerBlock;

    public String getErrMsg() {
        return errMsg;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // A fresh Gson serializes every field, including those without getters, and leaves out
        // null fields because Gson skips nulls by default.
        return new Gson().toJson(this);
    }
}
