/*
 * Marks a ride location as the pickup or the drop-off point.
 */
package com.dorvolin.client.ui.activities.ride.process

enum class LocationType{
    pickup,
    dropoff
}
