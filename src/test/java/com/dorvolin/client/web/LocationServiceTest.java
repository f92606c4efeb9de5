package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;

import com.dorvolin.client.Host;
import com.dorvolin.client.service.location.AppServiceCurrentLocation;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home starts the foreground location service; it posts the device's moves on the event bus and the map follows. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void locationServiceRunsInTheForegroundAndTheMapFollowsTheDevice() throws Exception {
        Host.server();
        Host host = new Host(false);
        Web.login(host);
        ActivityHome home = host.waitFor(ActivityHome.class);
        host.until("the map", () -> home.getMapView() != null && home.getMapView().getGoogleMap() != null);

        // The system started the service home asked for, as declared in the manifest.
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo declared = app.getPackageManager().getServiceInfo(new ComponentName(app, AppServiceCurrentLocation.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, declared.getForegroundServiceType());
        AppServiceCurrentLocation service = host.service(AppServiceCurrentLocation.class);
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("APP_SERVICE_NOTIFICATION_CHANNEL", ongoing.getChannelId());
        assertFalse(shadowOf(service).isForegroundStopped());

        // The device moves: the service's fix reaches home over the bus and the camera follows.
        host.setLocation(24.7500, 46.7000);
        host.until("the camera on the new position",
                () -> Host.distance(home.getMapView().getGoogleMap().getCameraPosition().target, 24.7500, 46.7000) < 5);
    }
}
