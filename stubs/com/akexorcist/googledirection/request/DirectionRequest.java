// Stand-in for the GoogleDirection library's DirectionRequest: execute computes the route itself
// and answers on the main looper. The route has one leg: from the origin along its meridian to the
// destination's latitude, then along that parallel to the destination (an L-shaped path, as streets
// on a grid), with a point about every 100 m. A missing origin or destination is a failure. The raw
// body is a small JSON of the route: {"status":"OK","routes":[{"legs":[{"points":[[lat,lng],...]}]}]}.
package com.akexorcist.googledirection.request;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectionRequest {
    private static final double POINT_SPACING_METRES = 100.0;

    private final String apiKey;
    private final LatLng origin;
    private final LatLng destination;
    private String transportMode = "driving";

    DirectionRequest(String apiKey, LatLng origin, LatLng destination) {
        this.apiKey = apiKey;
        this.origin = origin;
        this.destination = destination;
    }

    public DirectionRequest transportMode(String transportMode) {
        this.transportMode = transportMode;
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
        String rawBody = rawBody(points);
        main.post(() -> callback.onDirectionSuccess(direction, rawBody));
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

    private static String rawBody(List<LatLng> points) {
        List<double[]> coordinates = new ArrayList<>();
        for (LatLng point : points) {
            coordinates.add(new double[]{point.latitude, point.longitude});
        }
        Map<String, Object> leg = Collections.singletonMap("points", coordinates);
        Map<String, Object> route = Collections.singletonMap("legs", Collections.singletonList(leg));
        Map<String, Object> body = new HashMap<>();
        body.put("status", "OK");
        body.put("routes", Collections.singletonList(route));
        return new Gson().toJson(body);
    }
}
