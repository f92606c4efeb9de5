// Stand-in for the Google Maps SDK's Marker: a marker kept by the stand-in GoogleMap (position and
// rotation from its options); remove() takes it off the map. Nothing here sets a tag or title.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private LatLng position;
    private float rotation;

    /** Made by the stand-in GoogleMap: map is its marker list. */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.map = map;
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
        return null;
    }

    public String getTitle() {
        return null;
    }

    /** The map draws no info window, so there is nothing to show. */
    public void showInfoWindow() {
    }

    public void remove() {
        map.remove(this);
    }
}
