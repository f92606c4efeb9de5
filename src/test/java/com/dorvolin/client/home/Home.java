package com.dorvolin.client.home;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;


/** What the home jobs' tests share: a logged-in home, a person's taps on list rows and drags on the map. */
final class Home {
    final Host host;
    final ActivityHome activity;
    final String token;
    final String userId;

    private Home(Host host, ActivityHome activity) {
        this.host = host;
        this.activity = activity;
        token = host.token;
        userId = host.userId;
    }

    /** Logs a new client in from the launcher and waits for home with its map ready and my position on it. */
    static Home login(Host host) {
        return new Home(host, host.home());
    }

    GoogleMap map() {
        return activity.getMapView() == null ? null : activity.getMapView().getGoogleMap();
    }

    /** A tap on the row at this position of the list (once it is laid out). */
    void clickRow(int listId, int position) {
        RecyclerView list = (RecyclerView) host.view(listId);
        host.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(100);
    }

    /** The text of the view with this id on the row at this position of the list. */
    String rowText(int listId, int position, int textId) {
        RecyclerView list = (RecyclerView) host.view(listId);
        host.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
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

    /** A call to the server's REST API as this client; the answer's JSON. */
    JsonObject call(String method, String path, String body) {
        return Host.call(method, path, token, body);
    }
}
