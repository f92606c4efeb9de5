/*
 * Clicks the drawer's "become a driver" entry twice on the same home screen. The first click, with
 * no driver app known to the package manager, must start a market view intent. The second comes
 * after the driver package and a launcher activity are registered in the shadow package manager,
 * and must start that activity instead.
 */
package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.home.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** "become a driver" in the drawer's footer opens the store page of the driver app, or the driver app once installed. */
@RunWith(RobolectricTestRunner.class)
public class DriverAppTest {

    @Test
    public void drawerFooterOpensTheStoreOrTheInstalledDriverApp() {
        Host.server();
        Host host = new Host(false);
        Web.login(host);
        ActivityHome home = host.waitFor(ActivityHome.class);

        host.click(R.id.become_driver_layout);
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // the next one read.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ego.now.driver", store.getDataString());

        // The driver app installed on the device (the host's part): its launcher activity opens.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo driverApp = new PackageInfo();
        driverApp.packageName = "ego.now.driver";
        // Registers the package, then an activity in it with an ACTION_MAIN and CATEGORY_LAUNCHER
        // filter, the pair a launcher lookup on a package matches.
        pm.installPackage(driverApp);
        ComponentName main = new ComponentName("ego.now.driver", "ego.now.driver.MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        host.click(R.id.become_driver_layout);
        // Only the component is compared, not the intent's action or flags.
        assertEquals(main, shadowOf(home).getNextStartedActivity().getComponent());
    }
}
