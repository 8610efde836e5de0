/* Stand-in for Google Play services maps (com.google.android.gms.maps.model): a marker icon,
 * which here is only the hue of the default pin. Not Google's code. */
package com.google.android.gms.maps.model;

/**
 * Play services' BitmapDescriptor is opaque and has no hue getter.
 */
public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** Hue in degrees, 0 to 360; the map list colours the marker's item with it. */
    public float getHue() {
        return hue;
    }
}
