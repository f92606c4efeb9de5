/*
 * Carries a vehicle's description as Gson parses it, with every field nullable and mutable.
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so an instance can be written whole through Java serialization.
 */
data class VehicleData(
    @SerializedName ("color") var color: String?,
    @SerializedName ("manufacturer") var manufacturer: String?,
    @SerializedName ("model") var model: String?,
    @SerializedName ("photoUrl") var photoUrl: String?,
    @SerializedName ("plateLetters") var plateLetters: String?,
    @SerializedName ("plateNumber") var plateNumber: String?
): Serializable
