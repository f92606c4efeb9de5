// Stand-in for the GoogleDirection library's DirectionOriginRequest: takes the start of the route.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

public class DirectionOriginRequest {
    private final String apiKey;

    public DirectionOriginRequest(String apiKey) {
        this.apiKey = apiKey;
    }

    public DirectionDestinationRequest from(LatLng origin) {
        return new DirectionDestinationRequest(apiKey, origin);
    }
}
