/*
 * Converts a two-element array of latitude then longitude into a Location; null or any other
 * length gives null.
 */
package com.dorvolin.client.utilities;

import android.location.Location;

public class UtilsMethods {


    public static Location arrayToLocation(double[] coordinates) {
        if (coordinates != null && coordinates.length == 2) {
            Location location = new Location("");
            location.setLatitude(coordinates[0]);
            location.setLongitude(coordinates[1]);
            return location;
        }
        return null;
    }

}
