// Stand-in for the Places SDK's Places: initialisation keeps the key; the clients it makes search
// the small list of places shipped with the stand-ins (class-path resource /places.json).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        return new LocalPlacesClient();
    }
}
