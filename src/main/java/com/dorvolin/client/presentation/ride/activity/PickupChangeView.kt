package com.dorvolin.client.presentation.ride.activity

import com.dorvolin.client.ui.activities.ride.process.ChangeLocationView

class PickupChangeView(activity: RideActivity) : ChangeLocationView(activity) {
    /**
     * Tapping change does nothing on this view.
     */
    override fun onClickChange() {
    }
}
