/*
 * Declares the calls a ride-options screen makes: address lookup, starting, checking and
 * cancelling a ride request, and releasing pending work.
 */
package com.dorvolin.client.ui.activities.ride.options;

import android.location.Location;

public interface Presenter {
    void fetchAddress(Location location);

    void requestRide(String category, String paymentMethodId, Location location, Location pickUpLocation, Location dropOffLocation,
                     String from, String to, boolean isBringLuggage, boolean isOrderQuiet);

    boolean isRequestRideDisposed();

    void disposeRideRequest();

    void unbind();
}
