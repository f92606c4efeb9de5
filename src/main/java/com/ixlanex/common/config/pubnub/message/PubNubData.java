/*
 * Plain public-field payload carried in a PubNubMessage's data field, and Serializable so it can
 * travel with the message. Which fields are set depends on the event; unset ones keep the Java
 * defaults of null, zero or false.
 */
package com.ixlanex.common.config.pubnub.message;

import com.ixlanex.common.pojo.driver_files.driver.RidePhase;

import java.io.Serializable;

public class PubNubData implements Serializable {

    public String sentBy;
    public String firstName;
    public String photo;
    public String message;

    public RidePhase status;

    public double distance;
    public double eta;
    public String etaDisplay;
    public Double[] location;

    public String rideId;

    public Double[] pickupLocation;
    public Double[] dropoffLocation;
    public double clientRating;
    public double surgeFactor;
    public String clientFirstName;
    public String category;
    public String driverCommission;
    public String address;
    public String title;
    public String id;

    public boolean cancellationFeeApplied;
    public String cancellationFeeAppliedTo;

    public long expiry;

}
