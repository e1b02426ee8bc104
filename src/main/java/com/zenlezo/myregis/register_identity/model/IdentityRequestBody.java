/*
 * Gson model holding the two values of the inquiry, written as {"mdn":…,"id_card_number":…}. It
 * has no getters, so it only serves for serialisation.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the identity zone inquiry, sent under "request_message".
 */
public class IdentityRequestBody {

    @SerializedName("mdn")
    private String mdn;
    @SerializedName("id_card_number")
    private String idCardNumber;

    public IdentityRequestBody(String mdn, String idCardNumber) {
        this.mdn = mdn;
        this.idCardNumber = idCardNumber;
    }

}
