package com.dorvolin.client.presentation.ride.activity

import android.os.CountDownTimer

import com.ixlanex.common.config.pubnub.message.PubNubData
import com.ixlanex.common.config.pubnub.message.PubNubEvents
import com.ixlanex.common.config.pubnub.message.PubNubMessage

/**
 * When the countdown ends, builds a driver_pinged message and hands it to the activity as if it
 * came over PubNub.
 */
class DriverPingedTimer(
    private val firstNameIsJohn: Boolean,
    private val rideActivity: RideActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {

        val message = PubNubMessage()
        message.event = PubNubEvents.driver_pinged
        message.data = PubNubData()
        // The flag picks one of two fixed first names.
        if (firstNameIsJohn)
            message.data.firstName = "John"
        else
            message.data.firstName = "Alex"

        message.data.photo = "https://source.unsplash.com/user/sample_user/1900x800"

        rideActivity.onPubNubMessageReceived(message)
    }

    /**
     * Ticks each second are ignored; only the finish matters.
     */
    override fun onTick(millisUntilFinished: Long) {
    }
}
