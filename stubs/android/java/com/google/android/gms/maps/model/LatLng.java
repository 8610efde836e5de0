/* Stand-in for Google Play services maps (com.google.android.gms.maps.model): a point given by
 * latitude and longitude in degrees. Not Google's code. */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored unchanged; Play services clamps latitude and wraps longitude into [-180, 180).
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** "lat, lng", e.g. "-7.970739, 112.66762"; the map list shows this for untitled markers. */
    @Override
    public String toString() {
        return Double.toString(latitude) + ", " + Double.toString(longitude);
    }
}
