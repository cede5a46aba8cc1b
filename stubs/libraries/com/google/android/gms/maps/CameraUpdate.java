// Stand-in for the Google Maps SDK (com.google.android.gms.maps), whose maps are drawn by the Google
// Play services app, absent here: a camera move: a whole new position, or a new target that
// keeps the zoom, tilt and bearing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;

    CameraUpdate(CameraPosition position, LatLng target) {
        this.position = position;
        this.target = target;
    }

    CameraPosition apply(CameraPosition current) {
        return position != null ? position
                : new CameraPosition(target, current.zoom, current.tilt, current.bearing);
    }
}
