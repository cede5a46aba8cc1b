package com.galvedex.cotodigital.model.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the chat service replies; they carry an "Error" flag instead of the main backend's
 * resultError envelope.
 */
public class Response {

    /**
     * A missing "Error" key leaves false, which reads as no error.
     */
    @SerializedName("Error")
    private boolean error;

    public boolean isError() {
        return error;
    }
}
