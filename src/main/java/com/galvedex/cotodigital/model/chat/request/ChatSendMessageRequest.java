package com.galvedex.cotodigital.model.chat.request;

import com.google.gson.annotations.SerializedName;

public class ChatSendMessageRequest {

    /**
     * The JSON keys come from SerializedName. Renaming a field changes nothing on the wire, while
     * changing the annotation does.
     */
    @SerializedName("SubscriptionId")
    private String subscriptionId;

    @SerializedName("CustomerId")
    private String customerId;

    @SerializedName("CaseId")
    private String caseId;

    @SerializedName("Message")
    private String message;

    public ChatSendMessageRequest(String subscriptionId, String customerId, String caseId, String message) {
        this.subscriptionId = subscriptionId;
        this.customerId = customerId;
        this.caseId = caseId;
        this.message = message;
    }
}
