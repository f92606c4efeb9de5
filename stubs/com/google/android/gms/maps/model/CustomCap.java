// Stand-in for the Google Maps SDK's CustomCap: a bitmap at the end of a polyline, drawn at its
// own size for a stroke of refWidth pixels (the map draws nothing, so neither is kept).
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
    }
}
