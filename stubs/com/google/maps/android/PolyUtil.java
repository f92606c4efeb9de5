// Stand-in for android-maps-utils' PolyUtil (the real library needs the Google Maps SDK this build
// replaces with stand-ins): only isLocationOnPath, which tells whether a point lies within a
// tolerance in metres of a path.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PolyUtil {

    private static final double EARTH_RADIUS = 6371009;

    /**
     * True when the point is within tolerance metres of some segment of the path (of its only point
     * when it has one). Distances are measured on a flat projection around the point, which is
     * close enough for tolerances of metres to a few kilometres; geodesic is not told apart.
     */
    public static boolean isLocationOnPath(LatLng point, List<LatLng> polyline, boolean geodesic, double tolerance) {
        if (polyline == null || polyline.isEmpty()) return false;
        double cosLat = Math.cos(Math.toRadians(point.latitude));
        double[] previous = null;
        for (LatLng vertex : polyline) {
            double[] current = project(point, vertex, cosLat);
            double distance = previous == null
                    ? Math.hypot(current[0], current[1])
                    : distanceToSegment(previous, current);
            if (distance <= tolerance) return true;
            previous = current;
        }
        return false;
    }

    /** Metres east and north of origin. */
    private static double[] project(LatLng origin, LatLng p, double cosLat) {
        double dLng = p.longitude - origin.longitude;
        if (dLng > 180) dLng -= 360;
        if (dLng < -180) dLng += 360;
        return new double[]{
                Math.toRadians(dLng) * cosLat * EARTH_RADIUS,
                Math.toRadians(p.latitude - origin.latitude) * EARTH_RADIUS};
    }

    /** Distance from the origin (0, 0) to the segment a-b. */
    private static double distanceToSegment(double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(a[0] * dx + a[1] * dy) / lengthSquared));
        return Math.hypot(a[0] + t * dx, a[1] + t * dy);
    }
}
