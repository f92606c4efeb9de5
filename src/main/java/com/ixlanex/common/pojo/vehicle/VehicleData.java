/*
 * Describes a vehicle: an active flag, ids, make, model, color, plate, and a photo URL.
 */
package com.ixlanex.common.pojo.vehicle;

import java.io.Serializable;

public class VehicleData implements Serializable {

    public boolean isActive;

    public String id;
    public String manufacturer;
    public String model;
    public String color;
    public String plateLetters;
    public String plateNumber;
    public String driverId;
    public String photoUrl;
}
