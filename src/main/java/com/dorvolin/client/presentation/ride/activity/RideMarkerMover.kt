/*
 * A MarkerMover subclass whose only override passes straight to the parent, so it moves markers as
 * MarkerMover does.
 */
package com.dorvolin.client.presentation.ride.activity

import android.location.Location

import com.ixlanex.maps_module.config.MarkerMover

class RideMarkerMover : MarkerMover() {

    override fun setCurrentMarkerLocation(destination: Location) {
        super.setCurrentMarkerLocation(destination)
    }


}
