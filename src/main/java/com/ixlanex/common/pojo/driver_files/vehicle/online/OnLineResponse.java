/*
 * Response to a driver going on line, with a message, the updated driver record and a code.
 */
package com.ixlanex.common.pojo.driver_files.vehicle.online;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;

import java.io.Serializable;

public class OnLineResponse implements Serializable {

    public String message;
    public DriverData data;
    public int code;


}
