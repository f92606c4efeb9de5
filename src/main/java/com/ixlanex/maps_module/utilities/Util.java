/*
 * Static helpers that ask Google Play services whether they are usable on this device and log the
 * answer, and that wrap a latitude and longitude into an android Location, with a null LatLng
 * giving null.
 */
package com.ixlanex.maps_module.utilities;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

/**
 * Util classes for hmsgmsbase
 */

public class Util {
    private static final String TAG = "HmsGmsUtil";

    //Confirm whether Google Play services is available in the current system environment.
    public static boolean isGmsAvailable(Context context) {
        boolean isAvailable = false;
        // A null context skips the Play services query, and false is reported.
        if (context != null) {
            GoogleApiAvailability googleApiAvailability =
                    GoogleApiAvailability.getInstance();
            int resultCode =
                    googleApiAvailability.isGooglePlayServicesAvailable(context);
            // Any result code other than SUCCESS counts as unavailable, such as a missing install
            // or one that needs an update.
            isAvailable = (resultCode == ConnectionResult.SUCCESS);
        }
        Log.i(TAG, "isGmsAvailable: " + isAvailable);
        return isAvailable;
    }

    /**
     * The android location func
     */
    public static Location toAndroidLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return toAndroidLocation(latLng.latitude, latLng.longitude);
    }

    public static Location toAndroidLocation(double lat, double lng) {
        // The Location gets an empty provider name, and only latitude and longitude are set; the
        // other fields keep their defaults.
        Location tempLocation = new Location("");
        tempLocation.setLatitude(lat);
        tempLocation.setLongitude(lng);
        return tempLocation;
    }
}
