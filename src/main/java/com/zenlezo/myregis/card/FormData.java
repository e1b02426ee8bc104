/*
 * Mutable request record whose info starts as a new ContactInfo, so getInfo is non-null until
 * setInfo is given null.
 */
package com.zenlezo.myregis.card;

public class FormData {

    public ContactInfo info = new ContactInfo();

    public String requestId;
    public String status;
    public String remark;
    public String channel;
    public String branchCode;
    public String customerType;
    public boolean verified;

    public ContactInfo getInfo() {
        return info;
    }

    public void setInfo(ContactInfo info) {
        this.info = info;
    }

}
