/*
 * Lists the requests the ride screen can ask of its Model. Each is answered later through a View
 * callback rather than a return value, and unbind is the call that stops pending work.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;

interface Presenter {

    void getUnreadMessagesRideChat(String rideID);

    void loadCancellationReasons();

    void loadRideDetails(String id, PubNubEvents afterEvent);

    void cancelRide(String id, String reason, Location location);

    void getRideShare(String id);

    void fetchAddress(LatLng position, LocationType type);

    void callLog(String rideId);

    void unbind();

    void changePickupLocation(String rideID, LatLng position, String address);

    void changeDropoffLocation(String rideID, LatLng position, String address);

}
