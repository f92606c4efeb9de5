/*
 * Runs the web login end to end under Robolectric: it starts the local server, opens the app until
 * the web-view activity shows, and reads the login message from that page. It then makes the web
 * view report a page from another origin and checks that posts are refused and no user id is
 * stored. After page() again, the same message stores the token and user id from its data object,
 * and home opens.
 */
package com.dorvolin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlanex.common.config.preferences.PreferenceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in on the web page: token and user id stored, splash again, home; another origin is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginPageStoresTheSessionAndLandsOnHome() {
        Host.server();
        Host host = new Host(false);
        host.open();
        host.waitFor(WebViewActivity.class);
        String message = Host.loginPageMessage(host.page());

        // A page from another origin gets nothing and logs nobody in.
        android.webkit.WebView webView = host.webView();
        // Calling the web view client's onPageStarted directly makes the current page a foreign
        // origin, without any real navigation.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://pages.example/web/login", null);
        assertThrows(IllegalArgumentException.class, () -> host.pagePosts(message));
        assertThrows(IllegalArgumentException.class, () -> host.pagePosts("access-token"));
        PreferenceClient prefs = PreferenceClient.open(RuntimeEnvironment.getApplication());
        assertNull(prefs.getUserId());

        host.page();
        host.pagePosts(message);
        // The message is JSON whose data object holds accessToken and userId, and the stored
        // preferences must match those values.
        JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        assertEquals(data.get("accessToken").getAsString(), prefs.getAccessToken());
        assertEquals(data.get("userId").getAsString(), prefs.getUserId());
        host.waitFor(com.dorvolin.client.ui.activities.home.ActivityHome.class);
    }
}
