/*
 * Holds a list of Place results for a nearby-place search.
 */
package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;
import java.util.List;

public class GoogleNearbySearchResponse implements Serializable {

    public List<Place> results;
}
