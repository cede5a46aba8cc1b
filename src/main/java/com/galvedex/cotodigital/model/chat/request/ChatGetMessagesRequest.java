package com.galvedex.cotodigital.model.chat.request;

import com.google.gson.annotations.SerializedName;

public class ChatGetMessagesRequest {

    /**
     * The JSON keys come from SerializedName. Renaming a field changes nothing on the wire, while
     * changing the annotation does.
     */
    @SerializedName("SubscriptionId")
    private String subscriptionId;

    @SerializedName("Version")
    private String version;

    @SerializedName("CaseId")
    private String caseId;

    @SerializedName("CustomerId")
    private String customerId;

    public ChatGetMessagesRequest(String subscriptionId, String version, String caseId, String customerId) {
        this.subscriptionId = subscriptionId;
        this.version = version;
        this.caseId = caseId;
        this.customerId = customerId;
    }
}
