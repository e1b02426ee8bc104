/*
 * Maps one existing billing account, including its list of customer addresses, from the billing
 * service's JSON via Gson and exposes read-only getters; BillingResponse holds a list of these.
 * There are no setters, so instances are filled only by Gson deserialization.
 */
package com.zenlezo.myregis.individual_info.billing;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillingAccount {
    @SerializedName("refCaId")
    private String refCaId;
    @SerializedName("dispatchMethod")
    private String dispatchMethod;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("billingGroup")
    private String billingGroup;
    @SerializedName("billingAccountNumber")
    private String billingAccountNumber;

    public String getBillingAccountNumber() {
        return billingAccountNumber;
    }

    public String getBillingGroup() {
        return billingGroup;
    }

    /**
     * Read from the JSON key custAddress; Gson leaves this null, not empty, when the key is
     * absent, so callers that iterate it must check.
     */
    @SerializedName("custAddress")
    private List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }

    @SerializedName("fullName")
    private String fullName ;

    public String getFullName() {
        return fullName;
    }

    public String getRefCaId() {
        return refCaId;
    }

    @Override
    public String toString() {
        // Serializes back to JSON under the @SerializedName keys with a fresh Gson each call;
        // Gson's default settings omit null fields.
        return new Gson().toJson(this);
    }
}
