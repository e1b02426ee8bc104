/*
 * Top-level Gson model of the existing-billing reply: a list of BillingAccount under
 * existingBilling plus the service's status fields, with toString giving the JSON form.
 */
package com.zenlezo.myregis.individual_info.billing;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillingResponse {

    @SerializedName("existingBilling")
    private List<BillingAccount> existingBillings;
    /**
     * errCode, errMsg and extId are typed Object, so Gson accepts a string, number, null or nested
     * object there without a type error.
     */
    @SerializedName("errCode")
    private Object errorCode;
    @SerializedName("errMsg")
    private Object errorMessage;
    @SerializedName("respMsg")
    private String responseMessage;
    @SerializedName("intId")
    private String intId;


    public List<BillingAccount> getExistingBillings() {
        return existingBillings;
    }


    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
    @SerializedName("extId")
    private Object extId ;
}
