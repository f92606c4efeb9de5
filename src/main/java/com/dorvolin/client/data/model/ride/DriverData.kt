/*
 * Serializable Gson model of a ride's driver, holding id, name, phone, photo, ETA text, average
 * rating, and last location as a list of numbers. intlPhone is declared non-null, but Gson fills
 * fields without Kotlin's null checks, so a missing phone still arrives as null.
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DriverData(
    @SerializedName("id")
    var id: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("intlPhone")
    var intlPhone: String,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("lastLocation")
    var lastLocation: List<Double>?,
    @SerializedName("photoUrl")
    var photoUrl: String?,
    @SerializedName("etaDisplay")
    var etaDisplay: String?,
    @SerializedName("ratingsAvg")
    var ratingsAvg: Float?
) : Serializable
