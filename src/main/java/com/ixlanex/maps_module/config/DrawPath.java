/*
 * Builds a route polyline on a map layer and tints its points in three bands: the start color
 * first, the line color in the middle and the end color last. Both public drawPath overloads
 * return null when the layer is null. Otherwise they read the three colors from resources and pass
 * the points to the matching showCurvedLine, which builds the polyline, adds it to the layer and
 * returns it. The list overload also removes repeated points from the caller's list before
 * drawing.
 */
package com.ixlanex.maps_module.config;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.maps_module.R;
import com.ixlanex.maps_module.richmaps.RichLayer;
import com.ixlanex.maps_module.richmaps.RichPoint;
import com.ixlanex.maps_module.richmaps.RichPolyline;
import com.ixlanex.maps_module.richmaps.RichPolylineOptions;
import com.ixlanex.maps_module.richmaps.RichShape;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DrawPath {

    public static RichShape drawPath(Context context, RichLayer mapLayer, List<LatLng> points) {
        if (mapLayer == null) return null;
        return showCurvedLine(mapLayer, 0.0, ContextCompat.getColor(context, R.color.middleRouteColor),
                ContextCompat.getColor(context, R.color.startRouteColor), ContextCompat.getColor(context, R.color.endRouteColor), 6, points);
    }

    public static RichShape drawPath(Context context, RichLayer mapLayer, LatLng... points) {
        if (mapLayer == null) return null;
        return showCurvedLine(mapLayer, 0.0, ContextCompat.getColor(context, R.color.middleRouteColor),
                ContextCompat.getColor(context, R.color.startRouteColor), ContextCompat.getColor(context, R.color.endRouteColor), 6, points);
    }

    /**
     * The band size is (n - 1) / 3 with integer division. For 10 points it is 3: index 0 and
     * indexes 1 to 3 get the start color, 4 to 6 get no explicit color, and 7, 8 and the last
     * point get the end color. With 2 points the loop does not run. With 3 points the single inner
     * point gets the end color, because the band size is 0 and the first two tests fail.
     */
    private static RichShape showCurvedLine(RichLayer mapLayer, double curveOffset, int color, int startColor, int endColor, int segments, LatLng... center) {
        RichPolylineOptions polylineOption = new RichPolylineOptions(null)
                .zIndex(3).strokeWidth(15).strokeColor(color).linearGradient(true);

        // An empty array still builds and adds a polyline with no points; a single point is added
        // twice, once with the start color and once with the end color.
        if (center.length > 0) {
            polylineOption.add(new RichPoint(center[0]).color(startColor));

            // first third uses the start color, middle third the line color, last third the end color
            int freePointcount = (center.length - 1) / 3;
            for (int i = 1; i < center.length - 1; i++) {
                LatLng pt = center[i];
                if (i <= freePointcount) {
                    polylineOption.add(new RichPoint(pt).color(startColor));
                } else if (i > freePointcount && i <= freePointcount * 2) {
                    // Unlike the list version, these middle points get no color of their own.
                    polylineOption.add(new RichPoint(pt));
                } else if (i > freePointcount * 2) {
                    polylineOption.add(new RichPoint(pt).color(endColor));
                }
            }
            polylineOption.add(new RichPoint(center[center.length - 1]).color(endColor));
        }
        RichPolyline polyline = polylineOption.build();
        mapLayer.addShape(polyline);
        return polyline;
    }

    private static RichShape showCurvedLine(RichLayer mapLayer, double curveOffset, int color, int startColor, int endColor, int segments, List<LatLng> centerList) {
        // drop duplicate points while keeping their order
        Set<LatLng> set = new LinkedHashSet<>(centerList);
        // Clearing and refilling changes the caller's list, so that list must be modifiable. A
        // repeat that is not adjacent is dropped as well, so A, B, A, C becomes A, B, C.
        centerList.clear();
        centerList.addAll(set);

        RichPolylineOptions polylineOption = new RichPolylineOptions(null)
                .zIndex(3).strokeWidth(15).strokeColor(color).linearGradient(true);

        if (centerList.size() > 0) {
            polylineOption.add(new RichPoint(centerList.get(0)).color(startColor));

            int freePointcount = (centerList.size() - 1) / 3;
            for (int i = 1; i < centerList.size() - 1; i++) {
                LatLng pt = centerList.get(i);
                if (i <= freePointcount) {
                    polylineOption.add(new RichPoint(pt).color(startColor));
                } else if (i > freePointcount && i <= freePointcount * 2) {
                    polylineOption.add(new RichPoint(pt).color(color));
                } else if (i > freePointcount * 2) {
                    polylineOption.add(new RichPoint(pt).color(endColor));
                }
            }
            polylineOption.add(new RichPoint(centerList.get(centerList.size() - 1)).color(endColor));
        }

        RichPolyline polyline = polylineOption.build();
        mapLayer.addShape(polyline);
        return polyline;
    }

}
