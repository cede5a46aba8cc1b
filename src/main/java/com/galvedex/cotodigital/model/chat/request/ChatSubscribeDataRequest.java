/*
 * Request body for a chat subscription, carrying a user name, a link channel id and a customer id
 * under the JSON keys given by SerializedName. All three values are set in the constructor and can
 * be replaced through setters.
 */
package com.galvedex.cotodigital.model.chat.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatSubscribeDataRequest {

    /**
     * Expose marks each field for serialization when Gson is built to exclude fields without that
     * annotation; all three fields carry it.
     */
    @Expose
    @SerializedName("UserName")
    private String userName;

    @Expose
    @SerializedName("LinkChannelId")
    private String linkChannelId;

    @Expose
    @SerializedName("CustomerId")
    private String customerId;

    public ChatSubscribeDataRequest(String userName, String linkChannelId, String customerId) {
        this.userName = userName;
        this.linkChannelId = linkChannelId;
        this.customerId = customerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLinkChannelId() {
        return linkChannelId;
    }

    public void setLinkChannelId(String linkChannelId) {
        this.linkChannelId = linkChannelId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
