// Stand-in for the Google Maps SDK (com.google.android.gms.maps), whose maps are drawn by the Google
// Play services app, absent here: a camera move, which the map that draws nothing has no use for.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
