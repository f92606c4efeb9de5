package com.dorvolin.client.ui.activities.ride.process

/**
 * Holds a single constant, normal, spelled in lowercase.
 */
enum class PageViewState {
    normal,
}
