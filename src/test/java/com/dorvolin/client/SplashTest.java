package com.dorvolin.client;

import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The splash routes a logged-in client to home, to the ride on the way, to the rating of the last ride, or offers Retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashRoutesByTheClientsState() {
        LocalServer server = Host.server();
        Host host = new Host(false);
        host.login();

        // A ride on the way: the splash opens the ride screen.
        String rideId = host.requestRide();
        host.open();
        host.waitFor(RideActivity.class);

        // The ride finished and is not rated yet: home, with the rating of that ride.
        server.driverAccept(rideId);
        server.driverArrive(rideId);
        server.driverBegin(rideId);
        server.driverFinish(rideId);
        host.open();
        host.waitFor(ActivityHome.class);
        host.until("the rating sheet", () -> host.describe(host.top()).contains("dialog:"));

        // The server can't be reached: a snackbar offers Retry.
        server.close();
        host.open();
        host.until("Retry", () -> host.describe(host.top()).contains("[Retry]"));
    }
}
