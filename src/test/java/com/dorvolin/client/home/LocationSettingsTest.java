package com.dorvolin.client.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.client.Host;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home map when location was refused for good: allowed in the app's settings, the map is set up on return. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {

    @Test
    public void locationAllowedInSettingsLoadsTheMapOnReturn() {
        Host.server();
        Host host = new Host(false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.login();
        ActivityHome home = (ActivityHome) host.top();

        // The system answers the request at once with a refusal, and the dialog offers the settings.
        home.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);

        // There the person allows it and comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowActivity.IntentForResult settings;
        do settings = shadowOf(home).getNextStartedActivityForResult(); while (settings.requestCode != 1001);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        host.until("home's map", () -> home.getMapView() != null && home.getMapView().getGoogleMap() != null);
    }
}
