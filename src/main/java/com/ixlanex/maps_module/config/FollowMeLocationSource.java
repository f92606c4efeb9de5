/*
 * Feeds device locations to a subclass through the setLocation hook, from up to three sources: a
 * one-shot LocationManager fix on each activation, repeating fused-provider updates when server
 * updates are enabled, and repeating GPS-provider updates when GPS is enabled. initValues or
 * setEnableGps stores the settings and restarts by deactivating and then activating; stop tears
 * everything down. Every fix passes through onLocationChanged, which keeps a fix only while the
 * GPS flag is true.
 */
package com.ixlanex.maps_module.config;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.LinkedList;
import java.util.List;

public abstract class FollowMeLocationSource {
    private static final String TAG = "FOLLOW_LOCATION";
    /**
     * Holds the fused-provider callbacks registered by startUpdates and not yet removed;
     * removeServerUpdates prunes it.
     */
    private List<LocationCallback> activeLocationCallbacks = new LinkedList<>();
    private LocationListener gpsLocationListener;
    private LocationManager gpsLocationManager;
    /**
     * isGpsEnable gates every incoming fix, while enableServer and enableGps choose which
     * repeating sources activate starts.
     */
    private boolean isGpsEnable, enableServer, enableGps;
    private long minTime = 100;
    /**
     * True while no sources are registered; activate clears it, and deactivate sets it after
     * removing updates.
     */
    private boolean deactivate = true;
    private float minDistance = 0;
    private final Context context;
    private Location currentLocation;

    public FollowMeLocationSource(Context context) {
        this.context = context;
        // deactivate is already true at this point, so this call does nothing; no source runs
        // until initValues or setEnableGps is called.
        deactivate();
    }

