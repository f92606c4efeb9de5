/*
 * An abstract wrapper around a map view that holds shared map state (follow mode, map data, last
 * route endpoints, height, type) and leaves lifecycle forwarding, drawing and camera work to
 * subclasses. The host forwards its lifecycle calls, and omMapReady then runs setUpMap,
 * setMapStyle and initZoomData in that order. State survives recreation through
 * onSaveInstanceStateMap and onRestoreInstanceStateMap, which use the same bundle keys. Route
 * requests keep their Rx subscription in routeDisposable so that disposeDirectionRequest can
 * cancel them.
 */
package com.dorvolin.client.presentation.googleMap

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.ixlanex.common.pojo.pubnub.ChannelMessage
import com.ixlanex.common.pojo.rule2.MapData
import io.reactivex.disposables.Disposable
import java.io.Serializable

abstract class BaseMaps(
        var context: Context,
        var _mapView: View
) {
    companion object {
        const val REQUEST_ENABLE_LOCATION_SERVICE = 50
        const val INTENT_CODE = 10
    }

    abstract fun initMaps(savedInstanceState: Bundle?, mapListener: GoogleMapListener?)

    abstract fun getMapAsync()

    var isGmsAvailable: Boolean = false
    var autoFollow: Boolean = true

    var googleMap: GoogleMap? = null

    abstract fun onCreate(savedInstanceState: Bundle?)
    abstract fun onStart()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onStop()
    abstract fun onDestroy()
    abstract fun onLowMemory()

    /**
     * Nothing is written when outState is null, and the keys must match those read on restore. The
     * route endpoints use a safe cast, so any value that is not Parcelable is stored as null.
     */
    open fun onSaveInstanceStateMap(outState: Bundle?) {
        if (outState != null) {
            outState.putBoolean("autoFollow", autoFollow)
            outState.putInt("mapHeight", mapHeight)
            outState.putSerializable("mapData", mapData as Serializable?)
            outState.putParcelable("lastNavigationFrom", lastNavigationFrom as? Parcelable)
            outState.putParcelable("lastNavigationTo", lastNavigationTo as? Parcelable)
        }
    }

    /**
     * mapHeight falls back to 0 when its key is absent, and autoFollow keeps its current value.
     * mapData is replaced only when the stored value is a MapData, so a missing entry leaves it
     * unchanged, while both route endpoints are overwritten, with null if absent.
     */
    open fun onRestoreInstanceStateMap(savedInstanceState: Bundle) {
        mapHeight = savedInstanceState.getInt("mapHeight")
        autoFollow = savedInstanceState.getBoolean("autoFollow", autoFollow)
        val mData = savedInstanceState.getSerializable("mapData")
        if (mData is MapData) {
            mapData = mData
        }
        lastNavigationFrom = savedInstanceState.getParcelable<Location>("lastNavigationFrom")
        lastNavigationTo = savedInstanceState.getParcelable<Location>("lastNavigationTo")
    }

    open fun omMapReady() {
        setUpMap() // when map is ready
        setMapStyle()
        initZoomData()
    }


    abstract fun setUpMap()
    abstract fun setMapStyle() // set style to the map

    var myLocation: Location? = null
    abstract val currentLocation: Location?

    var zoominLocation: Location? = null
    var isZoomInitiated: Boolean = false
    abstract fun zoomCamera(location: Location?)
    abstract fun setZoomLocation(lat: Double?, lng: Double?)
    abstract fun initZoomData()


    var mapListener: GoogleMapListener? = null


    abstract fun onCameraMoveStarted(reason: Int)

    abstract fun showMyLocation()

    //Marker
    abstract fun addMarker(message: ChannelMessage, location: com.ixlanex.common.pojo.maps.Location, drawable: Int): Marker?
    abstract fun addMarker(lat: Double, lng: Double, bitmap: Bitmap, rotation: Float): Marker?

    //POLY LINE DIRECTION
    abstract fun clearRoute()
    abstract fun getRouteFrom(from: Location?, to: Location?, markerDropIcon: Bitmap)

    //GPS Handling

    abstract fun enableGps()

    abstract fun getCenterVisibilityLocation(): Location?

    var mapData: MapData? = null

    //Direction drawing
    var routeDisposable: Disposable? = null
    /**
     * Only a live subscription is disposed. routeDisposable is not cleared, so a later call finds
     * it already disposed and does nothing.
     */
    fun disposeDirectionRequest() {
        if (routeDisposable != null && !routeDisposable!!.isDisposed) {
            routeDisposable!!.dispose()
        }
    }

    var lastNavigationFrom: Location? = null
    var lastNavigationTo: Location? = null


    val mFastestInterval: Long = 5000
    val mInterval: Long = 1000 * 30

    // Setting the type also applies it to the map
    var mapType: Int = 1
        set(value) {
            // The field is updated before mapType(value) runs, so the subclass sees the new value.
            // The initial value 1 never passes through this setter.
            field = value
            mapType(value)
        }

    abstract fun mapType(type: Int)

    var mapHeight: Int = 0


}
