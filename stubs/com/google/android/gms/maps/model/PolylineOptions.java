// Stand-in for the Google Maps SDK's PolylineOptions: the look of a new polyline. The map draws
// nothing, so none of it is kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions startCap(Cap startCap) {
        return this;
    }

    public PolylineOptions endCap(Cap endCap) {
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        return this;
    }
}
