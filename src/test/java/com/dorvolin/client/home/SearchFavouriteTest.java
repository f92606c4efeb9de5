package com.dorvolin.client.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.addFav.ActivityAddFavMap;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The star on a search result saves the place as a favourite (through the add-favourite map) and removes it again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class SearchFavouriteTest {

    @Test
    public void starOnAResultAddsAndRemovesTheFavourite() {
        Host.server();
        Home home = Home.login(new Host(false));
        Host host = home.host;

        home.openSearch();
        host.type(R.id.input_to, "Panorama");
        host.until("predictions", () -> home.results() == 3);
        assertFalse(star(home).isActivated());

        // The star asks which favourite it is; "Work" opens the map at the place, Done saves it.
        star(home).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.work_layout).performClick();
        ActivityAddFavMap addFav = host.waitFor(ActivityAddFavMap.class);
        host.until("its map", () -> addFav.getMMapView() != null && addFav.getMMapView().getGoogleMap() != null);
        host.run(500);
        host.click(R.id.pin_location_button);
        host.waitFor(ActivityHome.class);
        host.until("starred", () -> home.searchShown() && star(home).isActivated());
        assertEquals("rp-panorama-mall", favourite(home, "work").get("placeId"));

        // The star again removes it.
        star(home).performClick();
        host.until("not starred", () -> !star(home).isActivated());
        assertNull(favourite(home, "work"));
    }

    /** The star on the first place found. */
    static View star(Home home) {
        return home.host.row(R.id.search_result_recycler_view, 2).findViewById(R.id.fav_image_view);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> favourite(Home home, String name) {
        return (Map<String, Object>) Host.server().clientData(home.host.userId).get(name);
    }
}
