package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvolin.client.Host;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.ixlanex.common.config.preferences.PreferenceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import localserver.LocalServer;

/** The server's ride and chat pushes become notifications; chat is not notified while the ride screen is in front. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void ridePushesAreNotifiedAndChatOnlyAwayFromTheRideScreen() {
        LocalServer server = Host.server();
        Web web = Web.login(new Host(false));
        Host host = web.host;
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        String rideId = web.host.requestRide();

        host.push(server.driverAccept(rideId));
        Notification accepted = notifications.getNotification(14);
        assertEquals("CLIENT_DRIVER_ACCEPTED_NOTIFICATION_CHANNEL", accepted.getChannelId());
        assertEquals("Driver on the way", shadowOf(accepted).getContentTitle().toString());

        // Away from the ride screen (home is in front) the driver's message is notified.
        host.push(server.driverChat(rideId, "I am at the gate"));
        assertEquals("I am at the gate", shadowOf(notifications.getNotification(20)).getContentText().toString());

        // With the ride screen in front it is not.
        manager.cancelAll();
        host.open();
        host.waitFor(RideActivity.class);
        host.run(300);
        host.push(server.driverChat(rideId, "Coming"));
        assertNull(notifications.getNotification(20));

        // The end of the ride is notified on its own channel and the app is no longer on a ride.
        server.driverArrive(rideId);
        server.driverBegin(rideId);
        assertTrue(PreferenceClient.open(app).isOnRide());
        host.push(server.driverFinish(rideId));
        assertEquals("CLIENT_END_TRIP_NOTIFICATION_CHANNEL", notifications.getNotification(14).getChannelId());
        assertFalse(PreferenceClient.open(app).isOnRide());
    }
}
