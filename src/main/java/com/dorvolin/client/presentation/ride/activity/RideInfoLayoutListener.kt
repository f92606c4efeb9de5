/*
 * Sets the ride-info sheet's peek height from a view's measured height after one layout pass, then
 * stops listening.
 */
package com.dorvolin.client.presentation.ride.activity

import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.ixlanex.common.config.Utility

class RideInfoLayoutListener(
    private val peekView: LinearLayout,
    private val rideActivity: RideActivity
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        peekView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        var totalHeight = peekView.measuredHeight
        // The peek is the measured height minus 45 dp in pixels, and nothing happens while the
        // behavior is null.
        rideActivity.rideInfoBottomSheetBehavior?.peekHeight = totalHeight - Utility.dpToPx(45)
    }

}
