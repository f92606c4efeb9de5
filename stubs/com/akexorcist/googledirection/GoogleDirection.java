// Stand-in for the GoogleDirection library's entry point: instead of asking Google's Directions
// web service, the request computes a route between the two points itself (see DirectionRequest),
// so the key is not used.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionOriginRequest;

public final class GoogleDirection {
    private GoogleDirection() {
    }

    public static DirectionOriginRequest withServerKey(String apiKey) {
        return new DirectionOriginRequest();
    }
}
