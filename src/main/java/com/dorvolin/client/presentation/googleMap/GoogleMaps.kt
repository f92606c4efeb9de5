/*
 * Wraps a Google Play services MapView behind the BaseMaps contract. It forwards host lifecycle
 * calls to the view, obtains the GoogleMap asynchronously, then applies gestures, style, zoom
 * limits and camera callbacks, and draws markers and routes. initMaps must run before getMapAsync:
 * it calls onCreate, stores the listener and initializes the renderer, and getMapAsync then stores
 * googleMap, which most later map calls need because they are skipped while it is null. The
 * inherited autoFollow flag is cleared by user gestures and programmatic camera moves, and set
 * back to true when zoomCamera's animation finishes or is cancelled. getRouteFrom fetches route
 * points off the main thread, draws them as one polyline, pins the destination and fits the camera
 * to the trip.
 */
package com.dorvolin.client.presentation.googleMap

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.res.Resources
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.dorvolin.client.R
import com.dorvolin.client.integrations.MapIntegration
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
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
import com.ixlanex.common.pojo.pubnub.ChannelMessage
import com.ixlanex.maps_module.config.Utility
import com.ixlanex.maps_module.utilities.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedList

/**
 * The view is adopted only when Google Play services are available; otherwise mapView stays null
 * and every lifecycle forward below does nothing.
 */
class GoogleMaps(context: Context, _mapView: View) : BaseMaps(context, _mapView) {
    private val TAG = "GoogleMaps"
    var mapView: MapView? = null
    /**
     * Single destination pin shared by all routes: created on the first route, moved on later
     * ones, and removed and nulled by clearRoute.
     */
    private var toPinMarker: Marker? = null
    /**
     * Polylines currently on the map; removeRoute takes each off the map and empties the list
     * before a new route is drawn.
     */
    var routeLines = LinkedList<Polyline>()

    /**
     * Read only inside setUpMap, so changing it afterwards has no effect until setUpMap runs
     * again.
     */
    var isMyLocationEnabled = true

