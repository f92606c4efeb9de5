package com.dorvolin.client.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.addFav.ActivityAddFavMap;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Recent, nearby and favourite places from the bottom panel (a chip leads to the route), and
 * adding a favourite on the map: the place under the pin found by the nearby search, saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class PlacesPanelTest {

    @Test
    public void panelShowsRecentNearbyAndFavouritePlacesAndAddsAFavourite() {
        Host.server();
        Home home = Home.login(new Host(false));
        Host host = home.host;
        JsonObject tahlia = PlacesGeocoder.place("rp-tahlia"), tower = PlacesGeocoder.place("rp-faisaliah-tower");

        // An earlier ride of mine to Tahlia Street is my recent place.
        String rideId = host.call("POST", "/rides/as-client", "{\"category\":\"economy\",\"pickupLocation\":[" + Host.LAT + "," + Host.LNG
                + "],\"dropoffLocation\":[" + tahlia.get("lat") + "," + tahlia.get("lng") + "],\"dropoffAddress\":"
                + tahlia.get("address") + "}").getAsJsonObject("data").get("id").getAsString();
        host.call("PUT", "/rides/" + rideId + "/cancel-as-client", "{}");
        host.click(R.id.recent);
        host.until("recent places", () -> chip(home, 0, R.id.place_name).equals("Tahlia Street Cafes"));
        assertEquals(tahlia.get("address").getAsString(), chip(home, 0, R.id.place_address));

        // Nearby: the places around me, nearest first; a chip leads to the route there.
        host.click(R.id.near);
        host.until("nearby places", () -> chip(home, 0, R.id.place_name).equals("Kingdom Centre"));
        assertEquals("Tahlia Street Cafes", chip(home, 1, R.id.place_name));
        home.clickRow(R.id.places_recycler_view, 1);
        home.awaitRouteTo(tahlia);

        // Back on the map, favourites: none yet, so "Add home"; it opens the map to pick the place.
        home.backToMap();
        host.click(R.id.fav);
        host.until("favourites", () -> chip(home, 0, R.id.add_text).equals("Add home"));
        home.clickRow(R.id.places_recycler_view, 0);
        ActivityAddFavMap addFav = host.waitFor(ActivityAddFavMap.class);
        host.until("its map", () -> addFav.getMMapView() != null && addFav.getMMapView().getGoogleMap() != null);
        home.dragMapTo(addFav.getMMapView().getGoogleMap(), tower.get("lat").getAsDouble(), tower.get("lng").getAsDouble());
        host.until("address", () -> ((TextView) host.view(R.id.place_address)).getText().toString().trim()
                .equals(tower.get("address").getAsString()));
        host.click(R.id.pin_location_button);

        // Saved on the server with the place the nearby search found; home shows it and leads there.
        host.waitFor(ActivityHome.class);
        host.until("home chip", () -> chip(home, 0, R.id.place_name).equals("Home"));
        assertEquals(tower.get("address").getAsString(), chip(home, 0, R.id.place_address));
        @SuppressWarnings("unchecked")
        Map<String, Object> saved = (Map<String, Object>) Host.server().clientData(host.userId).get("home");
        assertEquals("rp-faisaliah-tower", saved.get("placeId"));
        home.clickRow(R.id.places_recycler_view, 0);
        home.awaitRouteTo(tower);
    }

    static String chip(Home home, int position, int textId) {
        try {
            return home.rowText(R.id.places_recycler_view, position, textId);
        } catch (NullPointerException notThisKindOfChip) {
            return "";
        }
    }
}
