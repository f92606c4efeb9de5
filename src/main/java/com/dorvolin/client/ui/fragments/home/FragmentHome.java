/*
 * Home-screen map fragment built on BaseMapFragment that keeps the camera on the user's position.
 * onCreateView inflates the layout, and onViewCreated binds views, starts the MapView and Google
 * services, then restores any saved state. onLocationChange stores each fix in the shared
 * currentLocation and, while enableCameraMove is true, draws the location marker and zooms to at
 * least level 16. onMapReady applies the same marker and zoom to a location known before the map
 * was ready and installs the info window adapter. Every non-null fix is also published to
 * ProClientApplication.currentLocation.
 */
package com.dorvolin.client.ui.fragments.home;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.maps_module.config.Utility;
import com.ixlanex.maps_module.fragment.BaseMapFragment;

public class FragmentHome extends BaseMapFragment {

    @BindView(R.id.pin_layout)
    LinearLayout pinLayout;
    @BindView(R.id.place_address)
    TextView placeAddress;
    @BindView(R.id.cardView)
    CardView cardView;

    /**
     * When true, each location update re-centres the camera on the user and redraws the location
     * marker.
     */
    private boolean enableCameraMove = true;
    /**
     * Kept from onCreateView because setupMap looks up the MapView through it, so onCreateView
     * must run before setupMap.
     */
    private View fragmentView;
    private MarkerInfoAdapter markerInfoAdapter;


    public static FragmentHome instance() {
        return new FragmentHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_main_home, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view; if the pin_layout, place_address or cardView id is
        // missing, the binding throws here.
        ButterKnife.bind(this, view);
        setupMap(savedInstanceState);
        if (savedInstanceState != null) {
            // State is restored only after the map is set up, and only when a bundle exists, which
            // is not the case on first creation.
            onRestoreInstanceState(savedInstanceState);
        }
    }

    protected void setupMap(Bundle savedInstanceState) {
        // Assigns the base class's mMapView; a MapView needs onCreate forwarded with the same
        // bundle before it can draw.
        mMapView = (MapView) fragmentView.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // A MapsInitializer failure is only printed so the fragment still starts;
        // setupGoogleService runs either way.
        try {
            MapsInitializer.initialize(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupGoogleService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30 is handled, and it re-checks GPS through onPermissionGranted
        // regardless of resultCode.
        switch (requestCode) {
            // GPS permission request
            case 30:
                onPermissionGranted();
                break;
        }
    }


    @Override
    public void onMyLocationVisibility(boolean isMyLocation) {

    }

    @Override
    public void onLocationChange(Location location) {
        currentLocation = location;
        if (googleMapView != null && location != null) {


            if (enableCameraMove) {
                showMyLocationMarker(R.drawable.ic_marker);
                // The zoom is raised to 16 when the map is zoomed out further, otherwise kept: at
                // zoom 12 the camera goes to 16, while at 18 it stays at 18.
                zoomCamera(new LatLng(location.getLatitude(), location.getLongitude()), googleMapView.getCameraPosition().zoom < 16 ? 16 : googleMapView.getCameraPosition().zoom, true);
            }


            if (getActivity() instanceof ActivityHome) {
            }
        }
        // The application-wide location is updated even when the map is not ready, and is never
        // overwritten with null.
        if (location != null) {
            ProClientApplication.currentLocation = location;
        }
    }


    @Override
    public void onMapReady() {
        // Covers a location that arrived before the map was ready; with no known location, no
        // marker, zoom or info window adapter is set here.
        if (currentLocation != null && googleMapView != null) {
            showMyLocationMarker(R.drawable.ic_marker);
            zoomCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), googleMapView.getCameraPosition().zoom < 16 ? 16 : googleMapView.getCameraPosition().zoom, true);
            markerInfoAdapter = new MarkerInfoAdapter(getContext());
            googleMapView.setInfoWindowAdapter(markerInfoAdapter);
            // Clicking an info window shows that marker's info window again.
            googleMapView.setOnInfoWindowClickListener(marker -> {

                marker.showInfoWindow();

            });
        }
    }

    @Override
    public void onGpsStateChange(boolean enable) {
        if (getActivity() instanceof ActivityHome) {

        }
    }

    @Override
    public void onPermissionGranted() {
        // After permission is granted, the device's GPS on/off state is read and passed to
        // onGpsStateChange.
        onGpsStateChange(Utility.isGPSEnabled(getContext()));
    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onCameraIdleListener(Location centerLocation) {
        if (getActivity() instanceof ActivityHome) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
