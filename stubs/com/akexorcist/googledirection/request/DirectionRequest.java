// Stand-in for the GoogleDirection library's DirectionRequest: execute computes the route itself
// and answers on the main looper. The route has one leg: from the origin along its meridian to the
// destination's latitude, then along that parallel to the destination (an L-shaped path, as streets
// on a grid), with a point about every 100 m, whatever the transport mode. A missing origin or
// destination is a failure. There is no web answer, so the raw body is null.
package com.akexorcist.googledirection.request;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectionRequest {
    private static final double POINT_SPACING_METRES = 100.0;

    private final LatLng origin;
    private final LatLng destination;

    DirectionRequest(LatLng origin, LatLng destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public DirectionRequest transportMode(String transportMode) {
        return this;
    }

    public void execute(DirectionCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (origin == null || destination == null) {
            main.post(() -> callback.onDirectionFailure(new IllegalArgumentException("Origin and destination are required")));
            return;
        }
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(origin);
        LatLng corner = new LatLng(destination.latitude, origin.longitude);
        addSegment(points, origin, corner);
        addSegment(points, corner, destination);
        Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(new Leg(points)))));
        main.post(() -> callback.onDirectionSuccess(direction, null));
    }

    /** Points after from, up to and including to, about POINT_SPACING_METRES apart. */
    private static void addSegment(List<LatLng> points, LatLng from, LatLng to) {
        float[] metres = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, metres);
        if (metres[0] == 0f) return;
        int steps = (int) Math.max(1, Math.ceil(metres[0] / POINT_SPACING_METRES));
        for (int i = 1; i <= steps; i++) {
            double f = (double) i / steps;
            points.add(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
        }
    }
}
