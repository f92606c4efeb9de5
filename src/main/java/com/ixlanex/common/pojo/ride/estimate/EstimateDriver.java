/*
 * Distance and ETA of the driver attached to an estimate.
 */
package com.ixlanex.common.pojo.ride.estimate;

import java.io.Serializable;

public class EstimateDriver implements Serializable {

    public double distance;
    public double eta;
}
