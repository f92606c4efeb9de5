/*
 * A Runnable that makes the request-ride sheet hideable only for SheetState.HIDDE; any other state
 * makes it unhideable.
 */
package com.dorvolin.client.presentation.ride.activity

class RequestRideSheetHideTask(
    private val rideActivity: RideActivity,
    private val state: SheetState
) : Runnable {
    override fun run() {
        rideActivity.requestRideSheetBehavior?.isHideable = state == SheetState.HIDDE
    }
}
