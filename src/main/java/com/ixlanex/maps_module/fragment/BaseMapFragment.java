/*
 * Shared state is set asynchronously: googleMapView only after getMapAsync delivers, and
 * currentLocation only by restore or by the subclass. Until then, zoomCamera and
 * showMyLocationMarker do nothing, and the visibility check is skipped. Location updates run on
 * the main looper from the moment permission is known, and onDestroy removes them. The MapView's
 * own lifecycle calls are forwarded from the fragment's.
 */
package com.ixlanex.maps_module.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlanex.common.ResourcesUtil;

/**
 * A fragment with a Google map that follows the device. The subclass sets mMapView (and calls its
 * onCreate), then setupGoogleService: the map comes to onMapReady, the location permission to
 * onPermissionGranted or onPermissionDenied, and once granted every fix to onLocationChange. Each
 * camera stop reports the map centre and whether the device location is on screen.
 */
public abstract class BaseMapFragment extends Fragment {
    /**
     * Results with any other request code pass through onRequestPermissionsResult untouched.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 31;
    private static final String TAG_CURRENT_LOCATION = "TAG_CURRENT_LOCATION";

    protected MapView mMapView;
    /**
     * Null until getMapAsync delivers the map.
     */
    protected GoogleMap googleMapView;
    /**
     * This class sets it only on restore. The subclass must keep it current, for example from
     * onLocationChange, for the marker and the visibility check to work.
     */
    protected Location currentLocation;

    private Marker myLocationMarker;
    /**
     * Null until permission is granted, which is why onDestroy checks it.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Held in a field so the same instance can be passed to removeLocationUpdates.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Only the newest fix of a batch is forwarded.
            onLocationChange(result.getLastLocation());
        }
    };

    public abstract void onMyLocationVisibility(boolean isMyLocation);

    public abstract void onLocationChange(Location location);

    public abstract void onMapReady();

    public abstract void onGpsStateChange(boolean enable);

    public abstract void onPermissionGranted();

    public abstract void onPermissionDenied();

    public abstract void onCameraIdleListener(Location centerLocation);

    /**
     * Asks mMapView for its map, then for the location permission unless it is already granted.
     */
    protected void setupGoogleService() {
        mMapView.getMapAsync(map -> {
            googleMapView = map;
            // The idle listener is set before onMapReady, so camera moves the subclass starts
            // there are reported.
            map.setOnCameraIdleListener(this::onCameraIdle);
            onMapReady();
        });
        // Either fine or coarse access is enough to start updates.
        if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSION) return;
        // One grant among fine and coarse is enough. An empty result, as when the dialog is
        // cancelled, falls through to onPermissionDenied.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
                return;
            }
        }
        onPermissionDenied();
    }

    private void startLocationUpdates() {
        // onPermissionGranted runs on both paths: when permission was already held and after the
        // dialog.
        onPermissionGranted();
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext());
        // Any cached fix is passed on at once instead of waiting for the first update. No cached
        // fix means no call.
        locationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) onLocationChange(location);
        });
        // High accuracy, an update about every 5 s, and accepted as often as every 1 s.
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5000).setFastestInterval(1000);
        // The main looper makes the callback run on the UI thread, where the map may be touched.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    private void onCameraIdle() {
        LatLng center = googleMapView.getCameraPosition().target;
        // The Location carries only the camera target's coordinates, under the provider name
        // "camera".
        Location centerLocation = new Location("camera");
        centerLocation.setLatitude(center.latitude);
        centerLocation.setLongitude(center.longitude);
        onCameraIdleListener(centerLocation);
        if (currentLocation != null) {
            Point point = googleMapView.getProjection().toScreenLocation(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            // The bounds are inclusive. On a 1080x1920 view, a point at (1080, 500) counts as
            // visible, while (-1, 500) does not.
            onMyLocationVisibility(point.x >= 0 && point.y >= 0 && point.x <= mMapView.getWidth() && point.y <= mMapView.getHeight());
        }
    }

    /**
     * Puts the device marker, drawn with icon, at currentLocation, moving the one already there.
     */
    protected void showMyLocationMarker(@DrawableRes int icon) {
        // Does nothing before the map is ready or before a location is known.
        if (googleMapView == null || currentLocation == null) return;
        LatLng position = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        if (myLocationMarker != null) {
            myLocationMarker.setPosition(position);
        } else {
            // The icon is read only when the marker is first made, so later calls with another
            // icon keep the first one.
            myLocationMarker = googleMapView.addMarker(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(requireContext(), icon))));
        }
    }

    protected void zoomCamera(LatLng latLng, float zoom, boolean animate) {
        if (googleMapView == null) return;
        if (animate) {
            googleMapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } else {
            googleMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same bundle.
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
        // A null location is stored as null, and restore then keeps the current value.
        outState.putParcelable(TAG_CURRENT_LOCATION, currentLocation);
    }

    /**
     * Takes back the location kept by onSaveInstanceState.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The bundle must not be null. This class never calls the method, so the subclass decides
        // when it runs.
        Location location = savedInstanceState.getParcelable(TAG_CURRENT_LOCATION);
        if (location != null) currentLocation = location;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView resumes after the fragment and pauses before it.
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null) mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) mMapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // Updates stop first, so no more fixes reach onLocationChange once the map is destroyed.
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
        if (mMapView != null) mMapView.onDestroy();
        super.onDestroy();
    }
}
