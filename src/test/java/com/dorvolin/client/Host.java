package com.dorvolin.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvolin.client.service.firebase.ClientFirebaseMessagingService;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

/**
 * The host's part under Robolectric, for the start and the tests: the local server, the device
 * (location, permissions), the system's activity manager (it follows the intents the app starts),
 * Play services' push delivery, and a person reading the screen.
 */
public final class Host {
    public static final double LAT = 24.7136, LNG = 46.6753;

    public static LocalServer server;
    /** The app logs every HTTP exchange (OkHttp's BODY level): keep the host's console to the screens. */
    private static final java.util.logging.Logger OKHTTP = java.util.logging.Logger.getLogger("okhttp3");
    static {
        OKHTTP.setLevel(java.util.logging.Level.WARNING);
    }

    /** Starts the local server once per JVM and points the LaunchDarkly stand-in at it. */
    public static LocalServer server() {
        if (server == null) {
            server = LocalServer.start();
            System.setProperty(com.launchdarkly.sdk.android.LDClient.BASE_URI_PROPERTY, server.launchDarklyUri());
        }
        return server;
    }

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Map<Activity, Activity> callers = new java.util.HashMap<>();
    private final List<android.app.Service> services = new ArrayList<>();
    private int shots;
    private final File screens;
    private final boolean print;

    public Host(boolean print) {
        this.print = print;
        screens = new File("target/screens");
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric installs no content provider of the manifest: install androidx.startup's, as the
        // system does at a process start (it starts ProcessLifecycleOwner, which drives the feature flags).
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.dorvolin.client.androidx-startup");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.CAMERA,
                // a normal permission of the manifest, granted at install
                android.Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        setLocation(LAT, LNG);
    }

