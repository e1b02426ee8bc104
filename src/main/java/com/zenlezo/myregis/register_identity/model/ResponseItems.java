/*
 * Carries the response_items payload of a ServiceResponse: the Customer record plus subscription
 * and verification details. Getters expose the customer, customer type, subscriber number and the
 * two verification flags, and the other fields are reachable only through toString's JSON.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ResponseItems {

    /**
     * Object-typed keys accept any JSON shape; Gson turns numbers into Double and objects into
     * maps.
     */
    @SerializedName("cat_card_type")
    private Object catCardType;
    @SerializedName("cat_svc_id")
    private String catSvcId;
    @SerializedName("customer")
    private Customer customer;
    @SerializedName("customer_full_name")
    private String customerFullName;
    @SerializedName("customer_type")
    private String customerType;
    /**
     * The is prefix is part of the field name, so the matching getter is also isPermitZone1; the
     * JSON key comes from SerializedName, not from the name.
     */
    @SerializedName("is_permit_zone1")
    private boolean isPermitZone1;
    @SerializedName("mdn")
    private String mdn;
    @SerializedName("permit_zone1_date")
    private String permitZone1Date;
    @SerializedName("register_id")
    private String registerId;
    @SerializedName("service_items")
    private Object serviceItems;
    @SerializedName("service_subscr_no")
    private String serviceSubscrNo;
    @SerializedName("service_type")
    private String serviceType;
    /**
     * Held as a numeric long rather than a date string, unlike permit_zone1_date and
     * verified_identity_date.
     */
    @SerializedName("start_date")
    private long startDate;
    @SerializedName("total_service")
    private Object totalService;
    @SerializedName("verified_identity")
    private boolean verifiedIdentity;
    @SerializedName("verified_identity_date")
    private String verifiedIdentityDate;
    @SerializedName("zone")
    private int zone;

    public Customer getCustomer() {
        return this.customer;
    }

    public String getCustomerType() {
        return this.customerType;
    }

    public String getServiceSubscrNo() {
        return this.serviceSubscrNo;
    }

    public boolean isPermitZone1() {
        return this.isPermitZone1;
    }

    public boolean isVerifiedIdentity() {
        return this.verifiedIdentity;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
