// Stand-in for the Google Maps SDK's RoundCap: a semicircle at the end of a polyline.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {
    }
}
