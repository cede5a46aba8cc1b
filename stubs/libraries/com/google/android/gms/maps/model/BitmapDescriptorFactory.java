// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model), whose maps are drawn by the
// Google Play services app, absent here: makes marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
