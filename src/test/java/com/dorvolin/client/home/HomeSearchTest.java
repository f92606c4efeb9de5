package com.dorvolin.client.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.presentation.googleMap.GoogleMaps;
import com.dorvolin.client.ui.dialog.search.DialogSearch;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J6 search (Places predictions, the digits branch to the geocoding web API, a search that finds
 * nothing) and J10 route and estimate per category, choosing a category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class HomeSearchTest {

    @Test
    public void searchShowsPlacesAndChoosingOneShowsRouteAndPrices() {
        Host.server();
        Home home = Home.login(new Host(false));
        Host host = home.host;

        home.host.press(R.id.search_button);
        host.until("search dialog", () -> searchShown(home));

        // Digits (a postcode) go to the geocoding web API; the result is named after its street.
        host.type(R.id.input_to, "King Fahd 12214");
        host.until("geocoded", () -> results(home) == 3 && home.rowText(R.id.search_result_recycler_view, 2, R.id.primary_text).equals("King Fahd Rd"));

        // A name nothing matches leaves only the pin and "tell the driver" rows.
        host.type(R.id.input_to, "Xyzzy");
        host.until("nothing found", () -> results(home) == 2);

        // Words go to the Places predictions.
        host.type(R.id.input_to, "Panorama");
        host.until("predictions", () -> results(home) == 3);
        assertEquals("Panorama Mall", home.rowText(R.id.search_result_recycler_view, 2, R.id.primary_text));
        assertEquals("3115 Prince Mohammed Bin Abdulaziz Rd, Al Olaya, Riyadh 12241",
                home.rowText(R.id.search_result_recycler_view, 2, R.id.secondary_text));

        // Choosing it closes the search and shows the route and each category's price from the server.
        home.clickRow(R.id.search_result_recycler_view, 2);
        host.until("search closed", () -> !searchShown(home));
        JsonObject place = PlacesGeocoder.place("rp-panorama-mall");
        double lat = place.get("lat").getAsDouble(), lng = place.get("lng").getAsDouble();
        List<Polyline> route = ((GoogleMaps) home.activity.getMapView()).getRouteLines();
        host.until("route drawn", () -> !route.isEmpty() && !route.get(0).getPoints().isEmpty()
                && HomeMapTest.distance(last(route.get(0).getPoints()), lat, lng) < 50);
        JsonArray expected = home.call("GET", "/rides/estimate?format=array&pickupLocation=" + Host.LAT + "," + Host.LNG
                + "&dropoffLocation=" + lat + "," + lng, null).getAsJsonArray("data");
        host.until("prices", () -> price(home, 0).equals(cost(expected, 0)));
        assertEquals(expected.get(0).getAsJsonObject().get("categoryDisplay").getAsString(),
                home.rowText(R.id.category_recycler_view, 0, R.id.rideCategory));

        // Choosing the second category shows its price and that category's drivers near me.
        home.clickRow(R.id.category_recycler_view, 1);
        assertEquals(cost(expected, 1), price(home, 1));
        host.until("family drivers", () -> home.activity.nearbyDriversMarkers.containsKey("driver-tracking-d105"));
        assertEquals(List.of("driver-tracking-d105", "driver-tracking-d106", "driver-tracking-d107", "driver-tracking-d108"),
                new ArrayList<>(home.activity.nearbyDriversMarkers.keySet()));
    }

    static boolean searchShown(Home home) {
        DialogFragment f = (DialogFragment) home.activity.getSupportFragmentManager().findFragmentByTag(DialogSearch.class.getName());
        return f != null && f.getDialog() != null && f.getDialog().isShowing();
    }

    /** Rows of the search results: pin on the map, tell the driver, then the places found. */
    static int results(Home home) {
        RecyclerView list = (RecyclerView) home.host.view(R.id.search_result_recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String price(Home home, int row) {
        RecyclerView list = (RecyclerView) home.activity.findViewById(R.id.category_recycler_view);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        View cost = h == null ? null : h.itemView.findViewById(R.id.cost);
        return cost == null ? "" : ((TextView) cost).getText().toString();
    }

    static String cost(JsonArray estimate, int row) {
        return estimate.get(row).getAsJsonObject().getAsJsonObject("ride").get("costDisplay").getAsString();
    }

    static LatLng last(List<LatLng> points) {
        return points.get(points.size() - 1);
    }
}
