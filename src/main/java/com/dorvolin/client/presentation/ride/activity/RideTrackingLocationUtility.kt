package com.dorvolin.client.presentation.ride.activity

import com.google.gson.GsonBuilder
import com.ixlanex.common.config.pubnub.PubNubLocationUtility
import com.ixlanex.common.pojo.pubnub.ChannelMessage
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult

class RideTrackingLocationUtility( private val  rideActivity: RideActivity) :
    PubNubLocationUtility(
        rideActivity
    ) {
    override fun onReceiveMessage(
        pubNub: PubNub?,
        message: PNMessageResult?,
        status: PNStatus?,
        presence: PNPresenceEventResult?
    ) {
        // Without a message there is nothing to parse.
        if(message==null)
            return
        val channelMessage =
            GsonBuilder().create().fromJson<ChannelMessage>(message.message, ChannelMessage::class.java)

        channelMessage?.let {
            it.locationInfo?.locations?.let { locations->

                if( locations.isNotEmpty()) {
                    rideActivity.viewModel.setDiverLocation(
                        listOf(
                            locations.last().latitude,
                            locations.last().longitude
                        )
                    )
                }
            }
        }


            // The marker mover gets the whole parsed message, not only the last point.
            channelMessage?.let { rideActivity.playMarkerMover(it) }
    }
}
