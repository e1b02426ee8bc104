/*
 * Holds the customer part of a modify request and turns it into JSON with Gson, using each
 * @SerializedName key as the JSON field name. Only the address, account number and individual can
 * be set here. The int fields stay 0 and the other reference fields stay null. Gson by default
 * leaves null fields out of its output, while the 0 ints are still written.
 */
package com.zenlezo.myregis.register_identity.model.modify;

import com.zenlezo.myregis.register_identity.model.Address;
import com.zenlezo.myregis.register_identity.model.Individual;
import com.zenlezo.myregis.register_identity.model.Organization;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ModifyCustomer {

    @SerializedName("id_card_type_lkp")
    private int idCardType;

    @SerializedName("address")
    private Address address;

    @SerializedName("individual")
    private Individual individual;

    @SerializedName("customer_acct_since")
    private String customerAcctSince;

    @SerializedName("customer_status_lkp")
    private int customerStatus;

    @SerializedName("customer_acct_number")
    private String customerAcctNumber;

    @SerializedName("id_card_issue_by")
    private String idCardIssueBy;

    @SerializedName("bu_customer_segment_lkp")
    private int buCustomerSegment;

    @SerializedName("id_card_issue_date")
    private String idCardIssueDate;

    @SerializedName("tax_number")
    private String taxNumber;

    @SerializedName("organization")
    private Organization organization;

    @SerializedName("id_card_number")
    private String idCardNumber;

    @SerializedName("bu_customer_group_lkp")
    private int buCustomerGroup;

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCustomerAcctNumber(String accountNumber) {
        this.customerAcctNumber = accountNumber;
    }

    public void setIndividual(Individual individual) {
        this.individual = individual;
    }

    /**
     * toString returns the JSON body, not a debug string. A new default Gson is built on every
     * call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
