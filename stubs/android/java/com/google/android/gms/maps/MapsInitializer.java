/* Stand-in for Google Play services maps (com.google.android.gms.maps): early set-up of the maps
 * classes. Nothing needs loading in this stand-in, so it only checks its argument. Not Google's
 * code. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
    }
}
