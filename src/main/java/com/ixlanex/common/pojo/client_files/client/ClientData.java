/*
 * Serializable record of a client account's profile, saved places, payment, wallet, ride state and
 * referral texts, with public fields and no behaviour.
 */
package com.ixlanex.common.pojo.client_files.client;

import com.ixlanex.common.enums.UserStatus;
import com.ixlanex.common.pojo.location.Place;
import com.ixlanex.common.pojo.location.PlaceItem;
import com.ixlanex.common.pojo.notification.RideMessage;
import com.ixlanex.common.pojo.payment.PaymentData;
import com.ixlanex.common.pojo.ride.RideLocation;

import java.io.Serializable;
import java.util.List;

public class ClientData implements Serializable {

    /**
     * Named places are separate fields, while favorites holds a list of places of a different
     * shape.
     */
    public Place work;
    public String language;
    /**
     * Primitive numbers read as 0, and primitive booleans as false, when never set; birthdate is a
     * boxed Long, so it can stay null.
     */
    public double wallet;
    public int requestsBegun;
    public Place market;
    public double ratingsAvg;
    public String lastRideId;

    public String deviceToken;
    public String phone;
    public boolean isActive;
    public String firstName;
    public String gender;

    public PaymentData currentPaymentMethod;

    public String email;
    public Long birthdate;
    public Place home;
    public RideLocation lastLocation;
    public boolean isOnRide;
    /**
     * Both id and _id are declared and are separate fields.
     */
    public String id;
    public RideMessage lastRideMessage;
    public String currency;
    public String country;
    public Place other;
    public List<PlaceItem> favorites;

    public String referralCode;
    public String referralCodeShareText;
    public String referralCodeMessage;
    public int requestsCount;
    public UserStatus currentStatus;
    public String lastName;
    public String _id;
    public String photoUrl;
    public boolean walletEnabled;
    public String dialCode;
    public String intlPhone;
}
