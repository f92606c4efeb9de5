// Stand-in for the LogRocket SDK (session recording/analytics). Nothing is recorded or sent: init
// only runs the configuration callback, identify keeps nothing, there is no session URL, and the
// network builders capture nothing.
package com.logrocket.core;

import android.app.Application;
import android.content.Context;

import com.logrocket.core.network.RequestBuilder;

import java.util.Map;

public class SDK {

    public interface OptionsConfiguration {
        void configure(Options options);
    }

    public interface SessionURLCallback {
        void onSessionURL(String url);
    }

    public static void init(Application application, Context context, OptionsConfiguration configuration) {
        if (configuration != null) configuration.configure(new Options());
    }

    /** No session is recorded, so the callback is never called. */
    public static void getSessionURL(SessionURLCallback callback) {
    }

    public static void identify(String id, Map<String, String> traits) {
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }
}
