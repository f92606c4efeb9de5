/*
 * Hosts a Google Map in a base activity that subclasses extend to show the user's position and
 * draw a route. onCreate registers the permission launcher and the fused client, and initGoogleMap
 * hands the MapView over for async loading. onMapReady then runs the setup, which is gated on
 * location permission and re-entered from the permission result. Location arrives from the fused
 * client's last known fix and from bus events, and recenters the camera while the shared
 * autoFollow flag is set. Gestures, camera zooms and route drawing clear that flag, and lifecycle
 * calls are forwarded to the MapView.
 */
package com.dorvolin.client.presentation.googleMap

import android.Manifest
import android.annotation.SuppressLint
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dorvolin.client.R
import com.dorvolin.client.app.ProClientApplication
import com.dorvolin.client.integrations.MapIntegration
import com.dorvolin.client.presentation.base.BaseActivity
import com.dorvolin.client.service.location.AppServiceCurrentLocation
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.tasks.Task
import com.ixlanex.common.ResourcesUtil
import com.ixlanex.common.config.Utility
import com.ixlanex.common.mpeventbus.MPEventBus
import com.ixlanex.common.pojo.rule2.MapData
import com.ixlanex.maps_module.config.location.GPSState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open activity that implements the map callbacks itself, so every listener set in
 * setupMapUISettings points back to this instance and subclasses can override the hooks.
 */
