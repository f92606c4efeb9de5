// Stand-in for the Google Maps SDK's CustomCap: a bitmap at the end of a polyline, drawn at its
// own size for a stroke of refWidth pixels.
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    private final BitmapDescriptor bitmapDescriptor;
    private final float refWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
