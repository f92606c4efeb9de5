/*
 * Serializable bounds defined by a northeast corner and a southwest corner, each a Location.
 */
package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;

public class Viewport implements Serializable {
    public Location northeast;
    public Location southwest;
}
