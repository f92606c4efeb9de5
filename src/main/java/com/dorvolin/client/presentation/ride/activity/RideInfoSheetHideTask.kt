/*
 * A Runnable that makes the ride-info sheet hideable only for SheetState.HIDDE; any other state
 * makes it unhideable.
 */
package com.dorvolin.client.presentation.ride.activity

class RideInfoSheetHideTask(
    private val rideActivity: RideActivity,
    private val state: SheetState
) : Runnable {
    override fun run() {
        rideActivity.rideInfoBottomSheetBehavior?.isHideable = state == SheetState.HIDDE
    }
}
