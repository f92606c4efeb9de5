package com.dorvolin.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvolin.client.Host;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home map centred on me, with the nearby drivers of the category as markers, polled again on the timer. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    @Test
    public void mapShowsNearbyDriversAndPollsAgainOnTheTimer() {
        Host.server();
        Home home = Home.login(new Host(false));

        // The camera comes to my position; the server's four economy drivers near me are on the map.
        home.host.until("camera on me", () -> Host.distance(home.map().getCameraPosition().target, Host.LAT, Host.LNG) < 5);
        home.host.until("nearby drivers", () -> home.activity.nearbyDriversMarkers.size() == 4);
        assertEquals(List.of("driver-tracking-d101", "driver-tracking-d102", "driver-tracking-d103", "driver-tracking-d104"),
                new ArrayList<>(home.activity.nearbyDriversMarkers.keySet()));
        for (Marker m : home.activity.nearbyDriversMarkers.values()) {
            assertTrue(Host.distance(m.getPosition(), Host.LAT, Host.LNG) < 5000);
        }

        // The rules ask for the drivers every 5 seconds: the next poll redraws the markers well within 10 s.
        Marker first = home.activity.nearbyDriversMarkers.get("driver-tracking-d101");
        long asked = System.currentTimeMillis();
        home.host.until("next poll", () -> home.activity.nearbyDriversMarkers.get("driver-tracking-d101") != first);
        assertTrue(System.currentTimeMillis() - asked < 10_000);
    }
}
