/*
 * Gson-mapped ride reply: a numeric code plus optional ride data, cancellation reasons, driver and
 * vehicle, each bound to its JSON key through @SerializedName.
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RideResponseData(
    @field:SerializedName("code") var code: Int,
    @field:SerializedName("data") var data: RideData?,
    @field:SerializedName("cancellationReasons") var cancellationReasons: List<DataObject>?,
    @field:SerializedName("driver") var driver: DriverData?,
    @field:SerializedName("vehicle") var vehicle: VehicleData?
) : Serializable
