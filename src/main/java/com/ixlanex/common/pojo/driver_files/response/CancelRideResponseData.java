/*
 * Response to a cancelled ride, carrying the ride, the affected client and an optional deduction
 * alert text.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.ride.RideData;

import java.io.Serializable;

public class CancelRideResponseData implements Serializable {

    public int code;
    public RideData data;
    public String deductionAlert;
    public ClientData client;

}
