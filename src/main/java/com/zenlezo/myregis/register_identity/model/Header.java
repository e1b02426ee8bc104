/*
 * The constructor sets all six fields once, and only Gson reads them when it writes them out under
 * their snake_case keys.
 */
package com.zenlezo.myregis.register_identity.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request header sent inside the "header" key of the identity inquiry and modify requests.
 */
public class Header {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("service_id")
    private String serviceId;
    @SerializedName("channel")
    private String channel;
    @SerializedName("request_date")
    private String requestDate;
    @SerializedName("service_mode")
    private String serviceMode;

    /**
     * All six arguments are strings in a fixed order, so swapping two of them, such as serviceId
     * and channel, still compiles but sends each value under the wrong key. Any null argument is
     * left out of the JSON by Gson's default.
     */
    public Header(String userId, String requestId, String serviceId, String channel, String requestDate, String serviceMode) {
        this.userId = userId;
        this.requestId = requestId;
        this.serviceId = serviceId;
        this.channel = channel;
        this.requestDate = requestDate;
        this.serviceMode = serviceMode;
    }

}
