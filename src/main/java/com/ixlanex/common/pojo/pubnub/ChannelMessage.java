/*
 * Holds a channel name, a heading and a list of locations for a channel message; the list starts
 * empty, not null.
 */
package com.ixlanex.common.pojo.pubnub;

import com.ixlanex.common.pojo.maps.Location;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ChannelMessage implements Serializable {

    public String channel;
    public LocationInfo locationInfo;
    public float currentLocationHeading;

    /**
     * Wraps the location list; this Location type is the one from the maps package.
     */
    public static class LocationInfo implements Serializable{
        public List<Location> locations = new LinkedList<>();
    }
}
