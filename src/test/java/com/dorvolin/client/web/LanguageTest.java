/*
 * Opens the settings page from the drawer and has the page post the Arabic choice. It then follows
 * the restart through the splash to a new home and checks the stored language, the home's locale,
 * and that a page opened afterwards receives ar.
 */
package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.ui.activities.splash.ActivitySplash;
import com.ixlanex.common.config.preferences.PreferenceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings page changes the language: the app starts again at the splash, in that language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void settingsPageRestartsTheAppInTheChosenLanguage() {
        Host.server();
        Web web = Web.login(new Host(false));
        Host host = web.host;
        web.openFromDrawer(R.id.nav_settings);
        host.page();
        // Kept so the wait below can tell the restarted home from the old one, since both are
        // ActivityHome.
        Activity before = host.top();
        host.pagePosts("change-language-ar");
        // peek reads the started intent without removing it from the application's queue.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ActivitySplash.class.getName(), restart.getComponent().getClassName());
        // Masking keeps the check to CLEAR_TASK, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        host.until("home again", () -> host.top() instanceof ActivityHome && host.top() != before);
        assertEquals("ar", PreferenceClient.open(RuntimeEnvironment.getApplication()).getDefaultLanguage());
        // Checks the new activity's resources, not just the stored preference.
        assertEquals("ar", host.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The pages opened after the restart are told the new language.
        web.openFromDrawer(R.id.nav_settings);
        host.page();
        assertEquals("ar", host.pagePosts("language"));
    }
}
