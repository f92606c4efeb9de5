/*
 * Describes a single ride: ids for the ride, driver, vehicle and client, pickup and dropoff points
 * with English and Arabic addresses, status, fare figures, trip estimates and cancellation-fee
 * details. Both id and _id are present and are set separately.
 */
package com.ixlanex.common.pojo.ride;

import com.ixlanex.common.enums.PaymentMethod;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;

import java.io.Serializable;

public class RideData implements Serializable {

    public PaymentMethod paymentMethod;

    public String id;
    public String englishPickupAddress;
    public String englishDropoffAddress;
    public String arabicPickupAddress;
    public String arabicDropoffAddress;

    public String category;
    public String currency;
    public String driverId;
    public String _id;
    public String vehicleId;
    public String clientId;
    public String initiatedClientFirstName;
    public RideLocation pickupLocation;
    public RideLocation dropoffLocation;
    public RidePhase status;
    public double estimatedFarePureSubtotal;

    public String driverCommission;

    /**
     * The fare fields are kept separately; only totalFareWithoutRounding is marked as unrounded,
     * so totalFare may differ from it by rounding.
     */
    public double fare;
    public double totalFare;
    public double totalFareWithoutRounding;

    public double distance;
    public double duration;

    public boolean isLuggage;
    public boolean isQuiet;

    public String country;
    public String city;
    public String cancellationFeeAppliedTo;

    public double lastDriverEtaDistance;
    public double lastDriverEtaDuration;

    public double acceptedEstimatedDistance;
    public double acceptedEstimatedDuration;

    /**
     * Float radii for moving the pickup and dropoff, kept apart from the double distance and
     * duration fields.
     */
    public float changePickupRadius;
    public float changeDropoffRadius;

    public double driverAcceptEtaDuration;

    public boolean cancellationFeeApplied;
}
