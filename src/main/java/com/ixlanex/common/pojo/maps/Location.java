/*
 * Latitude and longitude pair with an optional provider name, built from separate values or from a
 * two-element array.
 */
package com.ixlanex.common.pojo.maps;

import java.io.Serializable;

public class Location implements Serializable {

    public double latitude;
    public double longitude;
    public String provider;

    /**
     * Keeps all three values.
     */
    public Location(double latitude, double longitude, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
    }

    /**
     * Leaves provider null.
     */
    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The array is read as latitude first, then longitude. It is used only when its length is
     * exactly 2. For a null array or {1.0} both stay 0.0, and provider stays null.
     */
    public Location(Double[] coordinates){
        if (coordinates != null && coordinates.length == 2){
            latitude = coordinates[0];
            longitude = coordinates[1];
        }
    }

}
