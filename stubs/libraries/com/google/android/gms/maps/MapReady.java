// Stand-in for the Google Maps SDK: what MapView and SupportMapFragment share. The map is made once the
// host exists, and each getMapAsync callback gets it on the main looper, as the real SDK hands it over.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class MapReady {

    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    void create(Context context) {
        if (map == null) {
            map = new GoogleMap(context);
        }
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
    }

    void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            deliver(callback);
        } else {
            pending.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
