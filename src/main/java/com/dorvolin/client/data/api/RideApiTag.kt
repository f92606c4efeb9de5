/*
 * Seven labels whose names match RideApi's seven calls.
 */
package com.dorvolin.client.data.api

enum class RideApiTag {
    callDriver,
    shareRide,
    cancelRide,
    rideData,
    unreadMessages,
    requestRide,
    fetchClientData
}
