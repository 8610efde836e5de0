/* Stand-in for Google Play services maps (com.google.android.gms.maps): told when a Street View
 * panorama can be used. Not Google's code. */
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
