package com.dorvolin.client.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.WebViewActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

/** What the web jobs' tests share: a logged-in client at home, the drawer, a person's taps. */
final class Web {
    final Host host;

    private Web(Host host) {
        this.host = host;
    }

    /** Logs a new client in from the launcher and waits for home. */
    static Web login(Host host) {
        host.login();
        return new Web(host);
    }

    /** A tap on this drawer item of home; waits for the page's activity. */
    WebViewActivity openFromDrawer(int itemId) {
        NavigationView drawer = host.waitFor(ActivityHome.class).findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        return host.waitFor(WebViewActivity.class);
    }

    /** A tap on the back arrow of the page's toolbar; the page's result reaches the screen below it. */
    void back() {
        Toolbar toolbar = host.top().findViewById(R.id.toolbar);
        Host.find(toolbar, ImageButton.class).performClick();
        host.run(100);
        host.follow();
    }

    /** A tap on the row showing this text (its nearest tappable view) under the given root. */
    void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + host.describe(host.top()));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        host.run(100);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** This client as the server holds it (GET clients/{id}). */
    JsonObject client() {
        return host.call("GET", "/clients/" + host.userId, null).getAsJsonObject("data");
    }
}
