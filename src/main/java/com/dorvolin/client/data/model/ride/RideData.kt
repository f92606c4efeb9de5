/*
 * Holds one ride's details as received in JSON, mapping each server key to a nullable Kotlin
 * property by the name given in SerializedName. As a data class it compares, hashes and copies by
 * all these properties, and implementing Serializable lets the whole object be written with Java
 * serialization. Every property is a nullable var, so callers must handle missing values and may
 * change them in place.
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName
import com.ixlanex.common.enums.PaymentMethod
import com.ixlanex.common.pojo.driver_files.driver.RidePhase
import java.io.Serializable

/**
 * Several parameters have no default, so Kotlin generates no no-argument constructor; Gson then
 * allocates the object without running this constructor, and a key missing from the JSON leaves
 * its property null even where a default such as false or 0f is written here. Java serialization
 * also needs PaymentMethod, RidePhase and TitleBodyObject to be Serializable, or writing this
 * object throws NotSerializableException.
 */
data class RideData(
    @SerializedName("id") var id: String?,
    @SerializedName("category") var category: String? = null,
    @SerializedName("categoryDisplay") var categoryDisplay: String? = null,
    @SerializedName("changeDropoffRadius") var changeDropoffRadius: Float? = 0f,
    @SerializedName("changePickupRadius") var changePickupRadius: Float? = 0f,
    @SerializedName("changePickupThreshold") var changePickupThreshold: Float? = 0f,
    @SerializedName("dropoffAddress") var dropoffAddress: String?,
    @SerializedName("dropoffLocation") var dropoffLocation: List<Double>?,
    @SerializedName("isQuiet") var isQuiet: Boolean? = false,
    @SerializedName("isLuggage") var isLuggage: Boolean? = false,
    @SerializedName("paymentMethod") var paymentMethod: PaymentMethod?,
    @SerializedName("pickupAddress") var pickupAddress: String? = null,
    @SerializedName("pickupLocation") var pickupLocation: List<Double>?,
    @SerializedName("status") var status: RidePhase? = null,
    @SerializedName("country") var country: String?,
    @SerializedName("estimatedArrivalTimeDisplay") var estimatedArrivalTimeDisplay: String?,
    @SerializedName("isEnglishSpeaker") var isEnglishSpeaker: Boolean?,
    @SerializedName("statusDisplay") var statusDisplay: String?,
    @SerializedName("canceledByMessage") var canceledByMessage: TitleBodyObject?,
    @SerializedName("isActive") var isActive: Boolean? = false,
    @SerializedName("isCanceled") var isCanceled: Boolean? = false,
    @SerializedName("isRated") var isRated: Boolean? = false,
    @SerializedName("canceledBy") var canceledBy: String?,
    @SerializedName("canChangePickup") var canChangePickup: Boolean? = false,
    @SerializedName("canChangeDropoff") var canChangeDropoff: Boolean? = false,
    @SerializedName("cancellationEnabled") var cancellationEnabled: Boolean? = false,
    @SerializedName("driverAcceptEtaDuration") var driverAcceptEtaDuration: Double?,
    @SerializedName("estimatedFarePureSubtotal") var estimatedFarePureSubtotal: Double?,
    @SerializedName("lastDriverEtaDistance") var lastDriverEtaDistance: Double?,
    @SerializedName("lastDriverEtaDuration") var lastDriverEtaDuration: Double?,
    @SerializedName("distance") var distance: Double?,
    @SerializedName("duration") var duration: Double?,
    @SerializedName("finishedFareWithoutRounding") var finishedFareWithoutRounding: Double?,
    @SerializedName("currency") var currency: String?
) : Serializable
