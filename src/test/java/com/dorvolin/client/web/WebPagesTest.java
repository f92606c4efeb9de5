/*
 * Drives a logged-in client through each web page in home's drawer, one at a time. For each page
 * it checks the toolbar title and the URL loaded under the local server's /web/ path. It then
 * checks what the page's bridge answers (user id, token, language, role) and returns home before
 * the next tap. Last, it changes the name on the server, has the profile page report the update,
 * and waits for home's drawer header to show the new name.
 */
package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.WebViewActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The drawer opens each web page with its title at the flag's page; the bridge answers the page; a saved profile makes home reload the client. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void drawerOpensTheTitledPagesAndTheirBridgeAnswers() {
        LocalServer server = Host.server();
        Web web = Web.login(new Host(false));
        Host host = web.host;

        // The three arrays run in parallel: entry i of items, titles and pages belongs to one
        // drawer item, so an added item needs an entry at the same position in all three.
        int[] items = {R.id.nav_ride_history, R.id.nav_wallet, R.id.nav_promoss, R.id.nav_help, R.id.nav_profile, R.id.nav_settings};
        String[] titles = {"Ride history", "My wallet", "Promotions", "Help", "Profile", "Settings"};
        String[] pages = {"ride-history", "wallet", "promos", "help", "profile", "settings"};
        for (int i = 0; i < items.length; i++) {
            WebViewActivity page = web.openFromDrawer(items[i]);
            assertEquals(titles[i], ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
            host.page();
            assertEquals(server.baseUrl() + "/web/" + pages[i], shadowOf(host.webView()).getLastLoadedUrl());
            assertEquals(host.userId, host.pagePosts("user-id"));
            assertEquals(host.token, host.pagePosts("access-token"));
            assertEquals("en", host.pagePosts("language"));
            assertEquals("client", host.pagePosts("role"));
            // Returning home before the next tap matters, since openFromDrawer finds the drawer on
            // the home activity.
            web.back();
            host.waitFor(ActivityHome.class);
        }

        // The profile page saves a new name and tells the app; back at home the drawer shows it.
        web.openFromDrawer(R.id.nav_profile);
        host.page();
        // The server's record changes before the page reports the update, so home's reload of the
        // client finds the new name.
        server.setName(host.userId, "Sara", "Haddad");
        host.pagePosts("client-profile-updated");
        web.back();
        ActivityHome home = host.waitFor(ActivityHome.class);
        TextView name = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.user_name);
        // Polled rather than asserted at once, since the name shows only after home's reload of
        // the client comes back.
        host.until("the new name", () -> name.getText().toString().equals("Sara Haddad"));
    }
}
