package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;

/**
 * One result of a nearby search. The snake_case name matches the JSON key.
 */
public class Place implements Serializable {
    public String place_id;
}
