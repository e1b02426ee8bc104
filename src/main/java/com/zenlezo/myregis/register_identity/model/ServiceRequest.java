/*
 * Builds the outgoing request envelope: set the header and the request message, then toString
 * yields the JSON. Any unset part is left out because Gson's default skips nulls.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ServiceRequest {

    @SerializedName("header")
    private Header header;
    @SerializedName("request_message")
    private IdentityRequestBody requestMessage;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setRequestMessage(IdentityRequestBody requestMessage) {
        this.requestMessage = requestMessage;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
