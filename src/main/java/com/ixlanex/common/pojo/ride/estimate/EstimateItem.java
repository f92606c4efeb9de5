/*
 * One category in a fare estimate. Defaults give surge 1, empty strings and a fresh ride, so only
 * driver can start null.
 */
package com.ixlanex.common.pojo.ride.estimate;

import java.io.Serializable;

public class EstimateItem implements Serializable {


    public double surgeFactor = 1;
    public String category = "";
    public String categoryDescription = "";
    public String categoryDisplay = "";
    public String focusedPhotoUrl = "";
    public EstimateRide ride = new EstimateRide();

    public EstimateDriver driver;
}
