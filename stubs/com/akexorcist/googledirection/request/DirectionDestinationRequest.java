// Stand-in for the GoogleDirection library's DirectionDestinationRequest: takes the end of the route.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

public class DirectionDestinationRequest {
    private final LatLng origin;

    DirectionDestinationRequest(LatLng origin) {
        this.origin = origin;
    }

    public DirectionRequest to(LatLng destination) {
        return new DirectionRequest(origin, destination);
    }
}
