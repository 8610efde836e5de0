/*
 * Tracks the device position for callers that read latitude, longitude and accuracy after
 * construction. The constructor already calls getLocation, which registers this object for updates
 * and fills the fields from the last known fix. Later updates overwrite those fields through
 * onLocationChanged, and the provider callbacks keep canGetLocation current. The registration
 * lasts until stopUsingGPS is called.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * The device's position from LocationManager, GPS first, else the network. getLocation listens for
 * updates (delivered on the main looper, so it may be called from any thread) and takes the last
 * known fix; 0 means no fix yet.
 */
public class PDAMGPSTracker implements LocationListener {

    /**
     * The minimum interval and distance passed to requestLocationUpdates for each provider.
     */
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 1;

    private final Context context;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    /**
     * These fields stay 0 until a fix arrives, so 0,0 from the getters means no position rather
     * than a real place.
     */
    private double latitude;
    private double longitude;
    private float accuracy;

    public PDAMGPSTracker(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    public Location getLocation() {
        Location location = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // location == null stops the loop at the first provider that has a last known fix.
                // When GPS is on but has no fix, the network provider is also registered and
                // tried.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    // Each call registers again. LocationManager replaces an earlier request made
                    // by the same listener for that provider instead of adding a second one.
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
            // The flag follows whether either provider is switched on, not whether a fix was
            // found.
            updateCanGetLocation();
        } catch (SecurityException e) {
            // Thrown when location permission is missing. The flag is forced false, and the fields
            // keep their previous values.
            canGetLocation = false;
        }
        if (location != null) {
            // Sending the fix through the listener method keeps a single place that writes the
            // three fields.
            onLocationChanged(location);
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getaccuracy() {
        return accuracy;
    }

    public void stopUsingGPS() {
        // Unregisters this listener from every provider it was added to. A later getLocation
        // registers it again.
        locationManager.removeUpdates(this);
    }

    /** Tells the officer that location is off and offers the location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Pengaturan GPS")
                .setMessage("GPS tidak aktif. Buka pengaturan lokasi?")
                .setPositiveButton("Pengaturan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        updateCanGetLocation();
    }

    @Override
    public void onProviderEnabled(String provider) {
        updateCanGetLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        updateCanGetLocation();
    }

    private void updateCanGetLocation() {
        // True while either provider is switched on, whether or not a fix has arrived yet.
        canGetLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
