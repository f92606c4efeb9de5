package com.dorvolin.client;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the local server, then the app under Robolectric from the manifest's launcher;
 * prints each screen it reaches and saves a screenshot of it in target/screens; stops by itself.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        Host host = new Host(true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        host.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);

        // Login page: Robolectric's WebView runs no JavaScript, so the host posts what the page posts.
        WebViewActivity login = host.waitFor(WebViewActivity.class);
        host.run(300);
        host.screen("login");
        WebView webView = findWebView(login.getWindow().getDecorView());
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        String page = read(url);
        Object bridge = ((ShadowWebView) shadowOf(webView)).getJavascriptInterface("nativeApp");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, Host.loginPageMessage(page));

        host.waitFor(ActivityHome.class);
        host.run(2000);
        host.screen("home");
    }

    static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
