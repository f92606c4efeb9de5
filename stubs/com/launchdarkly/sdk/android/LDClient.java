// Stand-in for the LaunchDarkly Android client's LDClient (SDK 5.x shape). It evaluates the flags
// that the local flag service holds:
//   GET {baseUri}/flags   with header "Authorization: <mobile key>"
// answers a JSON object {flagKey: value} (strings and booleans). baseUri is the JVM system property
// "launchdarkly.baseUri" (e.g. http://127.0.0.1:PORT/launchdarkly), set by the host. init() fetches
// once; if the property is missing, the service can't be reached or answers other than 200, the
// client is returned not initialized and every variation gives its default. identify() fetches
// again and calls the listeners of the flags whose value changed before its Future completes.
package com.launchdarkly.sdk.android;

import android.app.Application;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.launchdarkly.sdk.LDContext;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LDClient implements Closeable {

    public static final String BASE_URI_PROPERTY = "launchdarkly.baseUri";
    private static final String TAG = "LDClient";
    private static final int TIMEOUT_MILLIS = 10_000;

    private final LDConfig config;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LDClient");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();
    private volatile Map<String, JsonElement> flags = new HashMap<>();
    private volatile boolean initialized;
    private volatile boolean closed;

    private LDClient(LDConfig config) {
        this.config = config;
    }

    /** The Future completes with the client after the first fetch, whether it succeeded or not. */
    public static Future<LDClient> init(Application application, LDConfig config, LDContext context) {
        LDClient client = new LDClient(config);
        return client.executor.submit(() -> {
            Map<String, JsonElement> fetched = client.fetchFlags();
            if (fetched != null) {
                client.flags = fetched;
                client.initialized = true;
            }
            return client;
        });
    }

    public boolean isInitialized() {
        return initialized && !closed;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        JsonElement value = flags.get(flagKey);
        if (value instanceof JsonPrimitive && ((JsonPrimitive) value).isBoolean()) {
            return value.getAsBoolean();
        }
        return defaultValue;
    }

    public String stringVariation(String flagKey, String defaultValue) {
        JsonElement value = flags.get(flagKey);
        if (value instanceof JsonPrimitive && ((JsonPrimitive) value).isString()) {
            return value.getAsString();
        }
        return defaultValue;
    }

    /**
     * Fetches the flags again (the service holds the same flags for every context). Listeners of
     * the flags whose value changed (added, removed or different) run on the client's thread before
     * the Future completes. A failed fetch keeps the flags held so far.
     */
    public Future<Void> identify(LDContext context) {
        if (closed) return CompletableFuture.completedFuture(null);
        return executor.submit(() -> {
            Map<String, JsonElement> fetched = fetchFlags();
            if (fetched == null) return null;
            Map<String, JsonElement> old = flags;
            flags = fetched;
            initialized = true;
            Set<String> keys = new HashSet<>(old.keySet());
            keys.addAll(fetched.keySet());
            for (String key : keys) {
                if (Objects.equals(old.get(key), fetched.get(key))) continue;
                List<FeatureFlagChangeListener> flagListeners = listeners.get(key);
                if (flagListeners == null) continue;
                for (FeatureFlagChangeListener listener : flagListeners) {
                    listener.onFeatureFlagChange(key);
                }
            }
            return null;
        });
    }

    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        listeners.computeIfAbsent(flagKey, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void close() {
        closed = true;
        listeners.clear();
        executor.shutdown();
    }

    /** Returns the flags the service holds, or null when they could not be fetched. */
    private Map<String, JsonElement> fetchFlags() {
        String baseUri = System.getProperty(BASE_URI_PROPERTY);
        if (baseUri == null || baseUri.isEmpty()) {
            Log.w(TAG, "No flag service: system property " + BASE_URI_PROPERTY + " is not set");
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUri + "/flags").openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (config.getMobileKey() != null) {
                connection.setRequestProperty("Authorization", config.getMobileKey());
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Flag service answered " + code);
                return null;
            }
            try (InputStream in = connection.getInputStream();
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new HashMap<>(JsonParser.parseReader(reader).getAsJsonObject().asMap());
            }
        } catch (Exception e) {
            Log.w(TAG, "Flag fetch failed: " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
