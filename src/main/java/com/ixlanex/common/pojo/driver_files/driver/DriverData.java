/*
 * Serializable record of a driver's profile, trip counters, rating breakdown, duty state and last
 * known ride and location, with public fields and no behaviour.
 */
package com.ixlanex.common.pojo.driver_files.driver;

import com.ixlanex.common.enums.UserStatus;
import com.ixlanex.common.pojo.notification.RideMessage;
import com.ixlanex.common.pojo.ride.RideLocation;

import java.io.Serializable;

public class DriverData implements Serializable {

    public String  _id;
    public String  deviceToken;
    /**
     * Trip counts and per-star rating counts are declared as double, not int, so they default to
     * 0.0 when unset.
     */
    public double  totalTrips;
    public double  canceledTrips;
    public String  email;
    public double  balance;
    public double  acceptedTrips;
    public boolean isOnDuty;
    public String  firstName;
    public double  ratingsAvg;
    public String  lastVehicleId;
    public String  dialCode;
    public String  photoUrl;
    public double  tripsRated;
    public String  etaDisplay;
    public String  lastRideId;
    public String  referralCodeShareText;
    /**
     * Holds the driver's status as a UserStatus, as the client record's currentStatus does.
     */
    public UserStatus augmentedCurrentStatus;

    public RideLocation lastLocation;
    public String  phone;
    public String  currentVehiclePhotoUrl;
    public String  country;
    public String  lastName;
    public String  referralCode;
    public double  ratingsWith3Stars;
    public String  id;
    public boolean isActive;
    public double  ratingsWith2Stars;
    public RideMessage lastRideMessage;
    public String  currency;
    public boolean receiveAllTrips;
    public double  ratingsWith1Stars;
    public double  ratingsWith4Stars;
    public String  city;
    public double  ratingsWith5Stars;
    public String  language;

    /**
     * Empty constructor leaves every field at its Java default: null, 0.0 or false.
     */
    public DriverData() {
    }

}
