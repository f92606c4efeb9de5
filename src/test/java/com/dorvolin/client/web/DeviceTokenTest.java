/*
 * Checks that the push token kept in preferences reaches the local server's client record, first
 * from the splash after login and then after Firebase renews it through the messaging service's
 * onNewToken.
 */
package com.dorvolin.client.web;

import static org.junit.Assert.assertNotNull;

import com.dorvolin.client.Host;
import com.dorvolin.client.service.firebase.ClientFirebaseMessagingService;
import com.google.gson.JsonElement;
import com.ixlanex.common.config.preferences.PreferenceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token reaches the server (PUT clients/{id}/device-token): from the splash, and again when Firebase issues a new one. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    @Test
    public void splashAndNewTokenSendThePushTokenToTheServer() {
        Host.server();
        Web web = Web.login(new Host(false));
        String token = PreferenceClient.open(RuntimeEnvironment.getApplication()).getDeviceId();
        // The token must exist before polling, or token.equals below would throw.
        assertNotNull(token);
        web.host.until("the splash's token on the server", () -> token.equals(deviceToken(web)));

        // Creates the messaging service directly and calls onNewToken, as Firebase would.
        Robolectric.buildService(ClientFirebaseMessagingService.class).create().get().onNewToken("renewed-token");
        web.host.until("the new token on the server", () -> "renewed-token".equals(deviceToken(web)));
    }

    private static String deviceToken(Web web) {
        JsonElement t = web.client().get("deviceToken");
        // A missing field and a JSON null both give null, so until keeps polling until the server
        // holds a string.
        return t == null || t.isJsonNull() ? null : t.getAsString();
    }
}
