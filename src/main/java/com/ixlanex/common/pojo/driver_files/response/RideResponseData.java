/*
 * Ride response combining the ride, client, driver and vehicle records; inflateData merges a newer
 * response into this one without erasing known parts.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.ride.RideData;
import com.ixlanex.common.pojo.vehicle.VehicleData;

import java.io.Serializable;

public class RideResponseData implements Serializable {

    public int code;
    public RideData data;
    public ClientData client;
    public DriverData driver;
    public VehicleData vehicle;

    /**
     * Copies each part only when the incoming one is non-null. For example, if the update has data
     * and driver but null client and vehicle, the old client and vehicle stay. The argument itself
     * must not be null, since its fields are read directly.
     */
    public void inflateData(RideResponseData RideResponseData){
        if (RideResponseData.data != null)
            data = RideResponseData.data;
        if (RideResponseData.client != null)
            client = RideResponseData.client;
        if (RideResponseData.driver != null)
            driver = RideResponseData.driver;
        if (RideResponseData.vehicle != null)
            vehicle = RideResponseData.vehicle;
    }
}
