/*
 * Ride status returned after a location update: a cancel flag and the current phase.
 */
package com.ixlanex.common.pojo.location.updatelocation;

import com.ixlanex.common.pojo.driver_files.driver.RidePhase;

import java.io.Serializable;

public class UpdateRideLocationData implements Serializable {
    public boolean isCanceled;
    public RidePhase status;

    /**
     * A null status prints as "{}". Otherwise the enum's own name is printed, so ON_RIDE-style
     * output shows on_ride rather than the JSON value "on-ride".
     */
    @Override
    public String toString(){
        return "{" +
                "isCanceled : " + isCanceled +
                " , status : " + (status == null ?  "{}" : status.toString()) +
                "}";
    }
}
