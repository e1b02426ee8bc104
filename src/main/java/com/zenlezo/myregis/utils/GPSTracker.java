package com.zenlezo.myregis.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Service that reads a location once. Its listener only removes the updates at the first fix, so
 * the stored coordinates change only when getLocation runs.
 */
@SuppressLint("Registered")
public class GPSTracker extends Service implements LocationListener {
    private Context context = null;
    // Flag for GPS status
    boolean isGpsEnabled = false;

    // Flag for network status
    boolean isNetworkEnabled = false;

    // Flag for whether any location provider is enabled
    boolean canGetLocation = false;

    // Declaring a Location Manager
    protected LocationManager locationManager;

    // location
    Location lastLocation;

    double latitude; // latitude
    double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    /**
     * Leaves context null. getLocation then fails on it, the exception is caught, and null is
     * returned.
     */
    public GPSTracker() {
    }

    /**
     * Reads a location straight away, so a new instance already holds lastLocation when one is
     * known.
     */
    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    /**
     * Function to get the user's current location
     *
     * @return the last known location, or null if none is available
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        // Any exception here, including a failed Activity cast or a refused location call, is
        // printed. The method still returns lastLocation as it stands.
        try {
            locationManager = (LocationManager) this.context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, canGetLocation keeps its value and lastLocation is left as
            // it was.
            if (!isGpsEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                // Set once a provider is enabled and never reset to false in this class.
                this.canGetLocation = true;
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // The cast below needs context to be an Activity whenever neither permission
                    // is granted. The request is asynchronous, so the update call that follows
                    // runs before the user answers.
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                101);
                    }
                    // Updates at most every 60,000 ms (1000 * 60 * 1) and only after 10 m of
                    // movement. The first goes to onLocationChanged, which removes them.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                // If GPS enabled, get latitude/longitude using GPS Services
                if (isGpsEnabled) {
                    // GPS is consulted only when the network provider gave no last known location.
                    if (lastLocation == null) {
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    101);
                        }
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when no enabled provider has a last known location.
        return lastLocation;
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // With no location this returns 0.0, the field default, or the last value read.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     */
    public boolean getCanGetLocation() {
        // True means only that a provider was enabled, not that a location was found.
        return this.canGetLocation;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this returns null.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
