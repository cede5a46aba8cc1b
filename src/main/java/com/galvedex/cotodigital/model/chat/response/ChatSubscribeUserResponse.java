package com.galvedex.cotodigital.model.chat.response;

import com.galvedex.cotodigital.model.chat.Response;
import com.google.gson.annotations.SerializedName;

public class ChatSubscribeUserResponse extends Response {

    /**
     * Same key the other chat request bodies carry as SubscriptionId.
     */
    @SerializedName("SubscriptionId")
    private String subscriptionId;

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
