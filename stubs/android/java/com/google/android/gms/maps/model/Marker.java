/* Stand-in for Google Play services maps (com.google.android.gms.maps.model): a marker added to
 * a GoogleMap. Equality is identity, so markers can be used as map keys. Not Google's code. */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final LatLng position;
    private final String title;
    private final Runnable onIconChanged;
    private BitmapDescriptor icon;

    /**
     * Made by GoogleMap.addMarker, not by apps. onIconChanged runs after every setIcon so the
     * map can repaint this marker.
     */
    public Marker(String id, MarkerOptions options, Runnable onIconChanged) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("marker options have no position");
        }
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon() != null
                ? options.getIcon()
                : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
        this.onIconChanged = onIconChanged;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("icon must not be null");
        }
        this.icon = icon;
        if (onIconChanged != null) {
            onIconChanged.run();
        }
    }

    /**
     * Play services' Marker has no getIcon; this stub adds it so the marker list can read the hue.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The title, or null when none was set. */
    public String getTitle() {
        return title;
    }
}
