// Stand-in for the Google Maps SDK's Marker: a marker kept by the stand-in GoogleMap (position,
// rotation, icon from its options); remove() takes it off the map, showInfoWindow() asks the map's
// InfoWindowAdapter for its window.
package com.google.android.gms.maps.model;

import java.util.Collection;
import java.util.function.Consumer;

public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> map;
    private final Consumer<Marker> infoWindow;
    private LatLng position;
    private float rotation;
    private Object tag;
    private String title;

    /** Made by the stand-in GoogleMap: map is its marker list, infoWindow shows this marker's window. */
    public Marker(MarkerOptions options, Collection<Marker> map, Consumer<Marker> infoWindow) {
        this.options = options;
        this.map = map;
        this.infoWindow = infoWindow;
        this.position = options.getPosition();
        this.rotation = options.getRotation();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        if (map.contains(this)) {
            infoWindow.accept(this);
        }
    }

    public void remove() {
        map.remove(this);
    }
}
