package com.dorvolin.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.presentation.googleMap.GoogleMaps;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "tell the driver" (a price without destination) and the estimate error, which shows its message and backs out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class TellTheDriverTest {

    @Test
    public void tellTheDriverPricesThePickupAndAnEstimateErrorShowsItsMessage() {
        Host.server();
        Home home = Home.login(new Host(false));
        Host host = home.host;

        // "Tell the driver": no destination, no route, the price of a ride from here.
        home.openSearch();
        home.clickRow(R.id.search_result_recycler_view, 1);
        JsonArray expected = host.call("GET", "/rides/estimate?format=array&pickupLocation=" + Host.LAT + "," + Host.LNG,
                null).getAsJsonArray("data");
        host.until("prices", () -> home.price(0).equals(Home.cost(expected, 0)));
        assertTrue(((GoogleMaps) home.activity.getMapView()).getRouteLines().isEmpty());

        // Back to the map; I am now where the service does not reach: the estimate error shows its message.
        home.backToMap();
        host.setLocation(21.5433, 39.1728);
        host.run(500);
        home.openSearch();
        home.clickRow(R.id.search_result_recycler_view, 1);
        host.until("error message", () -> !home.searchShown() && host.describe(home.activity).contains("offer rides in this area"));
        assertEquals("Sorry, we don't offer rides in this area yet.", ((TextView) host.view(R.id.message)).getText().toString());

        // OK backs out of the categories to the search.
        host.click(R.id.ok);
        host.until("search again", home::searchShown);
        assertFalse(home.activity.findViewById(R.id.category_recycler_view).isShown());
    }

}
