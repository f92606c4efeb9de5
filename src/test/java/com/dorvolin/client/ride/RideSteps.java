package com.dorvolin.client.ride;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.data.model.ride.RequestRideData;
import com.dorvolin.client.data.model.ride.RideResponseData;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.ui.activities.splash.ActivitySplash;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.config.Constants;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** What a person (and home, for the direct starts) does to get a ride going; shared by the ride tests. */
final class RideSteps {
    /** The drop-off: Riyadh Gallery Mall, about 3.5 km north of the device. */
    static final double DROP_LAT = 24.7431, DROP_LNG = 46.6588;

    private RideSteps() {
    }

    /**
     * On home, as a person: search the drop-off, choose it, take the first category, confirm the pickup and
     * request; waits for the ride screen.
     */
    static RideActivity requestFromHome(Host host, String search, String place) {
        ActivityHome home = host.waitFor(ActivityHome.class);
        host.press(R.id.search_button);
        host.type(R.id.input_to, search);
        RecyclerView results = (RecyclerView) host.view(R.id.search_result_recycler_view);
        host.until(place + " found", () -> row(results, 2) != null
                && place.equals(((TextView) row(results, 2).findViewById(R.id.primary_text)).getText().toString()));
        row(results, 2).performClick();
        RecyclerView categories = home.findViewById(R.id.category_recycler_view);
        host.until("prices", () -> row(categories, 0) != null
                && ((TextView) row(categories, 0).findViewById(R.id.cost)).getText().length() > 0);
        host.screen("categories");
        host.click(R.id.confirm_button);
        TextView pickup = home.findViewById(R.id.pin_address);
        host.until("the pickup's address", () -> pickup.isShown() && pickup.getText().toString().trim().length() > 0
                && !pickup.getText().toString().trim().equals(home.getString(R.string.loading)));
        host.screen("confirm-pickup");
        host.click(R.id.confirm_button);
        return host.waitFor(RideActivity.class);
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /**
     * A signed-in client on home without the login page: once the flags are loaded, the session the
     * login page's message carries is stored as WebViewActivity.onUserLogin stores it, then the app starts
     * again from the splash. Returns the client id.
     */
    static String signIn(Host host) {
        host.until("flags", () -> {
            try {
                return Constants.getBaseUrl() != null;
            } catch (IllegalStateException notYet) {
                return false;
            }
        });
        try {
            String page = new String(new java.net.URL(Host.server.baseUrl() + "/web/login").openStream().readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(Host.loginPageMessage(page)).getJSONObject("data");
            PreferenceClient prefs = PreferenceClient.open(RuntimeEnvironment.getApplication());
            prefs.setAccessToken(data.getString("accessToken"));
            prefs.setUserId(data.getString("userId"));
            host.launch(ActivitySplash.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class));
            host.waitFor(ActivityHome.class);
            return data.getString("userId");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The request home builds in createRequestRide: economy, cash, from the device to the drop-off. */
    static RequestRideData request() {
        double[] here = {Host.LAT, Host.LNG};
        return new RequestRideData(90, "economy", null, here, here, new double[]{DROP_LAT, DROP_LNG},
                "7961 King Fahd Rd", "Riyadh Gallery Mall", null, null, false, false, 1.0);
    }

    /** Sends the request as home's Model does (POST rides/as-client) and starts the ride screen as onRideRequest does. */
    static RideActivity openRide(Host host, RequestRideData request) {
        return openRide(host, request, true);
    }

    /** As above; without the request in the intent when withRequest is false. */
    static RideActivity openRide(Host host, RequestRideData request, boolean withRequest) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceClient prefs = PreferenceClient.open(app);
        Response<ResponseBody> response = com.ixlanex.rides.ApiService.getRequestRideAsClientObservable(
                UtilPro.getCacheDir(app), prefs.getAccessToken(), prefs.getDefaultLanguage(), "145",
                request.getCategory(), request.getPaymentMethodId(), location(request.getCurrentLocation()),
                location(request.getPickupLocation()), location(request.getDropoffLocation()),
                request.getPickupAddress(), request.getDropOffAddress(), request.isLuggage(), request.isQuiet()).blockingGet();
        try {
            if (response.code() != 200) throw new AssertionError("request refused: " + response.errorBody().string());
            RideResponseData ride = new Gson().fromJson(response.body().string(), RideResponseData.class);
            Intent intent = new Intent(app, RideActivity.class);
            intent.putExtra("TAG_RIDE_DETAILS", ride);
            if (withRequest) intent.putExtra("TAG_REQUEST_RIDE_DATA", request);
            return host.launch(RideActivity.class, intent);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Location location(double[] at) {
        if (at == null) return null;
        Location l = new Location("");
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        return l;
    }

    /** What the app asks the system to start next (a dial or share intent): runs the app until it asks. */
    static Intent nextStarted(Host host) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            host.run(50);
        }
        throw new AssertionError("nothing started on " + host.describe(host.top()));
    }

    /**
     * Waits until the searching sheet is up and settled: the screen makes it unswipeable half a second
     * after showing it (a driver found sooner meets the sheet still settling).
     */
    static void waitSearching(Host host, RideActivity ride) {
        View sheet = ride.findViewById(R.id.ride_request_layout);
        host.until("the searching sheet", () -> sheetUp(sheet) && !BottomSheetBehavior.from(sheet).isHideable());
    }

    /** A bottom sheet of the ride screen that is up (collapsed or expanded). */
    static boolean sheetUp(View sheet) {
        int state = BottomSheetBehavior.from(sheet).getState();
        return sheet.isShown() && (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED);
    }

    /** A string of the app in capitals, as the ride screen's title shows it. */
    static String upper(android.app.Activity a, int string) {
        return a.getString(string).toUpperCase();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
