/*
 * Signs in, switches the local server to require an update, then opens the app again at the
 * splash. It checks that the splash stays in front behind the update dialog and that the dialog's
 * button starts a store view for the client's own package.
 */
package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** When the server's rules require an update, the splash stops on the update dialog, whose button opens the store. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Test
    public void requiredUpdateStopsTheWayHomeAtTheUpdateDialog() {
        LocalServer server = Host.server();
        Host host = new Host(false);
        Web.login(host);
        // Set after Web.login, so only the launch by host.open below meets the requirement.
        server.setUpdateRequired(true);

        ActivitySplash splash = (ActivitySplash) host.open();
        host.until("the update dialog", () -> host.describe(host.top()).contains("Please update the app to continue."));
        // A further second after the dialog shows, so a splash that went on to home would fail the
        // next assert.
        host.run(1000);
        assertTrue(host.top() instanceof ActivitySplash);

        host.click(R.id.update);
        // The store is started for a result, so it is read from the for-result queue.
        Intent store = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorvolin.client", store.getDataString());
    }
}
