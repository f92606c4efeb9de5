/*
 * Serializable response wrapper holding one RideData payload and an integer code.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.ride.RideData;

import java.io.Serializable;

public class DriverRideResponseData implements Serializable {

    public RideData data;
    public int code;
}
