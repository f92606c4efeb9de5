package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.WebViewActivity;
import com.ixlanex.common.config.preferences.PreferenceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/** Signing out on the settings page, and a session the server no longer knows (401), both lead to the login page. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutAndAnUnknownSessionLeadToTheLoginPage() {
        LocalServer server = Host.server();
        Web web = Web.login(new Host(false));
        Host host = web.host;
        PreferenceClient prefs = PreferenceClient.open(RuntimeEnvironment.getApplication());

        web.openFromDrawer(R.id.nav_settings);
        host.page();
        host.pagePosts("signout");
        host.until("the login page", () -> host.top() instanceof WebViewActivity
                && (server.baseUrl() + "/web/login").equals(shadowOf(host.webView()).getLastLoadedUrl()));
        assertNull(prefs.getAccessToken());
        assertNull(prefs.getUserId());

        // A stored session the server answers 401 for: the splash says so, and OK leads to the login page.
        prefs.setAccessToken("expired-" + host.token);
        prefs.setUserId(host.userId);
        host.open();
        host.until("the session message", () -> host.describe(host.top()).contains("Your session has expired"));
        host.click(R.id.ok);
        host.until("the login page", () -> host.top() instanceof WebViewActivity);
        assertEquals(server.baseUrl() + "/web/login", shadowOf(host.webView()).getLastLoadedUrl());
        assertNull(prefs.getAccessToken());
    }
}
