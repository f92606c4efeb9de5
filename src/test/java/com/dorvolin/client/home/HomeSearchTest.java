package com.dorvolin.client.home;

import static org.junit.Assert.assertEquals;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Search (Places predictions, the digits branch to the geocoding web API, a search that finds
 * nothing) and route and estimate per category, choosing a category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class HomeSearchTest {

    @Test
    public void searchShowsPlacesAndChoosingOneShowsRouteAndPrices() {
        Host.server();
        Home home = Home.login(new Host(false));
        Host host = home.host;

        home.openSearch();

        // Digits (a postcode) go to the geocoding web API; the result is named after its street.
        host.type(R.id.input_to, "King Fahd 12214");
        host.until("geocoded", () -> home.results() == 3 && home.rowText(R.id.search_result_recycler_view, 2, R.id.primary_text).equals("King Fahd Rd"));

        // A name nothing matches leaves only the pin and "tell the driver" rows.
        host.type(R.id.input_to, "Xyzzy");
        host.until("nothing found", () -> home.results() == 2);

        // Digits that no address matches: the geocoder's error ends that search, not the ones after it.
        host.type(R.id.input_to, "Xyzzy 99999");
        host.run(2500);

        // Words go to the Places predictions.
        host.type(R.id.input_to, "Panorama");
        host.until("predictions", () -> home.results() == 3);
        assertEquals("Panorama Mall", home.rowText(R.id.search_result_recycler_view, 2, R.id.primary_text));
        assertEquals("3115 Prince Mohammed Bin Abdulaziz Rd, Al Olaya, Riyadh 12241",
                home.rowText(R.id.search_result_recycler_view, 2, R.id.secondary_text));

        // Choosing it closes the search and shows the route and each category's price from the server.
        home.clickRow(R.id.search_result_recycler_view, 2);
        host.until("search closed", () -> !home.searchShown());
        JsonObject place = PlacesGeocoder.place("rp-panorama-mall");
        home.awaitRouteTo(place);
        JsonArray expected = host.call("GET", "/rides/estimate?format=array&pickupLocation=" + Host.LAT + "," + Host.LNG
                + "&dropoffLocation=" + place.get("lat").getAsDouble() + "," + place.get("lng").getAsDouble(), null).getAsJsonArray("data");
        host.until("prices", () -> home.price(0).equals(Home.cost(expected, 0)));
        assertEquals(expected.get(0).getAsJsonObject().get("categoryDisplay").getAsString(),
                home.rowText(R.id.category_recycler_view, 0, R.id.rideCategory));

        // Choosing the second category shows its price and that category's drivers near me.
        home.clickRow(R.id.category_recycler_view, 1);
        assertEquals(Home.cost(expected, 1), home.price(1));
        host.until("family drivers", () -> home.activity.nearbyDriversMarkers.containsKey("driver-tracking-d105"));
        assertEquals(List.of("driver-tracking-d105", "driver-tracking-d106", "driver-tracking-d107", "driver-tracking-d108"),
                new ArrayList<>(home.activity.nearbyDriversMarkers.keySet()));
    }
}
