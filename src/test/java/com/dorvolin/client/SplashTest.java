package com.dorvolin.client;

import static org.junit.Assert.assertTrue;

import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

/** J2: the splash routes a logged-in client to home, to the ride on the way, to the rating of the last ride, or offers Retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashRoutesByTheClientsState() throws Exception {
        LocalServer server = Host.server();
        Host host = new Host(false);
        String token = JsonParser.parseString(host.login()).getAsJsonObject()
                .getAsJsonObject("data").get("accessToken").getAsString();

        // A ride on the way: the splash opens the ride screen.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/rides/as-client").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-Ego-Access-Token", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"category\":\"economy\",\"paymentMethodId\":\"cash\",\"pickupLocation\":[24.7136,46.6753],"
                    + "\"dropoffLocation\":[24.7743,46.7386],\"pickupAddress\":\"A\",\"dropoffAddress\":\"B\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 200);
        String rideId = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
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
