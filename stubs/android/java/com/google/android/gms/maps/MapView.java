/* Stand-in for Google Play services maps (com.google.android.gms.maps): a map view; here only
 * an empty FrameLayout, since the app uses it just as a field type. Not Google's code. */
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
