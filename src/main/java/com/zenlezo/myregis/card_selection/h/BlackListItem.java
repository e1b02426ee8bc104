/*
 * Read-only Gson model: Gson fills code by reflection, and getCode returns it, or null when the
 * element has no "code" key.
 */
package com.zenlezo.myregis.card_selection.h;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the customer_block array in the block/blacklist response.
 */
public class BlackListItem {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
