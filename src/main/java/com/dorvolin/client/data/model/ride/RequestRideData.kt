/*
 * Room entity that stores one ride request per uid in table request_ride_data: category, payment
 * method, current, pickup and dropoff coordinates as DoubleArrays, addresses, cities, luggage and
 * quiet flags, and a surge factor. It is also Serializable. equals and hashCode are written out
 * because a data class would compare the three DoubleArrays by reference. Both methods cover the
 * same thirteen fields, so equal instances hash alike.
 */
package com.dorvolin.client.data.model.ride

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The dropOffAddress property maps to column dropoffAddress, so SQL against this table uses that
 * spelling.
 */
@Entity(tableName = "request_ride_data")
data class RequestRideData(
    @PrimaryKey val uid: Int,
    var category: String?,
    var paymentMethodId: String?,
    var currentLocation: DoubleArray?,
    var pickupLocation: DoubleArray?,
    var dropoffLocation: DoubleArray?,
    var pickupAddress: String?,
    @ColumnInfo(name = "dropoffAddress") var dropOffAddress: String?,
    var pickupCity: String?,
    var dropoffCity: String?,
    var isLuggage: Boolean = false,
    var isQuiet: Boolean = false,
    var surgeFactor: Double = 0.0
) : Serializable {

    // Location arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false for null or any other class, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as RequestRideData

        if (uid != other.uid) return false
        if (category != other.category) return false
        if (paymentMethodId != other.paymentMethodId) return false
        // For each array field, both null counts as equal and exactly one null as unequal.
        // Otherwise the elements are compared, so two separate arrays [1.0, 2.0] match.
        if (currentLocation != null) {
            if (other.currentLocation == null) return false
            if (!currentLocation.contentEquals(other.currentLocation)) return false
        } else if (other.currentLocation != null) return false
        if (pickupLocation != null) {
            if (other.pickupLocation == null) return false
            if (!pickupLocation.contentEquals(other.pickupLocation)) return false
        } else if (other.pickupLocation != null) return false
        if (dropoffLocation != null) {
            if (other.dropoffLocation == null) return false
            if (!dropoffLocation.contentEquals(other.dropoffLocation)) return false
        } else if (other.dropoffLocation != null) return false
        if (pickupAddress != other.pickupAddress) return false
        if (dropOffAddress != other.dropOffAddress) return false
        if (pickupCity != other.pickupCity) return false
        if (dropoffCity != other.dropoffCity) return false
        if (isLuggage != other.isLuggage) return false
        if (isQuiet != other.isQuiet) return false
        return surgeFactor == other.surgeFactor
    }

    override fun hashCode(): Int {
        // Starts from uid and folds in each field as 31 * result + hash, with null as 0 and arrays
        // hashed by content. For example, uid 2 with a null category gives 62; Int overflow wraps.
        var result = uid
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (paymentMethodId?.hashCode() ?: 0)
        result = 31 * result + (currentLocation?.contentHashCode() ?: 0)
        result = 31 * result + (pickupLocation?.contentHashCode() ?: 0)
        result = 31 * result + (dropoffLocation?.contentHashCode() ?: 0)
        result = 31 * result + (pickupAddress?.hashCode() ?: 0)
        result = 31 * result + (dropOffAddress?.hashCode() ?: 0)
        result = 31 * result + (pickupCity?.hashCode() ?: 0)
        result = 31 * result + (dropoffCity?.hashCode() ?: 0)
        result = 31 * result + isLuggage.hashCode()
        result = 31 * result + isQuiet.hashCode()
        result = 31 * result + surgeFactor.hashCode()
        return result
    }
}
