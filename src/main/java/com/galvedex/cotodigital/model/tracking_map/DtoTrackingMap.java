/*
 * Holds an order-tracking reply read by Gson. The JSON key "Error" fills a boxed flag and
 * "TrackingShared" fills a nested object, and either is left null when its key is absent.
 */
package com.galvedex.cotodigital.model.tracking_map;

import com.google.gson.annotations.SerializedName;

/**
 * Seguimiento de pedidos
 */

public class DtoTrackingMap {

    @SerializedName("Error")
    private Boolean error;

    @SerializedName("TrackingShared")
    private DtoTrackingShared trackingShared;

    /**
     * Returns the boxed flag, so a caller that tests it directly must rule out null first.
     */
    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public DtoTrackingShared getTrackingShared() {
        return trackingShared;
    }

    public void setTrackingShared(DtoTrackingShared trackingShared) {
        this.trackingShared = trackingShared;
    }
}
