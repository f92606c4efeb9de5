package com.dorvolin.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    public void start() {
        Host.server();
        Host host = new Host(true);
        for (java.io.File old : new java.io.File("target/screens").listFiles(f -> f.getName().endsWith(".png"))) old.delete();
        // The login page: Robolectric's WebView runs no JavaScript, so the host posts what the page posts.
        host.home();
        host.run(2000);
        host.screen("home");
    }
}
