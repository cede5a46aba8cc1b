/*
 * Holds one chat message line with its id, text, sender, display time, customer flag, header flag
 * and a tracking id. The constructor turns an "hour:minute" timestamp into the stored date by
 * padding short minute parts; the setters then replace values without any further formatting.
 */
package com.galvedex.cotodigital.model.chat;

public class Message {
    private String id;
    private String message;
    private String from;
    private String date;
    private boolean customerMsg;
    private Boolean isHeader;
    private String trackingSharedId;

    public Message(String id, String message, String from, String timestamp, Boolean customerMsg, Boolean isHeader, String trackingSharedId) {

        this.id = id;
        this.message = message;
        this.from = from;
        this.isHeader = isHeader;

        // Pad the minutes part of "H:m" to two digits
        String strMinute = timestamp.substring(timestamp.indexOf(":") + 1, timestamp.length());
        // The hour part keeps its colon; with no colon indexOf gives -1, so the hour part is empty
        // and the whole string counts as minutes, e.g. "5" becomes "05".
        String strHour = timestamp.substring(0, timestamp.indexOf(":") + 1);

        // Examples: "9:" gives "9:00", "9:5" gives "9:05", "10:30" stays "10:30"; minute parts of
        // three or more characters pass through unchanged.
        if(strMinute.length() == 0){
            this.date = strHour+"00";
        }else if(strMinute.length() == 1){
            this.date = strHour+"0"+strMinute;
        }else {
            this.date = strHour+strMinute;
        }

        // Auto-unboxing throws NullPointerException if customerMsg is null, just as a null
        // timestamp fails in the substring calls above.
        this.customerMsg = customerMsg;

        this.trackingSharedId = trackingSharedId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCustomerMsg() {
        return customerMsg;
    }

    public void setCustomerMsg(boolean customerMsg) {
        this.customerMsg = customerMsg;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getTrackingSharedId() {
        return trackingSharedId;
    }

    public void setTrackingSharedId(String trackingSharedId) {
        this.trackingSharedId = trackingSharedId;
    }
}
