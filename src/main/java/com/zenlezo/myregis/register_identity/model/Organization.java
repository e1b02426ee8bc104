/*
 * Maps the organization block of a customer record; with no accessors, its fields are only filled
 * and written back by Gson reflection.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.annotations.SerializedName;

public class Organization {

    @SerializedName("branch_name")
    private String branchName;
    @SerializedName("capital_amount")
    private int capitalAmount;
    @SerializedName("corp_type_th_lkp")
    private int corpType;
    @SerializedName("organization_name")
    private String organizationName;

}
