// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model), whose maps are drawn by the
// Google Play services app, absent here: a line on a GoogleMap; remove() takes it off the map's list
// it was added to.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> map;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
