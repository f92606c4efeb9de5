/*
 * Signs a client in, sends a ride request straight to the local server and opens the ride screen
 * with it. It then pushes a driver ping and presses the sheet's cancel button, checking both the
 * screen and the server's record of the ride. Each step waits on a condition before asserting, so
 * the order matters: the ping is pushed only after the searching sheet has settled.
 */
package com.dorvolin.client.ride;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The searching sheet, the pinged driver's card, and a cancel while searching. */
@RunWith(RobolectricTestRunner.class)
public class RideWaitTest {

    @Test
    public void searchingShowsPingedDriverAndCancelsWithoutReason() {
        LocalServer server = Host.server();
        Host host = new Host(false);
        String userId = RideSteps.signIn(host);
        // The one-argument openRide also puts the request in the intent.
        RideActivity ride = RideSteps.openRide(host, RideSteps.request());
        // Read right after openRide, so this is the id of the ride just created.
        String rideId = server.lastRideId(userId);

        RideSteps.waitSearching(host, ride);
        View sheet = ride.findViewById(R.id.ride_request_layout);

        host.push(server.driverPing(rideId));
        TextView pinged = ride.findViewById(R.id.textview_pinged_driver);
        host.until("the pinged driver's card", () -> pinged.isShown() && pinged.getText().length() > 0);
        assertEquals("Faisal", pinged.getText().toString());

        sheet.findViewById(R.id.ride_cancellation_button).performClick();
        // Waiting on canceledBy ensures the cancel reached the server before its reason is read
        // below.
        host.until("the ride canceled on the server", () -> "client".equals(server.rideState(rideId).get("canceledBy")));
        assertEquals(null, server.rideState(rideId).get("reason"));
        host.waitFor(ActivityHome.class);
    }
}
