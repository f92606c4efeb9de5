/*
 * Gson request body for changing a ride's address, with optional pickup and dropoff coordinate
 * arrays that default to null.
 */
package com.dorvolin.client.data.request.ride

import com.google.gson.annotations.SerializedName

data class ChangeLocationRequest(
    @SerializedName("address")
    var address: String?,
    @SerializedName("pickupLocation")
    var pickupLocation: Array<Double>? = null,
    @SerializedName("dropoffLocation")
    var dropoffLocation: Array<Double>? = null
)
