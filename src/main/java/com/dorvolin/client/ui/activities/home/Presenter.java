/*
 * Declares what the home screen can ask of its presenter: fetching client data, places, nearby
 * drivers, rules and addresses, and estimating, requesting or rating rides. It also covers
 * unbinding and cancelling the pending nearby-driver request.
 */
package com.dorvolin.client.ui.activities.home;

import android.location.Location;

import androidx.annotation.NonNull;

import com.dorvolin.client.data.model.ride.RequestRideData;

interface Presenter {

    void fetchClientData();

    void loadRecentPlaces();

    void loadNearbyPlaces(@NonNull Location location);

    void loadNearbyDrivers(@NonNull Location location, String serviceType);

    void unbind();

    void estimateRide(Location startLocation, Location destinationLocation);

    void loadRules();

    void fetchAddress(Location location);

    void requestRide(RequestRideData requestRideData);

    void rateRide(String rideId, float ratingValue);

    void disposeNearbyDriverRequest();

    boolean isLoadNearbyDriversDisposed();
}
