// Stand-in for the Google Maps SDK's Circle: a circle kept by the stand-in GoogleMap (centre and
// radius in metres from its options); remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> map;
    private final LatLng center;
    private final double radius;

    /** Made by the stand-in GoogleMap: map is its circle list. */
    public Circle(CircleOptions options, Collection<Circle> map) {
        this.map = map;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.remove(this);
    }
}
