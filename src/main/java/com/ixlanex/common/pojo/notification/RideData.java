/*
 * Holds the fields of a ride offer: location, category, surge factor, distance, ETA and expiry,
 * plus a static helper that names the ETA field.
 */
package com.ixlanex.common.pojo.notification;

import java.io.Serializable;

public class RideData implements Serializable {

    public String rideId;
    public String address;
    public String category;
    public int surgeFactor;
    public Double[] pickupLocation;
    public int distance;
    public int eta;
    public long expiry;

    // Key name of the eta field
    public static String getEta() {
        return "eta";
    }

}
