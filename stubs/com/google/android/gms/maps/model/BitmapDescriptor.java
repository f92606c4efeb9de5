// Stand-in for the Google Maps SDK's BitmapDescriptor: the image a marker or cap is drawn with (the
// map draws nothing, so the bitmap is not kept).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
