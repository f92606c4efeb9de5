/*
 * Pairs a status code with a list of nearby drivers.
 */
package com.ixlanex.common.pojo.vehicle.nearby;

import java.io.Serializable;
import java.util.List;

public class NearbyDriversResponse implements Serializable {

    public int code;
    public List<NearbyDriverItem> nearbyDrivers;
}
