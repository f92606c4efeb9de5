/*
 * Starts the local server and a non-printing host, waits up to the host's 30-second limit for the
 * app's start-up to fill Constants with the flags, then checks that each URL flag is built from
 * the server's base URL. The base URL keeps a trailing slash, and the two paths are appended to
 * it.
 */
package com.dorvolin.client;

import static org.junit.Assert.assertEquals;

import com.ixlanex.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The Application's start-up loads the flags from the local service into Constants. */
@RunWith(RobolectricTestRunner.class)
public class FlagsTest {

    @Test
    public void startUpLoadsTheFlagsIntoConstants() {
        LocalServer server = Host.server();
        Host host = new Host(false);
        // Constants throws IllegalStateException until the flags have arrived, so the poll counts
        // that case as "not loaded yet" and does not fail.
        host.until("flags", () -> {
            try {
                return Constants.getClientLoginScreenWebviewUrl() != null;
            } catch (IllegalStateException notYet) {
                return false;
            }
        });
        assertEquals(server.baseUrl() + "/", Constants.getBaseUrl());
        assertEquals(server.baseUrl() + "/web/login", Constants.getClientLoginScreenWebviewUrl());
        assertEquals(server.baseUrl() + "/maps/api/", Constants.getGoogleMapsApiUrl());
    }
}
