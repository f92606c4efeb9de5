/*
 * Serializable ride receipt: the driver's photo, first name and rating, the start and end
 * addresses, a map image, the total fare, the vehicle's color, make, model and photo, a time
 * string and a canceled flag.
 */
package com.ixlanex.common.pojo.ride;

import java.io.Serializable;

public class RideReceipt implements Serializable {

    public String driverPhotoUrl;
    public String driverFirstName;
    public double rating;
    public String startAddress;
    public String endAddress;
    public String mapPhotoUrl;
    public double totalFare;
    public String vehicleColor;
    public String vehicleManufacturer;
    public String vehicleModel;
    public String vehiclePhotoUrl;
    public String time;
    public boolean isCanceled;
}
