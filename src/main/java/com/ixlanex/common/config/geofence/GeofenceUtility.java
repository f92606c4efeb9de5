/*
 * Registers and removes one circular geofence around a ride location through Google Play services'
 * GeofencingClient. startGeofencing records the Type, builds the geofence and its request, and
 * adds them only when fine location permission is granted. stopGeofencing records the Type and
 * removes the geofences registered against the matching broadcast PendingIntent. Both the radius
 * choice and the PendingIntent builder read the shared type field, so it is set before either
 * runs.
 */
package com.ixlanex.common.config.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.ixlanex.common.pojo.ride.RideLocation;

public class GeofenceUtility {

    /**
     * Fixed request id, so adding another geofence replaces one already registered under this id.
     */
    private static final String GEOFENCE_REQ_ID = "My Geofence";
    /**
     * Static, so the three-argument constructor changes the arrival radius for every instance in
     * the process, including ones built earlier.
     */
    private static float GEOFENCE__ARRIVAL_RADIUS = 300f;
    private static final float GEOFENCE_NAVIGATION_RADIUS = 50.0f;
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms, after which the system drops the geofence.
     */
    private static final long GEO_DURATION = 3 * 60 * 60 * 1000; //3hrs
    /**
     * Pickup and drop-off share code 101, but their PendingIntents still differ because their
     * actions differ.
     */
    private static final int GEOFENCE_ARRIVAL_REQ_CODE = 101;
    private static final int GEOFENCE_NAVIGATION_REQ_CODE = 102;

    private GeofencingClient mGeofencingClient;
    private Context context;
    private RideLocation rideLocation;
    private Type type;

    public enum Type {
        navigation,
        arrival_Pickup,
        arrival_dropoff,
    }

    public GeofenceUtility(Context context, RideLocation rideLocations) {
        this.context = context;
        rideLocation = rideLocations;
        mGeofencingClient = LocationServices.getGeofencingClient(context);
    }

    public GeofenceUtility(Context context, RideLocation rideLocations, float radius) {
        this.context = context;
        rideLocation = rideLocations;
        GEOFENCE__ARRIVAL_RADIUS = radius;
        mGeofencingClient = LocationServices.getGeofencingClient(context);
    }

    public void startGeofencing(Type type) {
        this.type = type;
        Geofence geofence = createGeofence();

        if (geofence == null) return;

        GeofencingRequest geofenceRequest = createGeofenceRequest(geofence);
        addGeofence(geofenceRequest);
    }

    /**
     * Pass the Type used to start, because removal matches the PendingIntent rebuilt from it.
     */
    public void stopGeofencing(Type type) {
        this.type = type;
        if (mGeofencingClient != null) {
            mGeofencingClient.removeGeofences(createGeofencePendingIntent());
        }
    }

    /* Creates geofence with transition types = enter and exit */
    private Geofence createGeofence() {

        // With fewer than two coordinates, startGeofencing returns without registering anything.
        if (rideLocation == null || rideLocation.coordinates == null || rideLocation.coordinates.length < 2) {
            return null;
        }
        // Navigation keeps 50 m, and both arrival types use the arrival radius, which is 300 m
        // unless changed.
        float radius = 50f;
        switch (type) {
            case arrival_Pickup:
            case arrival_dropoff:
                radius = GEOFENCE__ARRIVAL_RADIUS;
                break;
        }

        // coordinates[0] goes in as latitude and coordinates[1] as longitude.
        return new Geofence.Builder()
                .setRequestId(GEOFENCE_REQ_ID)
                .setCircularRegion(rideLocation.coordinates[0], rideLocation.coordinates[1], radius)
                .setExpirationDuration(GEO_DURATION)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
    }

    /* Creates the geofence request from the Geofence object */
    private GeofencingRequest createGeofenceRequest(Geofence geofence) {
        // INITIAL_TRIGGER_ENTER fires an enter transition at once if the device is already inside
        // the circle when the geofence is added.
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence).build();
    }

    /* Adds the geofence */
    private void addGeofence(GeofencingRequest request) {
        // Without fine location permission the request is dropped and the caller gets no signal.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mGeofencingClient.addGeofences(request, createGeofencePendingIntent())
                ;
    }

    /* Creates a pending intent */
    private PendingIntent createGeofencePendingIntent() {
        int requestCode = GEOFENCE_ARRIVAL_REQ_CODE;
        String action;
        switch (type) {
            case arrival_Pickup:
                action = "android.intent.action.IxlaNex.GEOFENCE.ARRIVAL.PICKUP";
                break;
            case arrival_dropoff:
                action = "android.intent.action.IxlaNex.GEOFENCE.ARRIVAL.DROP_OFF";
                break;
            default:
                action = "android.intent.action.IxlaNex.GEOFENCE.NAVIGATION";
                requestCode = GEOFENCE_NAVIGATION_REQ_CODE;
                break;
        }
        // Only the action is set, so receivers must listen for these action strings.
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, which lets stopGeofencing find the
        // one used to add.
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
