package com.dorvolin.client.presentation.ride.activity

import androidx.activity.OnBackPressedCallback

/**
 * Registered enabled, so every back press is consumed here instead of closing the screen.
 */
class RideBackPressedCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        /*Consumes back presses so they have no effect*/
    }
}
