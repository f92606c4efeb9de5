/*
 * Room type converters that store a Location as "latitude,longitude" text and a DoubleArray as
 * comma-joined text, then parse them back.
 */
package com.dorvolin.client.data.RoomDatabase

import android.location.Location
import androidx.room.TypeConverter

class LocationConverter {
    @TypeConverter
    fun fromLocation(location: Location?): String? {
        return location?.let { "${it.latitude},${it.longitude}" }
    }

    @TypeConverter
    fun toLocation(locationString: String?): Location? {
        return locationString?.split(",")?.let {
            // Only text with exactly two parts becomes a Location; any other count gives null. A
            // part that is not a number throws NumberFormatException.
            if (it.size == 2) {
                val latitude = it[0].toDouble()
                val longitude = it[1].toDouble()
                // Only latitude and longitude survive a round trip; the provider is empty and
                // other fields keep their defaults.
                Location("").apply {
                    this.latitude = latitude
                    this.longitude = longitude
                }
            } else null
        }
    }

    @TypeConverter
    fun fromDoubleArray(value: DoubleArray?): String? {
        return value?.joinToString(",")
    }

    @TypeConverter
    fun toDoubleArray(value: String?): DoubleArray? {
        // "1.5,2.0" becomes [1.5, 2.0]; "" becomes an empty array.
        if (value != null && value.isEmpty()) return DoubleArray(0)
        return value?.split(',')?.map { it.toDouble() }?.toDoubleArray()
    }
}
