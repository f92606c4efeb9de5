// Stand-in for the Google Maps SDK's Cap: the shape drawn at an end of a polyline.
package com.google.android.gms.maps.model;

public class Cap {
    protected Cap() {
    }
}
