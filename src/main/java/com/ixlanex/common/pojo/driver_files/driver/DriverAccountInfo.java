/*
 * Response wrapper for a driver's account data; its setter never clears data that is already held.
 */
package com.ixlanex.common.pojo.driver_files.driver;

import java.io.Serializable;

public class DriverAccountInfo implements Serializable {
    public int code;
    public DriverData data;

    /**
     * A null argument is ignored, so the previous data survives.
     */
    public void setData(DriverData driverData) {
        if (driverData != null)
            data = driverData;
    }
}
