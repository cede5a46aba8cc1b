package com.galvedex.cotodigital.model.chat.response;

import com.galvedex.cotodigital.model.chat.Response;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to both chatGetCases (one ChatMessageData per case) and chatGetMessages (the case's
 * messages in the first entry).
 */
public class ChatGetMessagesResponse extends Response {

    /**
     * Null when the reply lacks the key, so check it before reading the first entry.
     */
    @SerializedName("ChatMessageData")
    private List<ChatMessageData> chatMessageData;

    public List<ChatMessageData> getChatMessageData() {
        return chatMessageData;
    }

    public static class ChatMessageData {

        @SerializedName("RefId")
        private String refId;

        @SerializedName("Ref")
        private String ref;

        @SerializedName("ChatMessages")
        private List<ChatMessage> chatMessages;

        public String getRefId() {
            return refId;
        }

        public String getRef() {
            return ref;
        }

        public List<ChatMessage> getChatMessages() {
            return chatMessages;
        }
    }

    public static class ChatMessage {

        @SerializedName("Id")
        private String id;

        @SerializedName("Message")
        private String message;

        @SerializedName("AvatarName")
        private String avatarName;

        /**
         * Kept as the received text; nothing here parses it.
         */
        @SerializedName("Date")
        private String date;

        /**
         * A primitive, so a missing key reads as false, meaning not from the customer.
         */
        @SerializedName("CustomerMessage")
        private boolean customerMessage;

        /**
         * Same value that trackingSharedOnline takes as its query parameter.
         */
        @SerializedName("TrackingSharedId")
        private String trackingSharedId;

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getAvatarName() {
            return avatarName;
        }

        public String getDate() {
            return date;
        }

        public boolean getCustomerMessage() {
            return customerMessage;
        }

        public String getTrackingSharedId() {
            return trackingSharedId;
        }
    }
}
