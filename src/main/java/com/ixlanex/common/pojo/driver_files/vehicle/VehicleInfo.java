/*
 * Serializable vehicle description in which the plate is split into number and letters, and the
 * three expiry dates are long values rather than strings.
 */
package com.ixlanex.common.pojo.driver_files.vehicle;

import java.io.Serializable;

public class VehicleInfo implements Serializable {

    public String manufacturer;
    public String model;
    public String plateNumber;
    public String plateLetters;
    public long insuranceExpiry;
    public long registrationExpiry;
    public long delegationOrLeaseExpiry;
    public String color;
    public int year;
    public boolean isOwner;
}
