package com.galvedex.cotodigital.model.chat.request;

import com.google.gson.annotations.SerializedName;

public class ChatGetCasesRequest {

    /**
     * Gson writes these capitalized names, not the field names, as the chat service's keys.
     */
    @SerializedName("SubscriptionId")
    private String subscriptionId;

    @SerializedName("Version")
    private String version;

    public ChatGetCasesRequest(String subscriptionId, String version) {
        this.subscriptionId = subscriptionId;
        this.version = version;
    }
}
