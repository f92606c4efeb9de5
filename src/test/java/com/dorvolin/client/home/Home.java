package com.dorvolin.client.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.service.location.AppServiceCurrentLocation;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the home jobs' tests share: a logged-in home, a person's taps on list rows and drags on the map. */
final class Home {
    final Host host;
    final ActivityHome activity;
    final String token;
    final String userId;

    private Home(Host host, ActivityHome activity, String message) {
        this.host = host;
        this.activity = activity;
        JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        token = data.get("accessToken").getAsString();
        userId = data.get("userId").getAsString();
    }

    /** Logs a new client in from the launcher and waits for home with its map ready and my position on it. */
    static Home login(Host host) {
        String message = host.login();
        Home home = new Home(host, (ActivityHome) host.top(), message);
        host.until("map ready", () -> home.map() != null);
        // The system starts the location service home asked for.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(AppServiceCurrentLocation.class.getName())) {
                Robolectric.buildService(AppServiceCurrentLocation.class, i).create().startCommand(0, 1);
            }
        }
        // The device's next fix.
        host.setLocation(Host.LAT, Host.LNG);
        host.until("my position", () -> home.activity.getCurrentLocation() != null);
        host.run(300);
        return home;
    }

    /** A tap on a RoundedButtonView (its card takes the touches). */
    void tapRounded(int id) {
        host.view(id).findViewById(R.id.cardView).performClick();
        host.run(100);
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
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Ego-Access-Token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
