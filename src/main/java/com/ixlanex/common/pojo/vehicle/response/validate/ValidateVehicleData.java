/*
 * Vehicle details returned for validation: the year, a registration expiry as a long, color, model
 * and manufacturer strings, an ownership flag, and the plate letters and number.
 */
package com.ixlanex.common.pojo.vehicle.response.validate;

import java.io.Serializable;

public class ValidateVehicleData implements Serializable {

    public int year;
    public long registrationExpiry;
    public String color;
    public String model;
    public String manufacturer;
    public boolean isOwner;
    public String plateLetters;
    public String plateNumber;
}
