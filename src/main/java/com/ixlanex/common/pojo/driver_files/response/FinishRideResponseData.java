/*
 * Response to a finished ride, carrying the updated ride and driver records.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.ride.RideData;

import java.io.Serializable;

public class FinishRideResponseData implements Serializable {

    public int code;
    public RideData data;
    public DriverData driver;

}
