// Stand-in for Google Play services' GeofencingClient, backed by the platform LocationManager's
// proximity alerts: each geofence fires the given PendingIntent when the device enters or leaves
// it; removeGeofences drops the alerts of that PendingIntent.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeofencingClient {
    private final LocationManager locationManager;

    GeofencingClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) {
            locationManager.addProximityAlert(geofence.latitude, geofence.longitude, geofence.radius,
                    geofence.expirationDuration, pendingIntent);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        locationManager.removeProximityAlert(pendingIntent);
        return Tasks.forResult(null);
    }
}
