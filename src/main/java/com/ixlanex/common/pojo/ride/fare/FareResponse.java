/*
 * Pairs a status code with the fare data.
 */
package com.ixlanex.common.pojo.ride.fare;

import java.io.Serializable;

public class FareResponse implements Serializable {

    public int code;
    public FareData data;

}
