/*
 * Stores a customer's personal details as parsed from JSON. Only the name parts and the date of
 * birth have accessors, while the employee ID, the English names and the lookup codes for gender,
 * nationality and salutation travel only through serialization.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson or by its setters; every String getter returns null when its key is
 * absent.
 */
public class Individual {

    /**
     * The date arrives as a plain string and is stored without parsing, so its format is whatever
     * the JSON sends.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("first_name_en")
    private String firstNameEn;
    /**
     * Lookup codes default to 0 when their key is absent, unlike the String fields.
     */
    @SerializedName("gender_lkp")
    private int gender;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("last_name_en")
    private String lastNameEn;
    @SerializedName("middle_name")
    private String middleName;
    @SerializedName("middle_name_en")
    private String middleNameEn;
    @SerializedName("nationality_lkp")
    private int nationality;
    @SerializedName("salutation_th_lkp")
    private int salutationTh;

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
