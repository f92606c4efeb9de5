package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;

/**
 * Distinct from com.ixlanex.common.pojo.maps.Location, which ChannelMessage uses.
 */
public class Location implements Serializable {

    public double lat;
    public double lng;

}
