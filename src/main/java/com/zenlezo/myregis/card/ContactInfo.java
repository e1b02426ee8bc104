/*
 * Mutable holder for a person's name parts, address parts and phone, set through public fields or
 * setters and rendered by toString as one space-separated line. lastName and phone can be set but
 * have no getter, and toString leaves them out.
 */
package com.zenlezo.myregis.card;

public class ContactInfo {

    /**
     * The fields are public, so writes from other code can skip the setters.
     */
    public String firstName;
    public String lastName;
    public String middleName;
    public String prefix;
    public String address;
    public String district;
    public String phone;
    public String province;
    public String postcode;

    public String getPrefix() {
        return prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    // The value is not stored.
    public void setPlaceholder(String placeholder) {

    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    // The value is not stored.
    public void setReserved(String reserved) {

    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDistrict() {
        return postcode;
    }

    public void setDistrict(String district) {
        this.postcode = district;
    }

    public void setPostcode(String postcode) {
        this.district = postcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Each part is added only if it is non-null and not blank after trimming, otherwise an empty
     * string; a kept part is not trimmed. The separators are added regardless, so with only
     * address set to "X" the result is " X   ", with one space before and three after.
     */
    @Override
    public String toString() {
        return "".concat(getFirstName() != null && !"".equalsIgnoreCase(getFirstName().trim()) ? getFirstName() : "")
                .concat("")
                .concat(getProvince() != null && !"".equalsIgnoreCase(getProvince().trim()) ? getProvince() : "")
                .concat(" ")
                .concat(getAddress() != null && !"".equalsIgnoreCase(getAddress().trim()) ? getAddress() : "")
                .concat(" ")
                .concat(getPrefix() != null && !"".equalsIgnoreCase(getPrefix().trim()) ? getPrefix() : "")
                .concat(" ")
                .concat(getMiddleName() != null && !"".equalsIgnoreCase(getMiddleName().trim()) ? getMiddleName() : "")
                .concat(" ")
                .concat(getDistrict() != null && !"".equalsIgnoreCase(getDistrict().trim()) ? getDistrict() : "");
    }
}
