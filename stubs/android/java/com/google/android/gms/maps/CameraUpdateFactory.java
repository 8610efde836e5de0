/* Stand-in for Google Play services maps (com.google.android.gms.maps): makes CameraUpdates.
 * Not Google's code. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres the camera on latLng at the given zoom level. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            throw new IllegalArgumentException("latLng must not be null");
        }
        return new CameraUpdate(latLng, zoom);
    }
}
