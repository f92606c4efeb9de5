package com.dorvolin.client.ui.dialog.search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Search dialog base: once the dialog's view exists it makes sure the app may read the location,
 * asking the user when it may not, and calls {@link #onLocationPermissionGranted()} when it may.
 * The request goes through Fragment.requestPermissions, which keeps working when the same dialog
 * instance is shown again after a dismiss.
 */
public abstract class Base extends DialogFragment {

    private static final int REQUEST_LOCATION_PERMISSION = 20;

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        // Fine or coarse location is enough.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                onLocationPermissionGranted();
                return;
            }
        }
    }

    /**
     * Runs when the view is created with location permission, or when the user grants it.
     */
    protected abstract void onLocationPermissionGranted();
}