    public void setLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
    }

    /** Runs the main looper and lets the app's background threads work for the given time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds, following the activities it starts. */
    public void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        for (follow(); !condition.getAsBoolean(); follow()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + describe(top()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        if (print) screen(c.get(), cls.getSimpleName());
        return c.get();
    }

    /** The view with this id on the dialog shown over the top activity, else on the activity. */
    public View view(int id) {
        Activity activity = top();
        View dialog = dialogView(activity);
        View v = dialog != null ? dialog.findViewById(id) : null;
        if (v == null && activity != null) v = activity.findViewById(id);
        if (v == null) throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " on " + describe(activity));
        return v;
    }

    /** A person's tap on the view with this id. */
    public void click(int id) {
        view(id).performClick();
        run(100);
    }

    /** A person typing into the field with this id. */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        run(100);
    }

    /** Starts what the app asked the system to start (services, activities); hands a finished activity's result to its caller. */
    @SuppressWarnings("unchecked")
    public void follow() {
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<? extends android.app.Service> cls = Class.forName(s.getComponent().getClassName()).asSubclass(android.app.Service.class);
                services.add(Robolectric.buildService(cls, s).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            Activity caller = callers.remove(a);
            if (caller != null && a.isFinishing()) {
                shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                continue;
            }
            if (caller != null) callers.put(a, caller);
            // Robolectric logs every start in both lists (a plain one with request code -1): take it from both.
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            Intent plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent intent = next != null ? next.intent : plain;
            if (intent == null || intent.getComponent() == null) continue;
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // The lists are the app's, not this activity's: a finished activity starts nothing, the one in front did.
                Activity from = a.isFinishing() ? top() : a;
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : controllers) if (!c.get().isFinishing()) c.get().finish();
                }
                Activity started = launch(cls, intent);
                if (next != null && next.requestCode >= 0) callers.put(started, from);
                return;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity on top that has not finished. */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    public <T extends Activity> T waitFor(Class<T> cls) {
        until(cls.getSimpleName(), () -> cls.isInstance(top()));
        return cls.cast(top());
    }

    /** Hands a push message to the app's messaging service, as Play services would. */
    public void push(Map<String, String> data) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("app");
        for (Map.Entry<String, String> e : data.entrySet()) b.addData(e.getKey(), e.getValue());
        Robolectric.buildService(ClientFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    /** Launches the app from the manifest's launcher, as the system does when the user opens it. */
    public Activity open() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The session the server issued at the last login. */
    public String token, userId;

    /** Opens the app, logs in on the login page as a new client and waits for home; returns the page's message. */
    public String login() {
        open();
        waitFor(WebViewActivity.class);
        String message = loginPageMessage(page());
        pagePosts(message);
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        token = data.get("accessToken").getAsString();
        userId = data.get("userId").getAsString();
        waitFor(ActivityHome.class);
        return message;
    }

    /** Logs in (see login) and waits for home's map with the device's position on it. */
    public ActivityHome home() {
        login();
        ActivityHome home = (ActivityHome) top();
        until("home's map", () -> home.getMapView() != null && home.getMapView().getGoogleMap() != null);
        setLocation(LAT, LNG);
        until("my position", () -> home.getCurrentLocation() != null);
        run(300);
        return home;
    }

    /** The running service of this class that the host started for the app. */
    public <T extends android.app.Service> T service(Class<T> cls) {
        for (android.app.Service s : services) if (cls.isInstance(s)) return cls.cast(s);
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** A call to the server's REST API as the client logged in last; the answer's JSON. */
    public com.google.gson.JsonObject call(String method, String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Ego-Access-Token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (java.io.OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A ride the logged-in client requested over the REST API (as home does): economy, cash, across the city; its id. */
    public String requestRide() {
        return call("POST", "/rides/as-client", "{\"category\":\"economy\",\"paymentMethodId\":\"cash\","
                + "\"pickupLocation\":[" + LAT + "," + LNG + "],\"dropoffLocation\":[24.7743,46.7386],"
                + "\"pickupAddress\":\"A\",\"dropoffAddress\":\"B\"}").getAsJsonObject("data").get("id").getAsString();
    }

    /** The row at this position of the list with this id, once it is laid out. */
    public View row(int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view(listId);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The distance in metres from a map point to the given place. */
    public static float distance(com.google.android.gms.maps.model.LatLng a, double lat, double lng) {
        float[] d = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, lat, lng, d);
        return d[0];
    }

    /** A tap on the RoundedButtonView with this id (its card takes the touches). */
    public void press(int id) {
        view(id).findViewById(R.id.cardView).performClick();
        run(100);
    }

    /** The WebView of the top activity. */
    public android.webkit.WebView webView() {
        return find(top().getWindow().getDecorView(), android.webkit.WebView.class);
    }

    /** Plays the web engine: loads the page the WebView was asked for and reports its start to the app. */
    public String page() {
        run(200);
        android.webkit.WebView webView = webView();
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the page's script does: nativeApp.postMessage(message) through the app's bridge. */
    public String pagePosts(String message) {
        Object bridge = shadowOf(webView()).getJavascriptInterface("nativeApp");
        try {
            return (String) bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new AssertionError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the login page would post through the bridge: the message with the token the server issued. */
    public static String loginPageMessage(String page) {
        Matcher m = Pattern.compile("var msg = (\\{.*?\\});").matcher(page);
        if (!m.find()) throw new AssertionError("no login message on the page");
        return m.group(1);
    }

    /** The visible texts of the activity and of the dialog shown over it. */
    public String describe(Activity activity) {
        if (activity == null) return "(no activity)";
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), sb);
        View dialog = dialogView(activity);
        if (dialog != null) {
            sb.append(" | dialog:");
            texts(dialog, sb);
        }
        return sb.toString();
    }

    private static View dialogView(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog().getWindow().getDecorView();
                }
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == activity ? d.getWindow().getDecorView() : null;
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) sb.append(" [").append(t.toString().trim().replace('\n', ' ')).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /** Prints the screen (activity, visible texts) and saves a screenshot of it. */
    public String screen(String name) {
        return screen(top(), name);
    }

    private String screen(Activity activity, String name) {
        String text = describe(activity);
        if (print) System.out.println("SCREEN " + name + " -> " + text);
        if (activity != null) {
            View root = dialogView(activity);
            save(activity.getWindow().getDecorView(), root, String.format("%02d-%s.png", ++shots, name));
        }
        return text;
    }

    private void save(View base, View over, String file) {
        int w = base.getWidth(), h = base.getHeight();
        if (w <= 0 || h <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        if (over != null && over.getWidth() > 0) {
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            over.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(screens, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
