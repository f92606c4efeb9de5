/*
 * A base Activity that hosts a map through a BaseMaps wrapper, asks for location permission, and
 * draws ride markers on the map. A subclass calls initMaps. That builds a GoogleMaps wrapper over
 * google_map_view and registers this Activity as its listener. Once permission is granted it calls
 * getMapAsync, and the map callbacks then turn on GPS, zoom the camera and post a location request
 * on MPEventBus. Location events from the event bus update the app-wide location and move the
 * camera while autoFollow is on. Channel messages place a vehicle marker that one shared
 * MarkerMover then animates, and the mover also moves the ETA marker along with it.
 */
package com.dorvolin.client.ui.activities.ride.process

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View

import com.dorvolin.client.R
import com.dorvolin.client.app.ProClientApplication
import com.dorvolin.client.presentation.googleMap.BaseMaps
import com.dorvolin.client.presentation.googleMap.GoogleMaps
import com.dorvolin.client.presentation.googleMap.GoogleMapListener
import com.dorvolin.client.service.hmsGmsUtil.HmsGmsUtil
import com.dorvolin.client.service.location.AppServiceCurrentLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.ixlanex.common.ResourcesUtil
import com.ixlanex.common.mpeventbus.MPEventBus
import com.ixlanex.common.pojo.pubnub.ChannelMessage
import com.ixlanex.common.pojo.ride.RideLocation
import com.ixlanex.common.pojo.rule2.MapData
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity
import com.ixlanex.maps_module.config.MarkerMover
import com.ixlanex.maps_module.config.Utility
import com.ixlanex.maps_module.config.location.GPSState
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseMap : InternetConnectivityDialogsActivity(), GoogleMapListener {

    private val TAG = "BaseMap"

    var mMapView: BaseMaps? = null
    /**
     * Created only once, by initVehicleMarker; after that, markerMover moves it.
     */
    var vehicleMarker: Marker? = null
    var pickupMarker: Marker? = null
    var dropoffMarker: Marker? = null
    /**
     * Repositioned by markerMover each time the vehicle reaches a new destination.
     */
    var etaMarker: Marker? = null
    var toPinMarker: Marker? = null
    var markerMover: MarkerMover? = null
    /**
     * When true, zoomCamera does nothing, which blocks camera moves from onMapReady and from
     * location updates alike.
     */
    var disableZoomCamera: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mMapView is only assigned in initMaps, so this forwards the bundle only if a map view
        // already exists at this point; initMaps also passes the bundle to the map itself.
        savedInstanceState?.let { mMapView?.onCreate(it) }
    }

    override fun onStart() {
        super.onStart()
        mMapView?.onStart()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mMapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }


    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceStateMap(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mMapView?.onRestoreInstanceStateMap(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode, resultCode: -1")
        // Request code 10 runs the permission check again whatever the result was; the
        // location-service request triggers a location update only on RESULT_OK.
        if (requestCode == 10) checkPermission()
        else if (requestCode == BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE && resultCode == Activity.RESULT_OK) requestLocationUpdate()
    }

    /**
     * Must run after the content view is set, because initMapsView looks up google_map_view. The
     * map is built and given its listener before permissions are requested, because a grant leads
     * straight to getMapAsync.
     */
    fun initMaps(savedInstanceState: Bundle?) {
        initMapsView()
        mMapView?.initMaps(savedInstanceState, this)
        checkPermission()
    }

    private fun initMapsView() {
        val googleMapView: View = findViewById(R.id.google_map_view)
        mMapView = GoogleMaps(this, googleMapView)
    }

    private fun checkPermission() {
        // RxPermissions emits true only when every requested permission is granted. Errors are
        // only logged, so neither branch runs on an error.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe({
                    Log.d(TAG, "checkPermission: $it")
                    if (it) onPermissionGranted() else onPermissionDenied()
                }, { error ->
                    Log.e("PERMISSION_ERROR", "error -> ${error.message}")
                })
    }

    private fun onPermissionGranted() {
        initializeMap()
    }

    private fun onPermissionDenied() {
    }

    private fun initializeMap() {
        mMapView?.getMapAsync()
    }

    override fun onMapReady(hmsGmsMap: Any?) {
        requestPermissionAndEnableGps()
        // getCurrentLocation falls back to the app-wide stored location when the map has none yet,
        // and the result may still be null.
        zoomCamera(getCurrentLocation())
    }

    override fun onMapLoaded() {
        requestLocationUpdate()
    }

    override fun onCameraMoveStarted(reason: Int) {}

    override fun setOnCameraMoveListener() {}

    override fun onCameraIdle() {
        // onCameraIdleListener is empty here, so subclasses override it to react to the map
        // centre.
        onCameraIdleListener(getCenterVisibilityLocation())
    }

    override fun onCameraIdleListener(centerLocation: Location?) {}

    private fun requestLocationUpdate() {
        val requestLocation = AppServiceCurrentLocation.ClientEventType(AppServiceCurrentLocation.RequestType.Location)
        // Broadcasts the request and returns without waiting for or reading any reply.
        MPEventBus.getDefault().postToAll(requestLocation)
    }

    /**
     * Asks for permission again and tells the map to enable GPS only when permission is granted
     * and Utility reports GPS as off.
     */
    fun requestPermissionAndEnableGps() {
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe({ granted ->
                    if (granted && !Utility.isGPSEnabled(this)) {
                        mMapView?.enableGps()
                    }
                }, { error ->
                    Log.e("PERMISSION_ERROR", "error -> ${error.message}")
                })
    }

    /**
     * Null until initMaps has created the map view.
     */
    fun getCenterVisibilityLocation(): Location? = mMapView?.getCenterVisibilityLocation()

    protected open fun setZoomingLocation(lat: Double?, lng: Double?) {
        // The zoom target is stored first; initZoomData then applies it. setZoomData follows the
        // same order with MapData.
        mMapView?.setZoomLocation(lat, lng)
        mMapView?.initZoomData()
    }

    protected open fun setZoomData(map: MapData) {
        mMapView?.mapData = map
        mMapView?.initZoomData()
    }

    fun getCurrentLocation(): Location? {
        // The map's own location is preferred. The application-wide value that onLocationReceive
        // keeps current is used as the fallback.
        val location = mMapView?.currentLocation

        return if (location != null)
            return location
        else
            ProClientApplication.getCurrentLocation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationReceive(location: Location?) {
        if (location == null) return
        // Stored before the autoFollow check, so getCurrentLocation's fallback stays current even
        // when the camera is not following.
        ProClientApplication.setCurrentLocation(location)

        // Follow the user only while auto-follow is on
        if (mMapView?.autoFollow == true)
            zoomCamera(location)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGPSStateReceive(gpsState: GPSState?) {
        if (gpsState == null) return

        onGpsStateChanged(gpsState.isEnable)
    }

    override fun zoomCamera(location: Location?) {
        if (disableZoomCamera) return

        mMapView?.zoomCamera(location)
    }

    protected open fun clearRoute() {
        mMapView?.clearRoute()
    }

    protected open fun getRoute(from: Location?, to: Location?) {
        // The route end uses the same drop-off icon as addDropoffMarker.
        mMapView?.getRouteFrom(from, to, ResourcesUtil.getBitmap(this, R.drawable.ic_marker_drop_off_blue))
    }

    protected open fun showAllRouteView() {}

    protected open fun onGpsStateChanged(enable: Boolean) {}

    protected open fun showChannelMessage(rideCategory: String?, message: ChannelMessage?) {
        // The work is moved onto the UI thread, and the message is dropped if either argument is
        // null.
        runOnUiThread {
            if (message != null && rideCategory != null) {
                playChannelMessage(rideCategory, message)
            }
        }
    }

    /**
     * Only the first entry of locationInfo.locations is used. Messages with a null or empty list
     * change nothing, not even the mover.
     */
    open fun playChannelMessage(rideCategory: String, message: ChannelMessage) {
        //Init vehicle marker
        val location = Location("")
        // skip messages that carry no locations
        if (message.locationInfo != null && message.locationInfo.locations != null && message.locationInfo.locations.size != 0) {
            location.provider = message.locationInfo.locations[0].provider
            location.latitude = message.locationInfo.locations[0].latitude
            location.longitude = message.locationInfo.locations[0].longitude
            // Because the marker is created only on the first message, heading only affects that
            // first creation.
            initVehicleMarker(location, rideCategory, message.currentLocationHeading)

            // The mover is created once and reused for every later message. Its override stores
            // each destination as lastNavigationFrom and places etaMarker slightly off it. For
            // example, a destination of 40.0000, 30.0000 puts the ETA marker at 39.9995, 29.9991.
            if (markerMover == null) {
                markerMover = object : MarkerMover() {
                    override fun setCurrentMarkerLocation(destination: Location) {
                        super.setCurrentMarkerLocation(destination)
                        mMapView?.lastNavigationFrom = HmsGmsUtil.toAndroidLocation(destination.latitude, destination.longitude)

                        etaMarker?.let {
                            val lastNavigationFrom = mMapView?.lastNavigationFrom

                            lastNavigationFrom?.let {
                                etaMarker!!.position = LatLng(lastNavigationFrom.latitude - 0.0005, lastNavigationFrom.longitude - 0.0009)
                            }
                        }
                    }
                }
            }

            // vehicleMarker can still be null here if no map view exists.
            markerMover?.start(vehicleMarker, message)
        }
    }

    protected open fun isOnRouteMode() = false

    protected open fun initVehicleMarker(location: Location?, rideCategory: String, heading: Float) {
        if (vehicleMarker == null && location != null) {
            val vehicleIconId = getVehicleDrawable(rideCategory)
            vehicleMarker = mMapView?.addMarker(location.latitude, location.longitude, ResourcesUtil.getBitmap(this, vehicleIconId), heading)
        }
    }

    protected open fun getVehicleDrawable(rideCategory: String): Int {
        // Matching is exact and case-sensitive. Any other category, including unknown ones, gets
        // the same icon as economy.
        val vehicleIconId: Int = when (rideCategory) {
            "economy" -> {
                R.drawable.ic_e_cruse_vehicle
            }
            "family" -> {
                R.drawable.ic_e_xxl_vehicle
            }
            "vip" -> {
                R.drawable.ic_e_luxe_vehicle
            }
            else -> {
                R.drawable.ic_e_cruse_vehicle
            }
        }

        return vehicleIconId
    }

    fun addPickupMarker(location: RideLocation?) {
        // The old marker is removed first, so a null location or null coordinates just clears the
        // pickup marker.
        pickupMarker?.remove()

        if (location == null || location.coordinates == null)
            return

        // coordinates[0] goes in as the latitude and coordinates[1] as the longitude, the same
        // order initVehicleMarker uses. The list must hold at least two entries, and the rotation
        // is fixed at zero.
        pickupMarker = mMapView?.addMarker(location.coordinates!![0], location.coordinates!![1],
                ResourcesUtil.getBitmap(this, R.drawable.confirm_pickup_location_map), 0.0f)
    }

    fun addDropoffMarker(location: RideLocation?) {
        dropoffMarker?.remove()

        if (location == null || location.coordinates == null)
            return

        // Same rules as addPickupMarker: remove first, index 0 is latitude, index 1 is longitude,
        // at least two entries, no rotation.
        dropoffMarker = mMapView?.addMarker(location.coordinates!![0], location.coordinates!![1],
                ResourcesUtil.getBitmap(this, R.drawable.ic_marker_drop_off_blue), 0.0f)
    }

    fun showDefaultLocationMarker(show: Boolean) {
        // Only the GoogleMaps wrapper is handled; for any other BaseMaps the cast yields null and
        // nothing changes.
        val maps = mMapView as? GoogleMaps

        maps?.isMyLocationEnabled = show
        // Sets both the wrapper's flag and the underlying map's my-location layer so the two stay
        // in agreement.
        maps?.googleMap?.isMyLocationEnabled = show
    }
}
