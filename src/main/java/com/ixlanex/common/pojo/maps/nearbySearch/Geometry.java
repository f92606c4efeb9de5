/*
 * Serializable geometry that pairs a Viewport with a single Location point.
 */
package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;

public class Geometry implements Serializable {
    public Viewport viewport;
    public Location location;
}
