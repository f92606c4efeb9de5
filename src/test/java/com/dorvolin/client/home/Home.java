package com.dorvolin.client.home;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.presentation.googleMap.GoogleMaps;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.ui.dialog.search.DialogSearch;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;


/** What the home jobs' tests share: a logged-in home, its search and categories, a person's taps on list rows and drags on the map. */
final class Home {
    final Host host;
    final ActivityHome activity;

    private Home(Host host, ActivityHome activity) {
        this.host = host;
        this.activity = activity;
    }

    /** Logs a new client in from the launcher and waits for home with its map ready and my position on it. */
    static Home login(Host host) {
        return new Home(host, host.home());
    }

    GoogleMap map() {
        return activity.getMapView() == null ? null : activity.getMapView().getGoogleMap();
    }

    /** A tap on the search button; waits for the search dialog. */
    void openSearch() {
        host.press(R.id.search_button);
        host.until("search dialog", this::searchShown);
    }

    /** Back from the categories to the search, and the search closed: the map again. */
    void backToMap() {
        host.click(R.id.drawer_switcher);
        host.until("search again", this::searchShown);
        host.view(R.id.close).performClick();
        host.until("search closed", () -> !searchShown());
    }

    boolean searchShown() {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogSearch.class.getName());
        return f != null && f.getDialog() != null && f.getDialog().isShowing();
    }

    /** Rows of the search results: pin on the map, tell the driver, then the places found. */
    int results() {
        RecyclerView list = (RecyclerView) host.view(R.id.search_result_recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The price shown on this row of the categories, "" while the row is not there. */
    String price(int row) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.category_recycler_view);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        View cost = h == null ? null : h.itemView.findViewById(R.id.cost);
        return cost == null ? "" : ((TextView) cost).getText().toString();
    }

    /** The price the server's estimate gives for this row's category. */
    static String cost(JsonArray estimate, int row) {
        return estimate.get(row).getAsJsonObject().getAsJsonObject("ride").get("costDisplay").getAsString();
    }

    /** Waits for the route to the place (its end within 5 m) and the categories under it. */
    void awaitRouteTo(JsonObject place) {
        List<Polyline> route = ((GoogleMaps) activity.getMapView()).getRouteLines();
        host.until("route to " + place.get("name"), () -> {
            List<LatLng> points = route.isEmpty() ? List.of() : route.get(0).getPoints();
            return !points.isEmpty() && Host.distance(points.get(points.size() - 1),
                    place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) < 5;
        });
        host.until("categories", () -> host.view(R.id.category_recycler_view).isShown());
    }

    /** A tap on the row at this position of the list (once it is laid out). */
    void clickRow(int listId, int position) {
        host.row(listId, position).performClick();
        host.run(100);
    }

    /** The text of the view with this id on the row at this position of the list. */
    String rowText(int listId, int position, int textId) {
        return ((TextView) host.row(listId, position).findViewById(textId)).getText().toString();
    }

    /** A finger dragging the map on the top activity until the point lies under the map's centre. */
    void dragMapTo(GoogleMap map, double lat, double lng) {
        View mapView = host.view(R.id.google_map_view);
        Point from = map.getProjection().toScreenLocation(new LatLng(lat, lng));
        float toX = mapView.getWidth() / 2f, toY = mapView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(mapView, down, MotionEvent.ACTION_DOWN, from.x, from.y);
        for (int i = 1; i <= 10; i++) {
            touch(mapView, down, MotionEvent.ACTION_MOVE, from.x + (toX - from.x) * i / 10, from.y + (toY - from.y) * i / 10);
        }
        touch(mapView, down, MotionEvent.ACTION_UP, toX, toY);
        host.run(200);
    }

    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
