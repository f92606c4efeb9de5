// Stand-in for the GoogleDirection library's DirectionOriginRequest: takes the start of the route.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

public class DirectionOriginRequest {

    public DirectionDestinationRequest from(LatLng origin) {
        return new DirectionDestinationRequest(origin);
    }
}
