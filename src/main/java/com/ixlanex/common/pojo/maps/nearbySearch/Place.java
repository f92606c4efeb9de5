package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;
import java.util.List;

/**
 * One result of a nearby search. The snake_case names match the JSON keys.
 */
public class Place implements Serializable {
    public String place_id;
    public String name;
    public String vicinity;
    public Geometry geometry;
    public List<Photo> photos;
}
