/*
 * Maps a validation reply's JSON onto fields, exposing the display message, the status and the
 * allow flag through getters and all fields through toString's JSON.
 */
package com.zenlezo.myregis.d;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ValidationResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    /**
     * The JSON key isAllow feeds this field; when the key is absent it stays false.
     */
    @SerializedName("isAllow")
    private boolean allowed;

    @SerializedName("code")
    private String code;

    @SerializedName("displayMessage")
    private String displayMessage;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAllowed() {
        return allowed;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