open class BaseGoogleMap : BaseActivity(), OnMapReadyCallback,
    GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    /**
     * Pixel value of 100dp, used as camera-bounds padding only when isOnRideActivity is true;
     * otherwise showAllPoints uses no padding.
     */
    private val mapRouteEdgePaddingForRide = Utility.dpToPx(100)

    /**
     * Reads the map rules from the application on each call instead of caching them, so zoom
     * limits follow whatever rules are currently loaded.
     */
    private fun getMapData(): MapData? = ProClientApplication.rules?.data?.map
    /**
     * Filled only in onRestoreInstanceState from the saved bundle.
     */
    private var mapData: MapData? = null

    /**
     * Set from the fused client's last location and from onLocationReceive; currentLocation
     * prefers it over the application-wide location.
     */
    private var myLocation: Location? = null

    protected var googleMap: GoogleMap? = null

    private var mapView: MapView? = null
    /**
     * Must be registered in onCreate, before the activity starts, because AndroidX forbids
     * registerForActivityResult later; isLocationPermissionGranted launches it.
     */
    private lateinit var locationPermissionRequest: ActivityResultLauncher<Array<String>>
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var routeDisposable: Disposable? = null

    private var toPinMarker: Marker? = null

    private val isMyLocationEnabled = true
    /**
     * While true, new locations recenter the camera. It is cleared by user gestures, zoomCamera
     * and route drawing, and set again when a zoom finishes with autoFollowAfterFinish or when a
     * route request fails.
     */
    private var autoFollow = true
    private var mapType = GoogleMap.MAP_TYPE_NORMAL

    protected var isOnRideActivity = false

    /**
     * Polylines added by drawOneColor; clearRoute removes them from the map and empties this list.
     */
    private var routeLines = LinkedList<Polyline>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here, before onStart, because the launcher can be used as
        // soon as the map is ready.
        registerActivityResult()
        initFusedLocationClient()
    }

    /**
     * Methods
     */

    protected fun initGoogleMap(mapView: MapView?, savedInstanceState: Bundle?) {
        this.mapView = mapView
        // MapView needs its lifecycle forwarded starting with onCreate; the other lifecycle
        // methods below forward the rest through the stored field.
        mapView?.onCreate(savedInstanceState)
        try {
            // Requests the latest renderer with an empty callback; a failure is only printed, and
            // getMapAsync still runs on the default renderer.
            MapsInitializer.initialize(
                this,
                MapsInitializer.Renderer.LATEST,
            ) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // onMapReady is called later on the main thread once the map is available.
        mapView?.getMapAsync(this)
    }

    // Fused Location Provider
    private fun initFusedLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Without either location permission it returns quietly; it does not ask for permission
        // itself, which is done by isLocationPermissionGranted.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // A one-shot read of the cached fix rather than a subscription; the result can be null
        // when the device has no recent fix, and then nothing happens.
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
            Log.d(TAG, "requestLocationUpdates: $location")
            location?.let {
                myLocation = it
                if (autoFollow) {
                    zoomCamera()
                }
            }
        }

    }

    /** Map Settings */

    private fun startSetupMapProperties() {
        // When permission is missing this launches the request and returns; the launcher callback
        // calls this method again, so setup finishes after the user grants either permission.
        if (!isLocationPermissionGranted()) return
        // The result is ignored: with GPS off the settings dialog is shown, but the map setup
        // continues.
        checkAndRequestGpsService()
        requestLocationUpdates()
        setupMapStyle()
        setupMapUISettings()
        setupMapZoom()
    }

    private fun setupMapUISettings() {
        Log.d(TAG, "setupMapStyle: ")
        googleMap?.let {
            // Setting isMyLocationEnabled needs a granted permission, so the check is repeated
            // here even though startSetupMapProperties already checked it.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // Shows the location dot but hides the built-in button, compass and rotation.
            it.isMyLocationEnabled = isMyLocationEnabled
            it.uiSettings.isIndoorLevelPickerEnabled = true
            it.uiSettings.setAllGesturesEnabled(true)
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isMyLocationButtonEnabled = false
            it.uiSettings.isRotateGesturesEnabled = false

            // Camera and load listeners are attached only here, so they are not active until
            // permission has been granted and setup has run.
            it.setOnMapLoadedCallback(this)
            it.setOnCameraMoveStartedListener(this)
            it.setOnCameraMoveListener(this)
            it.setOnCameraMoveCanceledListener(this)
            it.setOnCameraIdleListener(this)
        }
    }

    private fun setupMapStyle() {
        googleMap?.let {
            it.mapType = mapType
            try {
                // setMapStyle returns false when the JSON cannot be parsed, while a missing raw
                // resource throws NotFoundException; both are only logged and the map keeps its
                // default style.
                val success: Boolean =
                    it.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
                if (!success) {
                    Log.e(TAG, "Style parsing failed.")
                }
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Can't find style. Error: ", e)
            }
        }
    }

    private fun setupMapZoom() {
        Log.d(TAG, "setupMapZoom: ")
        // With no map rules, no zoom preferences are set and the map keeps its own limits.
        val mapData = getMapData()
        if (mapData != null) {
            googleMap?.apply {
                setMaxZoomPreference(mapData.zoomMax)
                setMinZoomPreference(mapData.zoomMin)
            }
        }
        // Centers on currentLocation with default zoom, but only if the user has not yet panned or
        // a route has not taken over the camera.
        if (autoFollow) zoomCamera()
    }

    /**
     * The zoom defaults to the rules' zoomMax, or 17 when none is set; animated moves take 450 ms
     * and others 10 ms. With autoFollowAfterFinish true, following stays off during the move and
     * resumes in onFinish.
     */
    protected fun zoomCamera(
        toLocation: Location? = currentLocation, zoom: Float = getMapData()?.zoomMax
            ?: 17f, animateCamera: Boolean = false,
        fromGpsButton: Boolean = false, autoFollowAfterFinish: Boolean = true
    ) {
        // Without a location yet, ask for the last known one first
        if (toLocation == null) {
            // With no known location it fetches the cached fix, whose success handler calls
            // zoomCamera again while autoFollow is still true.
            requestLocationUpdates()
            return
        }
        // Cleared before the move starts so incoming location events do not restart the camera
        // mid-animation.
        autoFollow = false
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    toLocation.latitude, toLocation.longitude
                ),
                zoom
            ), if (animateCamera) 450 else 10, object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    autoFollow = autoFollowAfterFinish
                    onFinishZoomingCamera(toLocation)
                }

                // A cancelled move leaves autoFollow false and skips onFinishZoomingCamera.
                override fun onCancel() {}
            })
    }

    /**
     * Hook for subclasses, called only after a camera move completes without cancellation.
     */
    protected open fun onFinishZoomingCamera(toLocation: Location) {
    }

    /** End Map Settings */
    protected val currentLocation: Location? get() {
        // Once myLocation is set from lastLocation or a received update, it takes precedence.
        // setCurrentLocation writes only the application-wide location, never myLocation.
        return myLocation ?: ProClientApplication.getCurrentLocation()
    }

    /**
     * A null location is ignored and leaves the stored application location unchanged.
     */
    protected open fun setCurrentLocation(location: Location?) {
        location?.let {
            ProClientApplication.setCurrentLocation(it)
        }
    }

    protected fun setAutoFollow(b: Boolean) {
        autoFollow = b
    }

    /**
     * Override Methods
     */

    override fun onMapReady(map: GoogleMap) {
        // The map must be stored before setup because every setup step reads googleMap.
        googleMap = map
        startSetupMapProperties()
    }

    /**
     * Listeners
     */
    override fun onMapLoaded() {
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only user gestures stop following; moves made by the app or by the map's own animation
        // leave autoFollow as it is.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            autoFollow = false
        }
    }

    override fun onCameraMove() {
    }

    override fun onCameraMoveCanceled() {
    }

    override fun onCameraIdle() {
    }

    /**
     * Map Route Drawing
     */

    protected fun drawRoute(
        from: Location?, to: Location?, toMarkerIconRes: Int? = null, redrawRoute: Boolean = true
    ) {
        // If either end is missing, the method returns without drawing, and any existing route
        // stays on screen.
        if (from == null || to == null) return
        val fromLatLng = LatLng(from.latitude, from.longitude)
        val toLatLng = LatLng(to.latitude, to.longitude)
        autoFollow = false

        // Fits the camera to both endpoints right away, before the route request returns.
        val builder = LatLngBounds.Builder()
        builder.include(fromLatLng)
        builder.include(toLatLng)
        showAllPoints(builder)

        // The route is fetched on the io scheduler and handled on the main thread; the disposable
        // is kept so clearRoute and onDestroy can cancel it.
        routeDisposable = MapIntegration.route(this, from, to)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                val pathList = ArrayList<LatLng>()
                for (direction in path) {
                    pathList.add(LatLng(direction.latitude, direction.longitude))
                }

                // With redrawRoute false, the old line and marker stay and only the camera is
                // refit to the new path.
                if (redrawRoute) {
                    clearRoute()
                    drawOneColor(pathList)
                    // The destination pin is placed at the last path point, which can differ from
                    // the requested destination.
                    setToMarker(
                        pathList[pathList.size - 1], getBitmapDescriptor(toMarkerIconRes)
                    )
                }
                // The second fit includes every path point, so detours outside the endpoint box
                // stay visible.
                val builder = LatLngBounds.Builder()
                builder.include(fromLatLng)
                builder.include(toLatLng)
                for (i in pathList) {
                    builder.include(i)
                }
                showAllPoints(builder)

            }, {
                // On error, nothing is drawn and following is switched back on so the camera
                // tracks the user again.
                autoFollow = true
            })
    }

    /**
     * Moves the existing pin when one is present, so the icon is applied only when the pin is
     * first created. A null point leaves everything unchanged.
     */
    private fun setToMarker(pointMarker: LatLng?, icon: BitmapDescriptor?) {
        if (toPinMarker != null || pointMarker == null) {
            if (pointMarker != null && toPinMarker != null) {
                toPinMarker!!.position = pointMarker
            }
        } else {
            toPinMarker = googleMap?.addMarker(
                MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(pointMarker).icon(icon)
            )
        }
    }

    private fun drawOneColor(path: List<LatLng>) {
        // An empty path adds no polyline, so routeLines is unchanged.
        if (CollectionUtils.isEmpty(path)) {
            return
        }
        val options = PolylineOptions()
        // The 10px stroke is geodesic with round joints and a round end. The start cap is a custom
        // bitmap.
        options.geodesic(true).width(10f)
            .color(ContextCompat.getColor(this, R.color.startRouteColor))
            .startCap(getMarker(R.drawable.ic_marker_disabled)).endCap(RoundCap())
            .jointType(JointType.ROUND)
        googleMap?.let {
            val line = it.addPolyline(options)
            routeLines.add(line)
            // The line is added to the map and to routeLines before the point animation starts, so
            // clearRoute can remove it while animating.
            com.ixlanex.maps_module.config.Utility.animatePolyLine(path, line)
        }
    }

    private fun showAllPoints(builder: LatLngBounds.Builder) {
        // build throws when no point has been included; both callers add at least the two
        // endpoints.
        val bounds = builder.build()
        val cu = CameraUpdateFactory.newLatLngBounds(
            bounds, if (isOnRideActivity) mapRouteEdgePaddingForRide else 0
        )
        googleMap?.animateCamera(cu)
        // Fitting bounds is treated as taking over the camera, so location updates stop
        // recentering it.
        autoFollow = false
    }

    private fun getMarker(markerRes: Int): Cap {
        // The reference width of 18 sets how the bitmap scales relative to the polyline's stroke
        // width.
        return CustomCap(
            BitmapDescriptorFactory.fromBitmap(
                ResourcesUtil.getBitmap(
                    this, markerRes
                )
            ), 18f
        )
    }

    private fun getBitmapDescriptor(iconRes: Int?): BitmapDescriptor? {
        // A null resource gives a null descriptor, which makes MarkerOptions fall back to the
        // default marker.
        return iconRes?.let {
            BitmapDescriptorFactory.fromBitmap(
                ResourcesUtil.getBitmap(
                    this, it
                )
            )
        }
    }

    private fun clearPinMarkers() {
        toPinMarker?.remove()
        toPinMarker = null
    }

    protected fun clearRoute() {
        // Removes the pin, cancels any pending route request, then removes each drawn line.
        clearPinMarkers()
        disposeDirectionRequest()
        if (!CollectionUtils.isEmpty(routeLines)) {
            for (polyline in routeLines) {
                polyline.remove()
            }
            routeLines.clear()
        }
    }

    /**
     * Returns null when the location is null or the map is not ready yet; otherwise it returns the
     * added marker.
     */
    protected fun addMarker(location: Location?, iconRes: Int): Marker? {
        location?.let { loc ->
            return googleMap?.addMarker(
                MarkerOptions().flat(true).anchor(0.5f, 0.5f)
                    .position(LatLng(loc.latitude, loc.longitude)).rotation(0f).icon(
                        BitmapDescriptorFactory.fromBitmap(
                            ResourcesUtil.getBitmap(
                                this, iconRes
                            )
                        )
                    )
            )
        }
        return null
    }

    /**
     * Permissions & GPS & Location Updates
     */
    private fun registerActivityResult() {
        locationPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                when {
                    // Either permission is enough: fine location is tried first and coarse second,
                    // and a denial of both does nothing.
                    permissions.getOrDefault(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        false
                    ) -> {
                        startSetupMapProperties()
                    }

                    permissions.getOrDefault(
                        Manifest.permission.ACCESS_COARSE_LOCATION, false
                    ) -> {
                        startSetupMapProperties()
                    }

                    else -> {
                        //Not Granted
                    }
                }
            }
    }

    /**
     * Besides checking, this launches the permission request as a side effect when neither
     * permission is held.
     */
    private fun isLocationPermissionGranted(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
            return false
        }
        return true
    }

    private fun checkAndRequestGpsService(): Boolean {
        // Only the GPS provider is checked, so a device with only network location on is treated
        // as disabled.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isEnable) {
            val locationRequest: com.google.android.gms.location.LocationRequest =
                com.google.android.gms.location.LocationRequest.create()
            // These values only describe what the settings check should require; this request is
            // not used to receive updates.
            locationRequest.interval = 30000
            locationRequest.fastestInterval = 5000
            locationRequest.priority = com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
            val builder: LocationSettingsRequest.Builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            // Asks for the dialog to be shown every time, without a "never" choice.
            builder.setAlwaysShow(true)
            val settingsClient: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> =
                settingsClient.checkLocationSettings(builder.build())

            task.addOnSuccessListener { locationSettingsResponse ->
                //Request Success
            }
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try { // Show the dialog by calling startResolutionForResult()
                        // The user's choice comes back as an activity result under
                        // BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE.
                        exception.startResolutionForResult(this@BaseGoogleMap, BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
            // Returns false while the settings dialog is pending, and true only when GPS is
            // already on.
            return false
        }
        return true
    }

    /**
     * Delivered on the main thread while the activity is registered with MPEventBus, from onStart
     * until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationReceive(location: Location?) {
        setCurrentLocation(location)
        // A null event leaves myLocation unchanged; when autoFollow is on, zoomCamera(null) then
        // falls back to the cached fix.
        location?.let { myLocation = it }
        if (autoFollow) zoomCamera(location)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    protected open fun onGPSStateReceive(gpsState: GPSState?) {
        if (gpsState == null) return
        if (gpsState.isEnable) {
            zoomCamera()
        }
    }

    //Service
    private fun registerMPEventBus(register: Boolean) {
        // Registration and removal are tied to onStart and onDestroy, so events also arrive while
        // the activity is stopped.
        if (register) MPEventBus.getDefault().register(this)
        else MPEventBus.getDefault().unregister(this)
    }

    /**
     * Map Life Cycle
     */

    override fun onStart() {
        super.onStart()
        // The location service is started each time the activity becomes visible and stopped in
        // onDestroy.
        AppServiceCurrentLocation.start(this)
        registerMPEventBus(true)
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // The MapView is paused before the activity, the reverse of onResume.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppServiceCurrentLocation.stop(this)
        registerMPEventBus(false)
        mapView?.onDestroy()
        // Cancels a pending route request so its callback does not draw on a destroyed map.
        disposeDirectionRequest()
    }

    /**
     * Save and Restore State
     */

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // MapView state is saved into the same bundle as the activity's own keys.
        mapView?.onSaveInstanceState(outState)
        with(outState) {
            putBoolean(BUNDLE_KEY_AUTO_FOLLOW, autoFollow)
            // The current rules' map data is saved, which can be null.
            putSerializable(BUNDLE_KEY_MAP_DATA, getMapData())
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key reads as false.
        autoFollow = savedInstanceState?.getBoolean(BUNDLE_KEY_AUTO_FOLLOW) ?: autoFollow
        // From API 33 the typed getSerializable is used; older versions use the untyped call.
        val mapData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getSerializable(
                BUNDLE_KEY_MAP_DATA, MapData::class.java
            )
        } else savedInstanceState?.getSerializable(BUNDLE_KEY_MAP_DATA)

        // The type check skips null or unexpected values, leaving mapData unchanged.
        if (mapData is MapData) {
            this.mapData = mapData
        }
    }

    private fun disposeDirectionRequest() {
        // A second call does nothing more, because an already disposed request is skipped.
        routeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    companion object {
        /**
         * Log tag shared by this class's log calls.
         */
        val TAG = "BaseGoogleMap"
        private const val BUNDLE_KEY_AUTO_FOLLOW = "autoFollow"
        private const val BUNDLE_KEY_MAP_DATA = "mapData"
    }
}
