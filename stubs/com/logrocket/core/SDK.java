// Stand-in for the LogRocket SDK (session recording/analytics). Nothing is recorded or sent: init
// only applies the configuration callback, identify keeps the user, there is no session URL, and
// the network builders keep the values they are given.
package com.logrocket.core;

import android.app.Application;
import android.content.Context;

import com.logrocket.core.network.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class SDK {

    public interface OptionsConfiguration {
        void configure(Options options);
    }

    public interface SessionURLCallback {
        void onSessionURL(String url);
    }

    private static Options options;
    private static String userId;
    private static Map<String, String> userTraits = new HashMap<>();

    public static void init(Application application, Context context, OptionsConfiguration configuration) {
        Options newOptions = new Options();
        if (configuration != null) configuration.configure(newOptions);
        options = newOptions;
    }

    /** No session is recorded, so the callback is never called. */
    public static void getSessionURL(SessionURLCallback callback) {
    }

    public static void identify(String id, Map<String, String> traits) {
        userId = id;
        userTraits = traits == null ? new HashMap<>() : new HashMap<>(traits);
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public static Options getOptions() {
        return options;
    }

    public static String getUserId() {
        return userId;
    }

    public static Map<String, String> getUserTraits() {
        return userTraits;
    }
}
