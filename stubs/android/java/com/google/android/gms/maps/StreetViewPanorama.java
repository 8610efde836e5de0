/* Stand-in for Google Play services maps (com.google.android.gms.maps): a Street View panorama,
 * which here only remembers where it was asked to look. Not Google's code. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    private LatLng position;

    StreetViewPanorama() {
    }

    public void setPosition(LatLng position) {
        // Only stored; Play services moves the view to the panorama there.
        this.position = position;
    }
}
