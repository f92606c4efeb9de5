/*
 * Serializable response holding vehicle data, driver data and a code; inflateData copies another
 * instance's fields into this one.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.vehicle.VehicleData;

import java.io.Serializable;

public class CurrentVehiclesResponseData implements Serializable {

    public VehicleData data;
    public DriverData driver;
    public int code;

    /**
     * Assigns the references only, with no deep copy; a null argument throws NullPointerException,
     * unlike DocumentsResponseData.inflateData.
     */
    public void inflateData(CurrentVehiclesResponseData responseData){

        this.data = responseData.data;
        this.driver = responseData.driver;
        this.code = responseData.code;
    }
}
