package com.dorvolin.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;
import com.ixlanex.togglebutton.ToggleButtonTextInHorizontal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The destination set with the map pin (its address from the geocoder), confirming the pickup
 * with the quiet-ride and luggage options and the map type; the request carries what was chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class PinAndConfirmPickupTest {

    @Test
    public void pinSetsTheDestinationAndConfirmingThePickupKeepsTheOptions() {
        Host.server();
        Home home = Home.login(new Host(false));
        Host host = home.host;
        GoogleMap map = home.map();
        JsonObject tower = PlacesGeocoder.place("rp-faisaliah-tower"), centre = PlacesGeocoder.place("rp-kingdom-centre");

        // "Pin on the map": the pin shows the address of the place dragged under it.
        home.openSearch();
        home.clickRow(R.id.search_result_recycler_view, 0);
        host.until("pin", () -> !home.searchShown() && host.view(R.id.pin_layout).isShown());
        home.dragMapTo(map, tower.get("lat").getAsDouble(), tower.get("lng").getAsDouble());
        host.until("pin address", () -> pinAddress(home).equals(tower.get("address").getAsString()));

        // Done: the route to the pin and the prices.
        host.click(R.id.confirm_button);
        home.awaitRouteTo(tower);
        host.until("prices", () -> home.price(0).endsWith("SAR"));
        assertEquals(tower.get("address").getAsString(), home.activity.changeDropoffView.addressView.getText().toString());

        // Confirm: the pickup screen, with my position's address under the pin.
        host.click(R.id.confirm_button);
        host.until("confirm pickup", () -> ((TextView) host.view(R.id.toolbar_title)).getText().toString().equals("Confirm pickup location"));
        host.until("pickup address", () -> pinAddress(home).equals(centre.get("address").getAsString()));

        // Quiet ride and luggage; the map type switches to satellite and back to normal.
        toggle(host, R.id.quite_option);
        toggle(host, R.id.luggage_option);
        host.click(R.id.map_type);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        host.click(R.id.map_type);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // The pin moved to a spot with no address: back on the categories, the pickup is not named by the loading text.
        home.dragMapTo(map, 24.705, 46.690);

        // Back goes to the categories in the normal map; confirm again (the pin back on my position), then request.
        host.click(R.id.map_type);
        host.click(R.id.drawer_switcher);
        host.until("categories", () -> host.view(R.id.category_recycler_view).isShown());
        assertNotEquals(home.activity.getString(R.string.loading), home.activity.changePickupView.addressView.getText().toString());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals(View.GONE, host.view(R.id.ride_options_layout).getVisibility());
        host.click(R.id.confirm_button);
        host.until("confirm pickup", () -> host.view(R.id.ride_options_layout).isShown());
        home.dragMapTo(map, centre.get("lat").getAsDouble(), centre.get("lng").getAsDouble());
        host.until("pickup address", () -> pinAddress(home).equals(centre.get("address").getAsString()));
        host.click(R.id.confirm_button);
        host.until("ride requested", () -> Host.server().lastRideId(host.userId) != null);
        Map<String, Object> ride = Host.server().rideState(Host.server().lastRideId(host.userId));
        assertEquals(true, ride.get("isQuiet"));
        assertEquals(true, ride.get("isLuggage"));
        assertEquals(centre.get("address").getAsString(), ride.get("pickupAddress"));
        assertEquals(tower.get("address").getAsString(), ride.get("dropoffAddress"));
    }

    static String pinAddress(Home home) {
        return ((TextView) home.host.view(R.id.pin_address)).getText().toString().trim();
    }

    /** A tap on the option's card, which turns it on. */
    static void toggle(Host host, int id) {
        ToggleButtonTextInHorizontal option = (ToggleButtonTextInHorizontal) host.view(id);
        option.findViewById(R.id.cardView).performClick();
        assertTrue(option.isActive());
    }
}
