// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model), whose maps are drawn by the
// Google Play services app, absent here: an icon, kept as the drawable resource it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
