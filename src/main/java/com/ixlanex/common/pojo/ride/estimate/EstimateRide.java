/*
 * Trip duration and distance with a cost display string and currency.
 */
package com.ixlanex.common.pojo.ride.estimate;

import java.io.Serializable;

public class EstimateRide implements Serializable {

    public double duration;
    public double distance;
    public String costDisplay;
    public String currency;
}
