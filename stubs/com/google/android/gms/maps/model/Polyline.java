// Stand-in for the Google Maps SDK's Polyline: a line kept by the stand-in GoogleMap, with its
// points (set later with setPoints); remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> map;
    private List<LatLng> points = new ArrayList<>();

    /** Made by the stand-in GoogleMap: map is its polyline list. */
    public Polyline(Collection<Polyline> map) {
        this.map = map;
    }

    /** A copy of the points; changes reach the line only through setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
