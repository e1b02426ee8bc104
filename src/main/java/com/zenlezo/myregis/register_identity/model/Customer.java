/*
 * Represents a customer record parsed from JSON, nesting Address, Individual, Organization and
 * Telephone objects under their own keys. Only the address, account number and individual are
 * exposed, and only the address can be replaced.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("address")
    private Address address;
    @SerializedName("bu_customer_group_lkp")
    private int buCustomerGroup;
    @SerializedName("bu_customer_segment_lkp")
    private int buCustomerSegment;
    @SerializedName("customer_acct_number")
    private String customerAcctNumber;
    @SerializedName("customer_acct_since")
    private String customerAcctSince;
    @SerializedName("customer_acct_status_lkp")
    private int customerAcctStatus;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a number becomes a
     * Double, an object a map, and a string a String.
     */
    @SerializedName("customer_number")
    private Object customerNumber;
    @SerializedName("individual")
    private Individual individual;
    @SerializedName("id_card_issued_by")
    private String idCardIssuedBy;
    @SerializedName("id_card_issued_date")
    private String idCardIssuedDate;
    @SerializedName("id_card_number")
    private String idCardNumber;
    @SerializedName("id_card_type_lkp")
    private int idCardType;
    @SerializedName("organization")
    private Organization organization;
    @SerializedName("tax_number")
    private String taxNumber;
    @SerializedName("telephone")
    private Telephone telephone;

    public Address getAddress() {
        return this.address;
    }

    public String getCustomerAcctNumber() {
        return this.customerAcctNumber;
    }

    public Individual getIndividual() {
        return this.individual;
    }

    /**
     * Replaces the nested address object; the reference is stored as given, so later changes to
     * that Address show through this customer.
     */
    public void setAddress(Address address) {
        this.address = address;
    }
}
