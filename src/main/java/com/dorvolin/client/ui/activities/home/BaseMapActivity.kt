/*
 * Hosts a map inside an activity and passes each activity lifecycle callback on to it, so the map
 * follows the screen's lifecycle. A subclass calls initMaps after setting a layout that contains
 * google_map_view. That builds a GoogleMaps wrapper, sets it up and asks for location permissions.
 * Once they are granted, the map is requested asynchronously. onMapReady then prompts for GPS,
 * zooms to the best known location and shows the user's position, and onMapLoaded asks the
 * location service for updates over the event bus. Location and GPS-state events arrive on the
 * main thread through the event bus subscriptions.
 */
package com.dorvolin.client.ui.activities.home

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.util.Log

import com.dorvolin.client.R
import com.dorvolin.client.app.ProClientApplication
import com.dorvolin.client.presentation.googleMap.BaseMaps
import com.dorvolin.client.presentation.googleMap.GoogleMapListener
import com.dorvolin.client.presentation.googleMap.GoogleMaps
import com.dorvolin.client.service.location.AppServiceCurrentLocation
import com.ixlanex.common.ResourcesUtil
import com.ixlanex.common.mpeventbus.MPEventBus
import com.ixlanex.common.pojo.rule2.MapData
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity
import com.ixlanex.maps_module.config.Utility
import com.ixlanex.maps_module.config.location.GPSState
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseMapActivity : InternetConnectivityDialogsActivity(), GoogleMapListener {

    private val TAG: String = "BaseMapActivity"
    /**
     * Stays null until initMaps runs, so every lifecycle call before then does nothing through the
     * safe calls.
     */
    var mMapView: BaseMaps? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passed on only when there is a saved bundle; if mMapView is still null at this point,
        // nothing happens.
        savedInstanceState?.let { mMapView?.onCreate(savedInstanceState) }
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
        Log.d(TAG, "onActivityResult: $requestCode, resultCode: $resultCode")
        // Request code 10 repeats the permission check whatever the result code. Returning from
        // the location-service prompt starts updates only when the user accepted.
        if (requestCode == 10) {
            checkPermission()
        } else if (requestCode == BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE && resultCode == RESULT_OK) {
            requestLocationUpdate()
        }
    }

    private fun initMapsView() {
        // The content view must already hold google_map_view, or the !! throws a
        // NullPointerException.
        mMapView = GoogleMaps(this, findViewById(R.id.google_map_view)!!)
    }

    /**
     * The order matters: the wrapper must exist before initMaps is called on it. The permission
     * check comes last, so getMapAsync runs on an initialised map.
     */
    fun initMaps(savedInstanceState: Bundle?) {
        initMapsView()
        mMapView?.initMaps(savedInstanceState, this)
        checkPermission()
    }

    private fun checkPermission() {
        val rxPermissions = RxPermissions(this);
        // The request emits one boolean, which is true only if both fine and coarse location are
        // granted. On an error, the error is logged and the map is not requested.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe({ granted ->
                    Log.d(TAG, "checkPermission: $granted")
                    if (granted) {
                        // All requested permissions are granted
                        onPermissionGranted()
                    } else {
                        // At least one permission is denied
                        onPermissionDenied()
                    }
                }) { throwable ->
                    // An error occurred
                    Log.e("PERMISSION_ERROR", "error -> ${throwable.message}")
                }
    }

    /**
     * An override that skips super never calls getMapAsync.
     */
    open fun onPermissionGranted() {
        initializeMap()
    }

    private fun onPermissionDenied() {}

    protected open fun isOnRouteMode(): Boolean {
        return false
    }

    private fun initializeMap() {
        mMapView?.getMapAsync()
    }

    override fun onMapReady(hmsGmsMap: Any?) {

        // The permissions are asked again here. The GPS prompt appears only if they are granted
        // and Utility reports GPS as off.
        requestPermissionAndEnableGps()
        // If the map has no fix yet, the camera starts at the location stored in
        // ProClientApplication.
        zoomCamera(getCurrentLocation())
        showMyLocation()
    }

    override fun onMapLoaded() {
        requestLocationUpdate()
    }


    override fun setOnCameraMoveListener() {

    }

    override fun onCameraMoveStarted(reason: Int) {

    }

    /**
     * Passes the camera centre, or null when there is no map, to the onCameraIdleListener hook,
     * which is empty here.
     */
    override fun onCameraIdle() {
        onCameraIdleListener(getCenterVisibilityLocation())
    }

    override fun onCameraIdleListener(centerLocation: Location?) {

    }

    private fun requestLocationUpdate() {
        // Broadcasts a Location request to every receiver on the multi-process bus.
        MPEventBus.getDefault().postToAll(AppServiceCurrentLocation.ClientEventType(AppServiceCurrentLocation.RequestType.Location) as Serializable?)
    }

    fun requestPermissionAndEnableGps() {
        val rxPermissions = RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe({ granted ->
                    if (granted) {
                        if (!Utility.isGPSEnabled(this))
                            mMapView?.enableGps()
                    }
                }) { throwable ->
                    // An error occurred
                    Log.e("PERMISSION_ERROR", "error -> ${throwable.message}")
                }
    }

    fun getCenterVisibilityLocation(): Location? {
        return mMapView?.getCenterVisibilityLocation()
    }

    private fun showMyLocation() {
        mMapView?.showMyLocation()
    }

    fun getCurrentLocation(): Location? {
        val mapLocation = mMapView?.currentLocation
        // For example, if the map wrapper has no fix, this returns the location that
        // onLocationReceive last stored in ProClientApplication.
        return mapLocation ?: ProClientApplication.getCurrentLocation()
    }

    protected open fun setZoomingLocation(lat: Double?, lng: Double?) {
        mMapView?.setZoomLocation(lat, lng)
        mMapView?.initZoomData()
    }

    /**
     * Like setZoomingLocation, this stores its input first and then calls initZoomData.
     */
    protected open fun setZoomData(map: MapData) {
        mMapView?.mapData = map
        mMapView?.initZoomData()
    }

    protected open fun showAllRouteView() {}

    override fun zoomCamera(location: Location?) {
        mMapView?.zoomCamera(location)
    }

    fun autoFollow(follow: Boolean) {
        mMapView?.autoFollow = follow
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLocationReceive(location: Location?) {
        // A null location, or a missing map, drops the event. Otherwise the location is stored
        // app-wide and on the map before the optional follow zoom.
        location?.let {
            mMapView?.let { map ->
                ProClientApplication.setCurrentLocation(location)
                mMapView?.myLocation = location
                if (mMapView?.autoFollow == true) {
                    zoomCamera(location)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onGPSStateReceive(gpsState: GPSState?) {
        // A null state is ignored; only the isEnable flag is passed on to the onGpsStateChanged
        // hook.
        gpsState ?: return
        onGpsStateChanged(gpsState.isEnable)
    }

    protected open fun onGpsStateChanged(enable: Boolean) {

    }

    protected open fun getRoute(from: Location?, to: Location?) {
        mMapView?.let {
            // The red drop-off marker bitmap is loaded on each call and passed to the map wrapper
            // with both endpoints.
            val markerBitmap: Bitmap = ResourcesUtil.getBitmap(this, R.drawable.ic_marker_drop_off_red)
            it.getRouteFrom(from, to, markerBitmap)
        }
    }

    protected open fun clearRoute() {
        mMapView?.clearRoute()
    }

    fun getMapView(): BaseMaps? {
        return mMapView
    }
}
