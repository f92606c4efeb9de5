package com.dorvolin.client.ui.activities.addFav

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log

import com.dorvolin.client.R
import com.dorvolin.client.app.ProClientApplication
import com.dorvolin.client.presentation.googleMap.BaseMaps
import com.dorvolin.client.presentation.googleMap.GoogleMapListener
import com.dorvolin.client.presentation.googleMap.GoogleMaps
import com.dorvolin.client.service.location.AppServiceCurrentLocation
import com.ixlanex.common.mpeventbus.MPEventBus
import com.ixlanex.common.pojo.rule2.MapData
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity
import com.ixlanex.maps_module.config.Utility
import com.ixlanex.maps_module.config.location.GPSState
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Parent
 * Base activity for screens that show a map.
 */
open class Base : DialogsAttachedParentActivity(),GoogleMapListener {

    var mMapView: BaseMaps? = null
    private val TAG = "BaseMap"

    /**
     * Prefers the map's own fix, and falls back to the app-wide location when there is no map or
     * the map has no location.
     */
    val currentLocation: Location?
        get() {
            var location: Location? = null
            if (mMapView != null) {
                location = mMapView!!.currentLocation
                if (location != null) {
                    return location
                }
            }
            return ProClientApplication.getCurrentLocation()
        }

    /**
     * Null until initMaps has bound the map.
     */
    val centerVisibilityLocation: Location?
        get() = if (mMapView != null) {
            mMapView!!.getCenterVisibilityLocation()
        } else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Map state is passed on only when there is saved state and the map is already bound.
        if (savedInstanceState != null)
            if (mMapView != null)
                mMapView!!.onCreate(savedInstanceState)

    }

    /**
     * Each lifecycle call reaches the map after super runs, and only once initMaps has created it.
     */
    override fun onStart() {
        super.onStart()
        if (mMapView != null)
            mMapView!!.onStart()
    }

    override fun onPause() {
        super.onPause()
        if (mMapView != null)
            mMapView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (mMapView != null)
            mMapView!!.onResume()
    }

    override fun onStop() {
        super.onStop()
        if (mMapView != null)
            mMapView!!.onStop()

    }

    public override fun onLowMemory() {
        super.onLowMemory()
        if (mMapView != null)
            mMapView!!.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mMapView != null)
            mMapView!!.onDestroy()
    }

    /**
     * The map's state is saved alongside the activity's so it can be restored in
     * onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mMapView != null)
            mMapView!!.onSaveInstanceStateMap(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (mMapView != null)
            mMapView!!.onRestoreInstanceStateMap(savedInstanceState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(TAG, "onActivityResult: " + requestCode + ", resultCode: " + resultCode)

        // Request code 10 repeats the permission check whatever the result; 50 asks for a location
        // only when the result is OK.
        if (requestCode == 10) checkPermission() else if (requestCode == BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE && resultCode == RESULT_OK)
            requestLocationUpdate()
    }

    //region MAP INIT

    /**
     * @func     : Binds the map view, initializes it and checks the location permission.
     */
    fun initMaps(savedInstanceState: Bundle?) {
        // The wrapper must exist before the permission check, because a grant calls getMapAsync on
        // it.
        initMapsView()
        if (mMapView != null)
            mMapView!!.initMaps(savedInstanceState, this)

        // Starts the chain: permission granted, map requested, map ready, GPS prompt, map loaded,
        // location requested.
        checkPermission()
    }

    /**
     * @func     : Creates the map wrapper around the map view of the layout.
     */
    private fun initMapsView() {
        // Requires the layout to contain R.id.google_map_view.
        mMapView = GoogleMaps(this, findViewById(R.id.google_map_view)!!)
    }

    /**
     * @func     : Requests the location permissions and calls onPermissionGranted or onPermissionDenied
     * with the result; errors are logged.
     */
    private fun checkPermission() {
        val rxPermission = RxPermissions(this)
        rxPermission.request(
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
        )
            .subscribe(
                { granted ->
                    Log.d(TAG, "checkPermission: $granted")
                    // True only when both location permissions are granted; an error only logs and
                    // calls neither handler.
                    if (granted) {
                        onPermissionGranted()
                    } else {
                        onPermissionDenied()
                    }
                },
                { throwable ->
                    Log.e(
                        "PERMISSION_ERROR",
                        "error -> " + throwable.message
                    )
                })
    }

    /**
     * @func     : Initializes the map once the location permission is granted.
     */
    open fun onPermissionGranted() {
        // Overrides must call super, or the map is never requested.
        initializeMap()
    }

    /**
     * @func     : Requests the map asynchronously.
     */
    private fun initializeMap() {
        if (mMapView != null)
            mMapView!!.getMapAsync()
    }

    /**
     * @func     : When the map is ready, asks to enable GPS if it is off.
     */
    override fun onMapReady(hmsGmsMap: Any?) {
        // Permission is asked again here because GPS is offered only when it is held.
        requestPermissionAndEnableGps()
    }


    /**
     * @func     : Requests a location update once the map has loaded.
     */
    override fun onMapLoaded() {
        // A location is requested only after the map has loaded.
        requestLocationUpdate()
    }

    /**
     * @func     : Passes the current center location to onCameraIdleListener.
     */
    override fun onCameraIdle() {
        onCameraIdleListener(centerVisibilityLocation)
    }

    /**
     * @func     : Posts a location request to the location service over the event bus.
     */
    private fun requestLocationUpdate() {
        // Posted to every subscriber as a request for a location.
        MPEventBus.getDefault().postToAll(AppServiceCurrentLocation.ClientEventType(AppServiceCurrentLocation.RequestType.Location))
    }

    /**
     * @func     : Requests the location permissions and, if granted while GPS is disabled, asks to enable GPS.
     */
    fun requestPermissionAndEnableGps() {
        val rxPermission = RxPermissions(this)
        rxPermission.request(
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
        )
            .subscribe(
                { granted ->
                    if (granted) {
                        // GPS is offered only when permission is held and GPS is off; a denial
                        // does nothing here.
                        if (!Utility.isGPSEnabled(this)) {
                            this.mMapView?.enableGps()
                        }
                    }
                },
                { throwable ->
                    Log.e(
                        "PERMISSION_ERROR",
                        "error -> " + throwable.message
                    )
                })
    }


    private fun showMyLocation() {
        if (mMapView != null)
            mMapView!!.showMyLocation()
    }

    protected open fun setZoomingLocation(latitude: Double?, longitude: Double?) {
        if (mMapView != null) {
            mMapView!!.setZoomLocation(latitude, longitude)
            // initZoomData runs after the new target is set so it uses the new values.
            mMapView!!.initZoomData()
        }

    }

    protected open fun setZoomData(mapData: MapData) {
        if (mMapView != null) {
            mMapView!!.mapData = mapData
            // initZoomData runs after the map data is set so it uses the new values.
            mMapView!!.initZoomData()
        }

    }

    /**
     * @func     : Zooms the camera to the given location.
     */
    override fun zoomCamera(location: Location?) {
        mMapView?.let { it.zoomCamera(location) }
    }

    /**
     * @Subscriber
     * Stores a received location as the app's current location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationReceive(location: Location?) {
        // A location is stored only while a map is bound; null locations are dropped.
        if (mMapView != null && location != null)
            ProClientApplication.setCurrentLocation(location)
    }

    /**
     * @Subscriber
     * Forwards a received GPS state to onGpsStateChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGPSStateReceive(gpsState: GPSState?) {
        // A null state is ignored, so onGpsStateChanged is never called with a missing value.
        if (gpsState == null)
            return
        onGpsStateChanged(gpsState.isEnable)
    }

    //endregion

    //region OnGoogleMapListener

    override fun onCameraMoveStarted(i: Int) {}

    /**
     * Empty hooks that subclasses can override.
     */
    override fun onCameraIdleListener(cameraLocation: Location?) {
    }

    override fun setOnCameraMoveListener() {
    }
    //endregion


    /**
     * @func     : Called when the GPS state changes.
     */
    protected open fun onGpsStateChanged(isEnable: Boolean) {

    }

    /**
     * @func     : Called when the location permission is denied.
     */
    open fun onPermissionDenied() {

    }

    companion object {
        const val REQUEST_LOCATION = 30
    }
}