    private void activate() {
        // Either fine or coarse permission is enough to continue; with neither, activate leaves
        // deactivate true and registers nothing.
        if (ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The GPS provider state is read once here; until a provider callback changes it, a false
        // value makes onLocationChanged drop every fix, fused ones included.
        isGpsEnable = Utility.isGPSEnabled(context);
        deactivate = false;
        startSingleLocationRequest();
        if (enableServer) {
            startUpdates();
        }
        if (enableGps) {
            gpsLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            handleGpsManager();
        }
    }

    /**
     * Asks the LocationManager for a single fix from the provider that best matches fine accuracy
     * with speed, delivered on the calling thread's Looper and forwarded with isGoogleFusedApi
     * false.
     */
    public void startSingleLocationRequest() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        locationManager.requestSingleUpdate(criteria, new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                FollowMeLocationSource.this.onLocationChanged(location, false);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                FollowMeLocationSource.this.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                FollowMeLocationSource.this.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                FollowMeLocationSource.this.onProviderDisabled(provider);
            }
        }, Looper.myLooper());
    }

    private void startUpdates() {
        // Every earlier fused callback is unregistered first, so the list holds only the callback
        // added below.
        removeServerUpdates(false);
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Keeps only the newest registered callback and unregisters the older ones; with a
                // single entry, nothing changes.
                removeServerUpdates(true);
                Log.e("TAG_TIME", "active : " + activeLocationCallbacks.size() + " , result : " + locationResult.toString());
                // Takes the first location of the batch, falling back to the last location when
                // the list is empty.
                Location location = CollectionUtils.isEmpty(locationResult.getLocations()) ? locationResult.getLastLocation() : locationResult.getLocations().get(0);
                FollowMeLocationSource.this.onLocationChanged(location, true);
            }
        };
        Log.e(TAG, "minTime : " + minTime + " , minDistance : " + minDistance);
        // The interval and fastest interval are both minTime, and the smallest displacement is
        // minDistance. For example, 1500 ms and 10 m means at most one update per 1.5 s, and only
        // after 10 m of movement.
        LocationRequest mLocationRequest = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(minTime)
                .setSmallestDisplacement(minDistance)
                .setFastestInterval(minTime);
        LocationServices
                .getFusedLocationProviderClient(getContext())
                .requestLocationUpdates(mLocationRequest, locationCallback, null);
        activeLocationCallbacks.add(locationCallback);
    }

    private void deactivate() {
        // Teardown runs only once; removal happens while deactivate is still false, which
        // removeGPSUpdates needs in order to act.
        if (!isDeactivate()) {
            removeServerUpdates(false);
            removeGPSUpdates();
            deactivate = true;
        }
    }

    private void handleGpsManager() {
        gpsLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                Log.e(TAG, location.toString());
                FollowMeLocationSource.this.onLocationChanged(location, false);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                FollowMeLocationSource.this.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                FollowMeLocationSource.this.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                FollowMeLocationSource.this.onProviderDisabled(provider);
            }
        };
        // The GPS provider needs fine permission specifically; with only coarse permission, the
        // listener is created but never registered.
        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        gpsLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, gpsLocationListener);
    }

    /**
     * With true, the list is trimmed to its last callback after the rest are unregistered; with
     * false, all callbacks are unregistered and cleared. For example, three callbacks with true
     * leave only the third registered.
     */
    private void removeServerUpdates(boolean isLastLocationCallback) {
        if (!CollectionUtils.isEmpty(activeLocationCallbacks)) {
            if (isLastLocationCallback && activeLocationCallbacks.size() > 1) {
                //Delete all callBack except last one
                LocationCallback lastLocationCallback = activeLocationCallbacks.get(activeLocationCallbacks.size() - 1);
                for (int i = 0; i < activeLocationCallbacks.size() - 1; i++) {
                    LocationServices.getFusedLocationProviderClient(getContext()).removeLocationUpdates(activeLocationCallbacks.get(i));
                }
                activeLocationCallbacks.clear();
                activeLocationCallbacks.add(lastLocationCallback);
            } else if (!isLastLocationCallback) {
                //Delete all callBack with last one
                for (LocationCallback locationCallback : activeLocationCallbacks) {
                    LocationServices.getFusedLocationProviderClient(getContext()).removeLocationUpdates(locationCallback);

                }
                activeLocationCallbacks.clear();
            }
        }
    }

    private void removeGPSUpdates() {
        if (!isDeactivate() && gpsLocationManager != null && gpsLocationListener != null) {
            gpsLocationManager.removeUpdates(gpsLocationListener);
        }
    }

    private boolean isDeactivate() {
        return deactivate;
    }

    private void onLocationChanged(Location location, boolean isGoogleFusedApi) {
        // Null fixes, and any fix that arrives while the GPS flag is false, are dropped without
        // updating currentLocation.
        if (isGpsEnable && location != null) {
            currentLocation = location;
            setLocation(location, isGoogleFusedApi);
        }
    }

    /**
     * Hook for subclasses; isGoogleFusedApi is true only for fused-provider fixes and false for
     * LocationManager ones.
     */
    protected void setLocation(Location location, boolean isGoogleFusedApi) {

    }

    private void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i("TAG_MAP_STATE", "onStatusChanged : " + provider);
    }

    private void onProviderEnabled(String provider) {
        Log.i("TAG_MAP_STATE", "onProviderEnabled : " + provider);
        // Only the provider named gps toggles the flag; other providers are just logged.
        if (provider.equals("gps")) {
            isGpsEnabled(true);
        }
    }

    protected void isGpsEnabled(boolean b) {
        isGpsEnable = b;
    }

    private void onProviderDisabled(String provider) {
        Log.i("TAG_MAP_STATE", "onProviderDisabled : " + provider);
        if (provider.equals("gps")) {
            isGpsEnabled(false);
        }
    }


    public void initValues(float time, float minDistance, boolean enableServerUpdates, boolean enableGps) {
        // time is in seconds and is truncated to whole milliseconds: 1.5 becomes 1500, and 0.0005
        // becomes 0.
        long tmpTime = (int) (time * 1000f);
        // The sources restart only when a setting differs; an identical call is a no-op and
        // registers nothing again.
        if (minTime != tmpTime || this.minDistance != minDistance || enableServer != enableServerUpdates || this.enableGps != enableGps) {
            minTime = tmpTime;
            this.minDistance = minDistance;
            this.enableGps = enableGps;
            this.enableServer = enableServerUpdates;
            Log.e("TAG_TIME", "minTime : " + minTime + " , minDistance : " + this.minDistance + " , enableGps : " + this.enableGps + " , enableServer : " + this.enableServer);
            deactivate();
            activate();
        }
    }

    /**
     * Unlike initValues, this always restarts all sources, even when the value is unchanged.
     */
    public void setEnableGps(boolean enableGps) {
        this.enableGps = enableGps;
        deactivate();
        activate();
    }

    /**
     * Resets the interval and distance to their defaults but leaves the server and GPS flags as
     * they were.
     */
    private void initValues() {
        minDistance = 0;
        minTime = 100;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    private Context getContext() {
        return context;
    }

    public void stop() {
        deactivate();
        // Because of this reset, a later initValues call with the earlier non-default values sees
        // a change and reactivates.
        initValues();
    }
}
