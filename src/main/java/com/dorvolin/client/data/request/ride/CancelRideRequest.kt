/*
 * Gson request body carrying an optional cancellation reason and the current location coordinates.
 */
package com.dorvolin.client.data.request.ride

import com.google.gson.annotations.SerializedName

data class CancelRideRequest(
    @SerializedName("reason")
    var reason: String?,
    @SerializedName("currentLocation")
    var currentLocation: Array<Double>
)
