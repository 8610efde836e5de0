/* Stand-in for Google Play services maps (com.google.android.gms.maps.model): makes marker
 * icons from a hue. Not Google's code. */
package com.google.android.gms.maps.model;

/**
 * Usable at once, unlike Play services, which throws until maps are initialised.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_AZURE = 210f;
    public static final float HUE_BLUE = 240f;

    private BitmapDescriptorFactory() {
    }

    /** A default pin tinted with the given hue, which must lie in [0, 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (!(hue >= 0f && hue < 360f)) {
            throw new IllegalArgumentException("hue must be in [0, 360): " + hue);
        }
        return new BitmapDescriptor(hue);
    }
}
