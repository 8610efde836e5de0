/* Stand-in for Google Play services maps (com.google.android.gms.maps): in place of a drawn map,
 * shows the added markers as a vertical list of tappable, hue-coloured items. Tapping an item
 * shows its info window right under it; tapping that calls the info-window click listener. Not
 * Google's code. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_TERRAIN = 3;

    private static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** A whole info window for the marker, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the info window, or null for the default one. */
        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final int padding;
    private final ScrollView scrollView;
    private final LinearLayout list;
    private final TextView header;
    private final UiSettings uiSettings = new UiSettings();

    private int nextMarkerId;
    private LatLng cameraTarget;
    private float cameraZoom;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean indoorEnabled;
    private boolean buildingsEnabled;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View shownInfo;

    GoogleMap(Context context) {
        this.context = context;
        padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        header = new TextView(context);
        header.setPadding(padding, padding, padding, padding);
        header.setVisibility(View.GONE);

        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(header);

        scrollView = new ScrollView(context);
        scrollView.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The view that SupportMapFragment shows for this map. */
    View getView() {
        return scrollView;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        // The stub does not move a view; it only writes the target and zoom into the header line.
        header.setText("Centre: " + cameraTarget + " (zoom " + cameraZoom + ")");
        header.setVisibility(View.VISIBLE);
    }

    public Marker addMarker(MarkerOptions options) {
        MarkerItem item = new MarkerItem(new TextView(context));
        item.marker = new Marker("m" + nextMarkerId, options, item);
        nextMarkerId++;

        item.view.setPadding(padding, padding, padding, padding);
        item.view.setTextColor(Color.BLACK);
        item.view.setText(label(item.marker));
        item.view.setClickable(true);
        item.view.setOnClickListener(item);
        item.paint();
        list.addView(item.view);
        return item.marker;
    }

    /**
     * Only records the type; the real map redraws in the chosen type.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    /**
     * Only records the flag. The real map also shows the location layer and throws
     * SecurityException without location permission; this stub never checks permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Only records the flag; the real map draws traffic.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Only records the flag; the real map shows indoor floor plans.
     */
    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    /**
     * Only records the flag; the real map draws 3D buildings.
     */
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The marker's title, or "lat, lng" when it has none. */
    private static String label(Marker marker) {
        String title = marker.getTitle();
        return title != null && !title.isEmpty() ? title : marker.getPosition().toString();
    }

    /** Shows the marker's info window right under its item, replacing any shown before. */
    private void showInfoWindow(final Marker marker, View item) {
        if (shownInfo != null) {
            list.removeView(shownInfo);
            shownInfo = null;
        }

        View info = null;
        if (infoWindowAdapter != null) {
            info = infoWindowAdapter.getInfoWindow(marker);
            if (info == null) {
                info = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (info == null) {
            TextView text = new TextView(context);
            text.setPadding(padding, padding, padding, padding);
            text.setText(label(marker));
            info = text;
        }
        if (info.getParent() instanceof ViewGroup) {
            ((ViewGroup) info.getParent()).removeView(info);
        }

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        list.addView(info, list.indexOfChild(item) + 1);
        shownInfo = info;
    }

    /** One marker's list item: repaints on icon change and opens the info window on a tap. */
    private final class MarkerItem implements Runnable, View.OnClickListener {
        final TextView view;
        Marker marker;

        MarkerItem(TextView view) {
            this.view = view;
        }

        void paint() {
            float hue = marker.getIcon().getHue();
            view.setBackgroundColor(Color.HSVToColor(new float[] {hue, 0.35f, 1f}));
        }

        /** Called by the marker after setIcon. */
        @Override
        public void run() {
            paint();
        }

        @Override
        public void onClick(View v) {
            showInfoWindow(marker, view);
        }
    }
}
