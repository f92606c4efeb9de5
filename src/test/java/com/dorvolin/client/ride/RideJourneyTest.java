package com.dorvolin.client.ride;

import static com.dorvolin.client.ride.RideSteps.text;
import static com.dorvolin.client.ride.RideSteps.upper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.data.RoomDatabase.AppDatabase;
import com.dorvolin.client.data.model.ride.RequestRideData;
import com.dorvolin.client.home.PlacesGeocoder;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.LocalServer;

/**
 * One ride from the start: request on home (saved for a retry), the searching sheet, the driver
 * accepts (each push reloads the ride: driver, car, ETA; the car's position over PubNub), arrives, begins,
 * finishes; home asks for a rating, 5 stars are sent and the in-app review is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = {PlacesGeocoder.class, ReviewFlows.class},
        instrumentedPackages = "com.google.android.play.core.review")
public class RideJourneyTest {

    @Test
    public void rideFromRequestToRating() throws Exception {
        LocalServer server = Host.server();
        Host host = new Host(true);
        host.home();
        String userId = host.userId;

        // Requested on home, the ride screen searches; the request is kept for a retry.
        RideActivity ride = RideSteps.requestFromHome(host, "Riyadh Gallery", "Riyadh Gallery Mall");
        String rideId = server.lastRideId(userId);
        Map<String, Object> state = server.rideState(rideId);
        assertEquals("initiated", state.get("status"));
        RideSteps.waitSearching(host, ride);
        List<RequestRideData> saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).requestRideDataDao().getAll(done));
        assertEquals(1, saved.size());
        assertEquals(90, saved.get(0).getUid());
        assertArrayEquals((double[]) state.get("dropoffLocation"), saved.get(0).getDropoffLocation(), 1e-9);
        host.screen("searching");

        // The driver accepts; the ride is reloaded: driver, car (plate hidden until arrival in SA), ETA.
        host.push(server.driverAccept(rideId));
        TextView title = ride.findViewById(R.id.title);
        host.until("driver on the way", () -> title.getText().toString().equals(upper(ride, R.string.driver_on_way)));
        View info = ride.findViewById(R.id.ride_info_layout);
        host.until("the driver's sheet", () -> info.isShown() && text(ride, R.id.ride_driver_name).equals("Faisal"));
        assertEquals("Toyota - Yaris", text(ride, R.id.ride_vehicle_manufacturer_text));
        assertEquals("White", text(ride, R.id.ride_vehicle_color));
        assertEquals(View.GONE, ride.findViewById(R.id.ride_vehicle_platte_view).getVisibility());
        host.until("the ETA on the pickup", () -> ride.findViewById(R.id.eta).isShown());

        // The car's position comes on PubNub's ride-tracking channel, not in a push.
        server.driverMove(rideId);
        double[] at = (double[]) server.rideState(rideId).get("driverLocation");
        host.until("the car's new position", () -> {
            Location l = ride.viewModel.getDriverLocation().getValue();
            return l != null && Math.abs(l.getLatitude() - at[0]) < 1e-7 && Math.abs(l.getLongitude() - at[1]) < 1e-7;
        });
        host.screen("accepted");

        host.push(server.driverArrive(rideId));
        host.until("driver arrived", () -> title.getText().toString().equals(upper(ride, R.string.driver_arrived)));
        host.until("the plate", () -> ride.findViewById(R.id.ride_vehicle_platte_view).isShown());
        host.screen("arrived");

        host.push(server.driverBegin(rideId));
        host.until("on the ride", () -> title.getText().toString().equals(upper(ride, R.string.ride_started)));
        assertEquals(View.GONE, ride.findViewById(R.id.ride_cancellation_button).getVisibility());
        host.screen("on-ride");

        // The ride ends; home asks for a rating; 5 stars are sent and ask for the in-app review.
        host.push(server.driverFinish(rideId));
        host.until("home with the rating sheet", () -> host.top() instanceof ActivityHome
                && host.describe(host.top()).contains("Faisal"));
        host.run(500);
        host.screen("rate");
        View smiles = host.view(R.id.rating_view);
        long t = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, smiles.getWidth() - 5, smiles.getHeight() / 2f, 0);
        smiles.dispatchTouchEvent(up);
        host.click(R.id.submit_button);
        host.until("the rating on the server", () -> Double.valueOf(5).equals(server.rideState(rideId).get("rating")));
        host.until("the review asked for", () -> ReviewFlows.launched.size() == 1);
        host.screen("rated");
        assertTrue(ReviewFlows.launched.get(0) instanceof ActivityHome);
    }
}
