/* Stand-in for Google Play services maps (com.google.android.gms.maps): told when a map can be
 * used. Not Google's code. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    /** Called on the main thread. */
    void onMapReady(GoogleMap googleMap);
}
