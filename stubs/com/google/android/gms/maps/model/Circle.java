// Stand-in for the Google Maps SDK's Circle: a circle kept by the stand-in GoogleMap; remove()
// takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final CircleOptions options;
    private final Collection<Circle> map;

    /** Made by the stand-in GoogleMap: map is its circle list. */
    public Circle(CircleOptions options, Collection<Circle> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void remove() {
        map.remove(this);
    }
}