    init {
        isGmsAvailable = Util.isGmsAvailable(context)
        if (isGmsAvailable) {
            // The safe cast leaves mapView null when the given view is not a MapView, so nothing
            // is shown and the lifecycle calls do nothing.
            mapView = _mapView as? MapView
            mapView?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (mapView != null) mapView!!.onCreate(savedInstanceState)
    }

    override fun onStart() {
        if (mapView != null) mapView!!.onStart()
    }

    override fun onStop() {
        if (mapView != null) mapView!!.onStop()
    }

    override fun onPause() {
        if (mapView != null) mapView!!.onPause()
    }

    override fun onResume() {
        if (mapView != null) mapView!!.onResume()
    }

    override fun onLowMemory() {
        if (mapView != null) mapView!!.onLowMemory()
    }

    override fun onDestroy() {
        if (mapView != null) mapView!!.onDestroy()
    }

    override fun onSaveInstanceStateMap(outState: Bundle?) {
        // The base class writes its state first, then the MapView adds its own to the same bundle;
        // a null bundle skips the view's part.
        super.onSaveInstanceStateMap(outState)
        if (outState != null && mapView != null) {
            mapView!!.onSaveInstanceState(outState)
        }
    }

    override fun onRestoreInstanceStateMap(savedInstanceState: Bundle) {
        super.onRestoreInstanceStateMap(savedInstanceState)
    }

    override fun initMaps(savedInstanceState: Bundle?, mapListener: GoogleMapListener?) {
        onCreate(savedInstanceState)
        this.mapListener = mapListener
        // measuredHeight is read in a posted runnable so it runs after the view has been laid out;
        // until then mapHeight keeps its earlier value.
        mapView?.post { mapHeight = mapView!!.measuredHeight }
        try {
            // Failures are only printed, so setup continues; the renderer callback is empty.
            MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST) { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getMapAsync() {
        // googleMap is assigned before omMapReady and the listener run, so both see a usable map.
        mapView?.getMapAsync { _map ->
            googleMap = _map
            omMapReady()
            mapListener?.onMapReady(_map)
        }
    }


    override fun setUpMap() {
        if (googleMap != null) {
            googleMap!!.isMyLocationEnabled = isMyLocationEnabled
            googleMap!!.uiSettings.isIndoorLevelPickerEnabled = true
            googleMap!!.uiSettings.isAllGesturesEnabled = true
            googleMap!!.uiSettings.isCompassEnabled = false
            googleMap!!.uiSettings.isMyLocationButtonEnabled = false
            googleMap!!.uiSettings.isRotateGesturesEnabled = false
            googleMap!!.setOnMapLoadedCallback {
                if (mapListener != null) {
                    mapListener!!.onMapLoaded()
                }
            }
            // Returning true consumes every marker click, so the map's default reaction
            // (centering, info window) never happens.
            googleMap!!.setOnMarkerClickListener { true}
            // The reason code goes first to this class's autoFollow handling and then to the
            // listener.
            googleMap!!.setOnCameraMoveStartedListener { i ->
                onCameraMoveStarted(i)
                mapListener?.onCameraMoveStarted(i)
            }
            googleMap!!.setInfoWindowAdapter(null)
            googleMap!!.setOnCameraMoveListener {
                if (mapListener != null) {
                    mapListener!!.setOnCameraMoveListener()
                }
            }
            googleMap!!.setOnCameraMoveCanceledListener { }
            googleMap!!.setOnCameraIdleListener {
                if (mapListener != null) {
                    mapListener!!.onCameraIdle()
                }
            }

        }
    }


    override fun setMapStyle() {
        if (googleMap != null) {
            // The base-class mapType is applied before the custom style is loaded.
            googleMap!!.mapType = mapType
            try {
                // setMapStyle returns false for unparsable style JSON, and a missing raw resource
                // throws NotFoundException; both are only logged.
                val success = googleMap!!.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        context,
                        R.raw.map_style
                    )
                )

                if (!success) {
                    Log.e(TAG, "Style parsing failed.")
                }
            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Can't find style. Error: ", e)
            }
        }
    }

    override fun mapType(type: Int) {
        if (googleMap != null) googleMap!!.mapType = type
    }


    override fun initZoomData() {
        if (mapData != null && googleMap != null) {
            // Zoom limits come from mapData; the camera then jumps without animation to
            // zoominLocation at the maximum zoom, e.g. zoomMax 18 gives zoom 18.
            googleMap!!.setMaxZoomPreference(mapData!!.zoomMax.toFloat())
            googleMap!!.setMinZoomPreference(mapData!!.zoomMin.toFloat())


            if (zoominLocation != null) {
                val zoomLatLng =
                    LatLng(zoominLocation!!.latitude, zoominLocation!!.longitude)
                googleMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        zoomLatLng,
                        mapData!!.zoomMax.toFloat()
                    )
                )
            }

        }
    }

    /**
     * A null location returns before touching autoFollow. Otherwise the camera animates for 450 ms
     * to the maximum zoom from mapData, or 17 when mapData is null.
     */
    override fun zoomCamera(location: Location?) {
        if (location == null) {
            return
        }
        if (googleMap != null) {
            val zoomLatLng = LatLng(location.latitude, location.longitude)
            //AnimateCamera
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    zoomLatLng,
                    if (mapData != null) mapData!!.zoomMax.toFloat() else 17f
                ), 450, object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        autoFollow = true
                        Log.d(TAG, " zoomCamera onFinish: autoFollow: $autoFollow")
                    }

                    override fun onCancel() {
                        autoFollow = true
                    }
                }
            )
        }
        // This runs right after animateCamera returns, before its callback fires, so following
        // pauses for the animation and resumes in onFinish or onCancel; with no map it stays
        // false.
        autoFollow = false
        Log.d(TAG, "zoomCamera: autoFollow: $autoFollow")
    }

    override fun setZoomLocation(lat: Double?, lng: Double?) {
        // Both coordinates are required; a single null keeps the previous zoominLocation.
        if (lat != null && lng != null) zoominLocation =
            Util.toAndroidLocation(lat, lng)
    }


    override fun onCameraMoveStarted(i: Int) {
        // In the Google Maps API, reason 1 is a user gesture and 3 a developer animation: dragging
        // stops auto-follow, while programmatic moves are only logged.
        when (i) {
            1 -> {
                autoFollow = false
                Log.d(TAG, "OnCameraMoveStartedListener: autoFollow: $autoFollow")
            }
            3 -> {
                Log.d(TAG, "onCameraMoveStarted: autoFollow: $autoFollow")
            }
            else -> {}
        }
    }



    override fun addMarker(
        message: ChannelMessage,
        location: com.ixlanex.common.pojo.maps.Location,
        drawable: Int
    ): Marker? {
        // A flat, centered marker rotated by the message's heading; returns null while the map is
        // not ready.
        return if (googleMap != null) googleMap!!.addMarker(
            MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .position(LatLng(location.latitude, location.longitude))
                .rotation(message.currentLocationHeading.toFloat())
                .icon(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(context, drawable)))
        ) else null
    }


    override fun enableGps() {
        // High-accuracy request built from the base-class intervals; it is used only for the
        // settings check, and no location updates are requested here.
        val request = LocationRequest.create().apply {
            interval = mInterval.toLong()
            fastestInterval = mFastestInterval.toLong()
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
        // Asks the settings check to always show its resolution dialog.
        builder.setAlwaysShow(true)
        context ?: return
        val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
        val task: Task<LocationSettingsResponse> = settingsClient.checkLocationSettings(builder.build())
        task.addOnSuccessListener {  }
        // A resolvable failure starts the system dialog, whose result reaches the Activity under
        // REQUEST_ENABLE_LOCATION_SERVICE; other failures and SendIntentException are ignored.
        task.addOnFailureListener { e ->
            if (context != null) {
                try {
                    (e as? ResolvableApiException)?.startResolutionForResult(context as Activity, BaseMaps.REQUEST_ENABLE_LOCATION_SERVICE)
                } catch (ignored: IntentSender.SendIntentException) {
                }
            }
        }
    }



    override fun getCenterVisibilityLocation(): Location? {
        return if (googleMap != null) {
            // Uses the center of the bounding box of the visible region.
            val visibleRegion = googleMap!!.projection.visibleRegion
            val visibleBounds = visibleRegion.latLngBounds
            val cameraTarget = visibleBounds.center
            Util.toAndroidLocation(cameraTarget.latitude, cameraTarget.longitude)
        } else {
            null
        }
    }



    override fun showMyLocation() {
        // Needs both a current location and mapData; isZoomInitiated records that the zoom to the
        // user has been started.
        if (currentLocation != null && mapData != null) {
            zoomCamera(currentLocation)
            isZoomInitiated = true
        }
    }

    /**
     * Delegates to the base-class myLocation.
     */
    override val currentLocation: Location?
        get() = myLocation


    override fun getRouteFrom(
        fromLocation: Location?,
        toLocation: Location?, markerDropIcon: Bitmap
    ) {
        if (fromLocation == null || toLocation == null) {
            return
        }
        val from = LatLng(fromLocation.latitude, fromLocation.longitude)
        val to = LatLng(toLocation.latitude, toLocation.longitude)
        // The route request runs on the io scheduler and delivers to the main thread, where
        // polyline and marker calls are made.
        val observable = MapIntegration.route(context, fromLocation, toLocation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Any earlier request is disposed before subscribing, so only the latest route gets drawn.
        disposeDirectionRequest()
        routeDisposable = observable.subscribe(
            { routelocations ->
                val path: MutableList<LatLng> = ArrayList()
                for (routeLocation in routelocations) {
                    path.add(LatLng(routeLocation.latitude, routeLocation.longitude))
                }
                // Fallback when the service returns no points: a straight line between
                // lastNavigationFrom and lastNavigationTo, e.g. both set gives a two-point path.
                if (CollectionUtils.isEmpty(path)) {
                    if (lastNavigationFrom != null) {
                        path.add(LatLng(lastNavigationFrom!!.latitude, lastNavigationFrom!!.longitude))
                    }
                    if (lastNavigationTo != null) {
                        path.add(LatLng(lastNavigationTo!!.latitude, lastNavigationTo!!.longitude))
                    }
                }
                drawOneColor(path)
                // The pin goes on the path's last point, which may differ from toLocation.
                setToMarker(path[path.size - 1], markerDropIcon)
                // Bounds include both endpoints and every route point, so the camera fits the
                // whole trip.
                val builder = LatLngBounds.Builder()
                builder.include(from)
                builder.include(to)
                for (latLng in path) {
                    builder.include(latLng)
                }
                showAllPoints(builder)
            }
        ) { }
    }



    /**
     * Clears the previous lines so only one route is visible. The polyline is added with no
     * points; the path reaches it only through Utility.animatePolyLine.
     */
    private fun drawOneColor(path: List<LatLng>) {
        if (CollectionUtils.isEmpty(path)) return
        removeRoute()
        val options = PolylineOptions()
        options.geodesic(true)
        options.width(10f)
        options.color(ContextCompat.getColor(context, R.color.startRouteColor))
        options.startCap(getStartMarker())
        options.endCap(RoundCap())
        options.jointType(JointType.ROUND)
        if (googleMap != null) {
            val zorroPolyline = googleMap!!.addPolyline(options)
            routeLines.add(zorroPolyline)
            Utility.animatePolyLine(path, zorroPolyline)
        }
    }

    /**
     * 18f is the reference stroke width the cap bitmap is scaled against.
     */
    private fun getStartMarker(): Cap {
        return CustomCap(
            BitmapDescriptorFactory.fromBitmap(
                ResourcesUtil.getBitmap(context, R.drawable.ic_marker_disabled)
            ), 18f
        )
    }

    private fun setToMarker(toPosition: LatLng, markerDropIcon: Bitmap) {
        // The first call creates the pin and later calls move it; if the map is not ready it stays
        // null and the next call tries again.
        if (toPinMarker == null) {
            toPinMarker = if (googleMap != null) googleMap!!.addMarker(
                MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .position(toPosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerDropIcon))
            ) else null
        } else {
            toPinMarker?.position = toPosition
        }
    }

    private fun showAllPoints(builder: LatLngBounds.Builder) {
        val bounds = builder.build()
        // Padding of 100 dp is converted to pixels, so the margin has the same physical size on
        // every screen density.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, com.ixlanex.common.config.Utility.dpToPx(100))
        if (googleMap != null) googleMap!!.animateCamera(cameraUpdate)
        // Clearing autoFollow keeps location following from overriding the fitted view.
        autoFollow = false
        Log.d(TAG, "showAllPoints: autoFollow: $autoFollow")
    }

    fun removeRoute() {
        // Each line is removed from the map and then the list is cleared, so a repeat call does
        // nothing.
        if (!CollectionUtils.isEmpty(routeLines)) {
            for (line in routeLines) {
                line.remove()
            }
            routeLines.clear()
        }
    }

    override fun clearRoute() {
        // Disposing first stops an in-flight response from redrawing the route after it is
        // cleared; the final zoomCamera recenters on the user and turns auto-follow back on when
        // its animation ends.
        disposeDirectionRequest()
        removeRoute()
        if (toPinMarker != null) {
            toPinMarker!!.remove()
            toPinMarker = null
        }
        zoomCamera(currentLocation)
    }

    /**
     * Same flat, centered style as the other addMarker, with the bitmap and rotation passed in
     * directly.
     */
    override fun addMarker(lat: Double, lng: Double, bitmap: Bitmap, rotation: Float): Marker? {
        return if (googleMap != null) googleMap!!.addMarker(
            MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .position(LatLng(lat, lng))
                .rotation(rotation)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        ) else null
    }


}
