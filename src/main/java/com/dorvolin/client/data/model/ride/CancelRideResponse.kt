/*
 * Gson model of the cancel-ride reply: a numeric code and the ride data, both nullable.
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName

data class CancelRideResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("data")
    var data: RideData?
)
