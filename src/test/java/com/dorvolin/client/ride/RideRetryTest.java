package com.dorvolin.client.ride;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.data.model.ride.RequestRideData;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import localserver.LocalServer;

/**
 * When no driver is found (a system cancel) the no-drivers sheet's Retry sends the request saved in
 * Room again; a driver's cancel before arrival retries by itself; with nothing saved, Retry closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RideRetryTest {

    @Test
    public void retryResendsTheSavedRequest() {
        LocalServer server = Host.server();
        Host host = new Host(false);
        String userId = RideSteps.signIn(host);

        // Nothing saved (the screen opened without the request): Retry ends on home, nothing is sent.
        RideActivity bare = RideSteps.openRide(host, RideSteps.request(), false);
        String first = server.lastRideId(userId);
        RideSteps.waitSearching(host, bare);
        host.push(server.noDriverFound(first));
        View notFound = bare.findViewById(R.id.drivers_not_found_layout);
        host.until("the no-drivers sheet", () -> RideSteps.sheetUp(notFound));
        notFound.findViewById(R.id.retry_ride_request_button).performClick();
        host.until("back on home", () -> host.top() instanceof ActivityHome);
        assertEquals(first, server.lastRideId(userId));

        // Saved: Retry sends the same request again and searches.
        RequestRideData request = RideSteps.request();
        RideActivity ride = RideSteps.openRide(host, request, true);
        String second = server.lastRideId(userId);
        RideSteps.waitSearching(host, ride);
        host.push(server.noDriverFound(second));
        View sheet = ride.findViewById(R.id.drivers_not_found_layout);
        host.until("the no-drivers sheet", () -> RideSteps.sheetUp(sheet));
        sheet.findViewById(R.id.retry_ride_request_button).performClick();
        host.until("a new request", () -> !second.equals(server.lastRideId(userId)));
        String third = server.lastRideId(userId);
        Map<String, Object> state = server.rideState(third);
        assertEquals("initiated", state.get("status"));
        assertArrayEquals(request.getDropoffLocation(), (double[]) state.get("dropoffLocation"), 1e-9);
        assertEquals(request.getDropOffAddress(), state.get("dropoffAddress"));
        RideSteps.waitSearching(host, ride);
        assertEquals(false, RideSteps.sheetUp(sheet));

        // The driver cancels before arriving: the screen asks again by itself.
        host.push(server.driverAccept(third));
        host.until("the driver", () -> RideSteps.sheetUp(ride.findViewById(R.id.ride_info_layout)));
        host.push(server.driverCancel(third));
        host.until("another request", () -> !third.equals(server.lastRideId(userId)));
        assertNotEquals(third, ride.viewModel.getRideId());
        RideSteps.waitSearching(host, ride);
        assertEquals(ride, host.top());
    }
}
