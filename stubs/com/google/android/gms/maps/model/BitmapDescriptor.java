// Stand-in for the Google Maps SDK's BitmapDescriptor: keeps the bitmap a marker or cap is drawn
// with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
