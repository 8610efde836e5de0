/* Stand-in for Google Play services maps (com.google.android.gms.maps): on-screen control
 * settings of a GoogleMap, kept as plain flags. Not Google's code. */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
