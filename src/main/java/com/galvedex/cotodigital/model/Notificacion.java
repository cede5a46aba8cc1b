package com.galvedex.cotodigital.model;

public class Notificacion {

    private String title;
    private String body;
    /**
     * Kept as the received text; nothing here parses it.
     */
    private String sentDate;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSentDate() {
        return sentDate;
    }
}
