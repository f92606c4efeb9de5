/*
 * Static helpers for map screens: growing a polyline in an animation, checking and requesting
 * location permissions, reporting whether the GPS provider is on, and measuring the distance
 * between two locations.
 */
package com.ixlanex.maps_module.config;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class Utility {

    public static void animatePolyLine(final List<LatLng> mLatLng, final Polyline polyline) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(1200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Each frame extends the polyline to the share of mLatLng that matches the animated
        // percent. For example, with 50 points at value 40, it holds 20 points by adding
        // subList(size, 20). Points are only ever added, so a polyline that already has more
        // points than the target is left unchanged.
        valueAnimator.addUpdateListener(animation -> {
            List<LatLng> points = polyline.getPoints();
            int size = points.size();
            int newPointsSize = (int) animation.getAnimatedValue() * mLatLng.size() / 100;
            if (size < newPointsSize) {
                points.addAll(mLatLng.subList(size, newPointsSize));
                polyline.setPoints(points);
            }
        });
        valueAnimator.start();
    }

    public static boolean needPermission(Context context) {
        Log.i("TAG_MAP_STATE", "needPermission");
        // Returns true unless the context is present and both fine and coarse permission are
        // granted; a null context counts as needing permission.
        return context == null || (
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED);
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        Log.i("TAG_MAP_STATE", "requestPermissions");
        // Activity.requestPermissions exists only from API 23; the result is delivered to the
        // activity's onRequestPermissionsResult with requestCode.
        activity.requestPermissions(
                new String[]
                        {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                requestCode
        );
    }


    public static void requestPermissions(Fragment activity, int requestCode) {
        Log.i("TAG_MAP_STATE", "requestPermissions");
        // Sends the same request through the fragment, so the result returns to the fragment's own
        // callback.
        activity.requestPermissions(
                new String[]
                        {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                requestCode
        );
    }


    public static boolean isGPSEnabled(Context context) {
        // Reports false when permission is missing or no LocationManager exists, not only when GPS
        // is switched off.
        if (needPermission(context))
            return false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static float distanceTo(Location from, Location to) {
        if (from == null || to == null) {
            // Returns 0 metres when either location is null, which looks the same as two identical
            // points.
            return 0;
        }
        return from.distanceTo(to);
    }
}
