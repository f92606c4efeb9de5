/*
 * Keeps one flag per ride phase for the ride identified by uid. eventSent turns a phase's flag on,
 * and nothing here clears a flag once it is set.
 */
package com.dorvolin.client.data.model.ride

import com.ixlanex.common.pojo.driver_files.driver.RidePhase

data class RideAnalyticsEventsStatus(
    val uid: Int,
    var rideRequested: Boolean = false,
    var driverConfirmed: Boolean = false,
    var driverArrived: Boolean = false,
    var driverNearby: Boolean = false,
    var rideStarted: Boolean = false,
    var rideCompleted: Boolean = false
) {
    /**
     * Maps a RidePhase to its flag. Phases other than the six listed are ignored, and repeating a
     * phase leaves its flag true.
     */
    fun eventSent(status: RidePhase) {
        when (status) {
            RidePhase.initiated -> rideRequested = true
            RidePhase.accepted -> driverConfirmed = true
            RidePhase.arrived -> driverArrived = true
            RidePhase.nearby -> driverNearby = true
            RidePhase.on_ride -> rideStarted = true
            RidePhase.finished -> rideCompleted = true
            else -> {}
        }
    }
}
