/*
 * Hosts a Google map in an activity whose lifecycle callbacks are all forwarded to the map wrapper
 * held in mMapView, which stays null until initMaps creates it. Subclasses call initMaps, which
 * builds the wrapper, initialises it with this activity as its GoogleMapListener, and then asks
 * for location permission. When permission is granted the map is loaded asynchronously, and the
 * listener callbacks then ask for GPS, zoom to the best known location and post a location request
 * on the event bus. Locations arriving back through the event bus are stored in
 * ProClientApplication, which currentLocation uses as its fallback.
 */
package com.dorvolin.client.ui.activities.ride.options

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import com.dorvolin.client.R
import com.dorvolin.client.app.ProClientApplication
import com.dorvolin.client.presentation.googleMap.BaseMaps
import com.dorvolin.client.presentation.googleMap.GoogleMaps
import com.dorvolin.client.presentation.googleMap.GoogleMapListener
import com.dorvolin.client.service.location.AppServiceCurrentLocation
import com.ixlanex.common.mpeventbus.MPEventBus
import com.ixlanex.common.pojo.rule2.MapData
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity
import com.ixlanex.maps_module.config.Utility
import com.ixlanex.maps_module.config.location.GPSState
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * مدیریت نقشه گوگل(کلاینت)
 *
 **/
open class BaseMap : InternetConnectivityDialogsActivity(), GoogleMapListener {

    /**
     * نسخه اتصال نقشه گوگل به برنامه
     */
    var mMapView: BaseMaps? = null
    private val TAG = "BaseMap"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a fresh start the bundle is null and nothing is forwarded; the map only gets the
        // bundle when the activity is being recreated.
        savedInstanceState ?: return
        mMapView?.onCreate(savedInstanceState)

    }

    /**
     * Each lifecycle override calls super first and uses a safe call, so before initMaps has run
     * these calls do nothing.
     */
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

        // INTENT_CODE repeats the permission check, and a successful enable-location result starts
        // a location request; any other result is only logged.
        if (requestCode == INTENT_CODE) {
            checkPermission()
        } else if (requestCode == BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE && resultCode == Activity.RESULT_OK) {
            requestLocationUpdate()
        }
    }

    /**
     * مقدار دهی اولیه به نقشه گوگل
     */
    fun initMaps(savedInstanceState: Bundle?) {

        // The wrapper must exist before checkPermission, because a granted permission goes on to
        // call getMapAsync on mMapView.
        initMapsView()
        mMapView?.initMaps(savedInstanceState, this)
        mMapView?.mapType = 1

        checkPermission()
    }

    /**
     * چک کردن مجوزهای لازم
     */
    private fun checkPermission() {
        // RxPermissions emits true only when both location permissions are granted, so a single
        // denial goes to onPermissionDenied; errors are only logged.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe({ aBoolean: Boolean ->
                Log.d(TAG, "checkPermission: $aBoolean")
                if (aBoolean) {
                    onPermissionGranted()
                } else {
                    onPermissionDenied()
                }
            }) { throwable: Throwable -> Log.e("PERMISSION_ERROR", "error -> " + throwable.message) }
    }

    private fun initMapsView() {
        mMapView = GoogleMaps(this, findViewById(R.id.google_map_view)!!)
    }

    private fun onPermissionGranted() {
        initializeMap()
    }

    private fun onPermissionDenied(){
        //TODO handel map denied
    }

    private fun initializeMap() {
        mMapView?.getMapAsync()
    }

    /**
     * Permission is checked again here because the GPS prompt needs it; the zoom does not wait for
     * that result and uses currentLocation, which falls back to the application's stored location.
     */
    override fun onMapReady(hmsGmsMap: Any?) {

        requestPermissionAndEnableGps()
        zoomCamera(currentLocation)

    }

    override fun onMapLoaded() {
        requestLocationUpdate()
    }

    override fun setOnCameraMoveListener() {

    }

    override fun onCameraMoveStarted(reason: Int) {
    }

    /**
     * Passes the map's visible centre to onCameraIdleListener, which is empty here and can be
     * overridden by subclasses.
     */
    override fun onCameraIdle() {
        onCameraIdleListener(centerVisibilityLocation)
    }

    override fun onCameraIdleListener(centerLocation: Location?) {

    }

    /**
     * درخواست گرفتن موقعیت مکانی از کاربر
     */
    private fun requestLocationUpdate() {
        // Posts a request to every bus receiver rather than reading a location directly; any reply
        // arrives through onLocationReceive.
        MPEventBus.getDefault().postToAll(AppServiceCurrentLocation.ClientEventType(
            AppServiceCurrentLocation.RequestType.Location))
    }


    /**
     * چک کردن مجوزهای دسترسی به لوکیشن و روشن کردن gps
     */
    fun requestPermissionAndEnableGps() {
        // If permission is denied or GPS is already on, nothing happens; only a granted permission
        // with GPS off asks the map wrapper to enable it.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe({ aBoolean: Boolean ->
                if (aBoolean) {
                    if (!Utility.isGPSEnabled(this)) {
                        mMapView?.enableGps()
                    }
                }
            }) { throwable: Throwable -> Log.e("PERMISSION_ERROR", "error -> " + throwable.message) }
    }

    /**
     * @return origin marker's location.
     * مکان مارکر مبدأ را در عرض و طول جغرافیایی برمی گرداند
     */
    val centerVisibilityLocation: Location?
        get() {
            return mMapView?.getCenterVisibilityLocation()
        }

    /**
     * موقعیت فعلی
     */
    val currentLocation: Location?
        get() {
            // The map's own location wins, and the stored application location is used only when
            // it is null.
            val location: Location? = mMapView?.currentLocation
            return location ?: ProClientApplication.getCurrentLocation()
        }

    /**
     * زوم کردن نقشه به موقعیت مشخص شده
     */
    protected open fun setZoomingLocation(lat: Double?, lng: Double?) {
        // The target is set before initZoomData so the zoom uses the new coordinates.
        mMapView?.setZoomLocation(lat, lng)
        mMapView?.initZoomData()
    }

    /**
     * زوم کردن نقشه بین گره های جغرافیایی ارسال شده
     */
    protected open fun setZoomData(map: MapData) {
        // Assigns the nodes first so initZoomData fits the camera to this data.
        mMapView?.mapData = map
        mMapView?.initZoomData()
    }

    /**
     * متمرکز کردن لنز دوربین بر روی موقعیت ارسال شده
     */
    override fun zoomCamera(location: Location?) {
        mMapView?.zoomCamera(location)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationReceive(location: Location?) {
        // Locations are dropped before the map exists or when null, so the stored fallback only
        // changes once initMaps has run.
        if (mMapView == null || location == null) return
        ProClientApplication.setCurrentLocation(location)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGPSStateReceive(gpsState: GPSState?) {
        // A null state is ignored; otherwise only its isEnable flag reaches the overridable
        // onGpsStateChanged hook.
        val state: GPSState = gpsState ?: return
        onGpsStateChanged(state.isEnable)
    }

    protected open fun onGpsStateChanged(enable: Boolean) {}


    companion object {
        const val REQUEST_LOCATION = 30
        /**
         * Request code compared in onActivityResult to trigger a fresh permission check.
         */
        val INTENT_CODE = 10
    }

    /**
     * Gives subclasses the same wrapper that mMapView holds, null before initMaps.
     */
    protected fun getMapView(): BaseMaps? {
        return mMapView
    }
}
