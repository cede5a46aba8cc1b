/*
 * Gson-mapped holder for the PubContent list found under the JSON key PubContents; the list stays
 * null when that key is absent.
 */
package com.galvedex.cotodigital.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CanvasContent {
    @SerializedName("PubContents")
    private List<PubContent> pubContents;

    public List<PubContent> getPubContents() {
        return pubContents;
    }

    public void setPubContents(List<PubContent> pubContents) {
        this.pubContents = pubContents;
    }
}
