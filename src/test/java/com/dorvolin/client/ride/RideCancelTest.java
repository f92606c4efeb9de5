package com.dorvolin.client.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.home.PlacesGeocoder;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import localserver.LocalServer;

/**
 * From the start: a ride requested on home and accepted is cancelled with a reason from the list the
 * ride carries; the fee warning shows only once the driver is near; no reason, no cancel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = PlacesGeocoder.class)
public class RideCancelTest {

    @Test
    public void cancelAnAcceptedRideWithAReason() {
        LocalServer server = Host.server();
        Host host = new Host(true);
        host.home();
        String userId = host.userId;
        RideActivity ride = RideSteps.requestFromHome(host, "Panorama", "Panorama Mall");
        String rideId = server.lastRideId(userId);
        RideSteps.waitSearching(host, ride);
        host.push(server.driverAccept(rideId));
        View info = ride.findViewById(R.id.ride_info_layout);
        host.until("the driver", () -> RideSteps.sheetUp(info) && RideSteps.text(ride, R.id.ride_driver_name).equals("Faisal"));
        host.screen("accepted");

        // On the way: the reasons, no fee warning; Cancel without a reason does nothing.
        info.findViewById(R.id.ride_cancellation_button).performClick();
        host.until("the reasons", () -> reasons(ride) != null && reasons(ride).getChildCount() == 4);
        assertEquals("Driver is taking too long", reason(ride, 0));
        assertEquals(View.GONE, host.view(R.id.text_partial_charging).getVisibility());
        host.click(R.id.cancel_ride);
        assertEquals("accepted", server.rideState(rideId).get("status"));
        assertEquals(null, server.rideState(rideId).get("canceledBy"));
        host.click(R.id.close_cancelation_button);
        host.until("the reasons closed", () -> reasons(ride) == null);

        // Nearby: the fee warning; the chosen reason goes to the server and the screen closes to home.
        host.push(server.driverNearby(rideId));
        host.until("driver nearby", () -> ((TextView) ride.findViewById(R.id.title)).getText().toString()
                .equals(RideSteps.upper(ride, R.string.driver_nearby)));
        info.findViewById(R.id.ride_cancellation_button).performClick();
        host.until("the reasons", () -> reasons(ride) != null && reasons(ride).getChildCount() == 4);
        assertTrue(host.view(R.id.text_partial_charging).isShown());
        // Turned with the sheet open: the sheet closes; the turned screen opens its own, which cancels.
        ride.recreate();
        host.until("turned, the sheet closed", () -> host.top() != ride && reasons((RideActivity) host.top()) == null);
        RideActivity turned = (RideActivity) host.top();
        turned.findViewById(R.id.ride_cancellation_button).performClick();
        host.until("the reasons, turned", () -> reasons(turned) != null && reasons(turned).getChildCount() == 4);
        assertTrue(host.view(R.id.text_partial_charging).isShown());
        reasons(turned).getChildAt(1).performClick();
        host.run(300);
        host.screen("cancel-reason");
        host.click(R.id.cancel_ride);
        host.until("cancelled on the server", () -> "client".equals(server.rideState(rideId).get("canceledBy")));
        Map<String, Object> state = server.rideState(rideId);
        assertEquals("driver-asked", state.get("reason"));
        assertTrue(String.valueOf(state.get("canceledByMessage")).contains("cancellation fee"));
        assertEquals(-10.0, (Double) server.clientData(userId).get("wallet"), 1e-9);
        host.until("back on home", () -> host.top() instanceof ActivityHome);
        host.run(300);
        host.screen("cancelled");
    }

    /** The reasons list while the cancel sheet is showing, else null. */
    static RecyclerView reasons(RideActivity ride) {
        DialogFragment f = (DialogFragment) ride.getSupportFragmentManager().findFragmentByTag("DialogCancelRide");
        if (f == null || f.getDialog() == null || !f.getDialog().isShowing()) return null;
        return f.getDialog().findViewById(R.id.ride_cancellation_recyclerView);
    }

    static String reason(RideActivity ride, int row) {
        return ((TextView) reasons(ride).getChildAt(row).findViewById(R.id.item_textview)).getText().toString();
    }
}
