/*
 * Checks whether Google Play services are usable on the device and, only when they are, asks
 * Firebase Cloud Messaging for the registration token. The outcome is reported through an
 * InstanceTokenIdListener callback. The class also turns map LatLng points or raw coordinates into
 * android.location.Location objects.
 */
package com.dorvolin.client.service.hmsGmsUtil;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorvolin.client.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;

public class HmsGmsUtil {

    private static final String TAG = "HmsGmsUtil";

    /**
     * Returns false without querying Play services when context is null. Otherwise it returns true
     * only for ConnectionResult.SUCCESS, so states such as needing an update count as unavailable.
     */
    public static boolean isGmsAvailable(Context context) {
        boolean is = (context != null) && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        Log.i(TAG, "isGmsAvailable: " + is);
        return is;
    }

    /**
     * Each request calls exactly one listener method. OnFailure gets a string resource message at
     * once when Play services are missing; otherwise the listener is called later, when the
     * asynchronous token task completes. The context is also read for failure texts, so it must be
     * non-null.
     */
    public static void instanceTokenID(Context context, final InstanceTokenIdListener listener) {
        if (isGmsAvailable(context)) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            listener.OnFailure(task.getException().getMessage());
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        if (token != null) {
                            listener.OnSuccess(token);
                        } else {
                            listener.OnFailure(context.getString(R.string.oops));
                        }
                    });
        } else {
            listener.OnFailure(context.getString(R.string.huawei_not_supported));
        }

    }

    //to android.location.Location
    public static Location toAndroidLocation(LatLng latLng) {
        // A null point yields null instead of a Location.
        if (latLng == null) {
            return null;
        }
        return toAndroidLocation(latLng.latitude, latLng.longitude);
    }

    /**
     * Only latitude and longitude are set; other fields such as time and accuracy keep their
     * defaults.
     */
    public static Location toAndroidLocation(double lat, double lng) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }
}
