package com.dorvolin.client.ui.activities.ride.process

/**
 * The ride screen's map mode: normal, or picking a new pickup or drop-off point.
 */
enum class PageViewState {
    normal,
    changePickupLocation,
    changeDropoffLocation,
}
