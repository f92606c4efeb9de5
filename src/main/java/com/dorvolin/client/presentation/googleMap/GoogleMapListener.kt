/*
 * Callbacks a map wrapper uses to report readiness, loading and camera events to its host, with
 * the map passed untyped.
 */
package com.dorvolin.client.presentation.googleMap

import android.location.Location

public interface GoogleMapListener {
    fun onCameraIdleListener(centerLocation: Location?)
    fun setOnCameraMoveListener()
    fun onCameraMoveStarted(reason: Int)
    fun onCameraIdle()
    fun zoomCamera(location: Location?)
    fun onMapLoaded()
    fun onMapReady(hmsGmsMap: Any?)
}
