/*
 * Pairs an int status code with the ValidateVehicleData payload.
 */
package com.ixlanex.common.pojo.vehicle.response.validate;

import java.io.Serializable;

public class ValidateVehicleInfoResponse implements Serializable {

    public int code;
    public ValidateVehicleData data;
}
