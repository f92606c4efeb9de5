/*
 * Wrapper for the result of a ride location update, with a readable toString for logging.
 */
package com.ixlanex.common.pojo.location.updatelocation;

import java.io.Serializable;

public class UpdateRideLocationResponse implements Serializable {
    public int code;
    public UpdateRideLocationData partialData;

    /**
     * Prints code 200 with null partialData as "{code : 200 , partialData : {}}", so nothing fails
     * on a missing payload.
     */
    @Override
    public String toString(){
        return "{" +
                "code : " + code +
                " , partialData : " + (partialData != null ? partialData.toString() : "{}") +
                "}";
    }
}
