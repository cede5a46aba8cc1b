package com.galvedex.cotodigital.model.tracking_map;

import com.google.gson.annotations.SerializedName;

/**
 * Live position of a delivery: the truck's GPS point and the destination (POI).
 */
public class DtoTrackingShared {

    /**
     * The reply keys are capitalised, and these names map them. The values are primitives, so a
     * missing coordinate reads as 0.0, not null.
     */
    @SerializedName("GpsLatitude")
    private double gpsLatitude;

    @SerializedName("GpsLongitude")
    private double gpsLongitude;

    @SerializedName("PoiLatitude")
    private double poiLatitude;

    @SerializedName("PoiLongitude")
    private double poiLongitude;

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public double getPoiLatitude() {
        return poiLatitude;
    }

    public double getPoiLongitude() {
        return poiLongitude;
    }
}
