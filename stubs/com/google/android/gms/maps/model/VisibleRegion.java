// Stand-in for the Google Maps SDK's VisibleRegion: the part of the map the view shows, as the
// box between its top-left and bottom-right corners.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
