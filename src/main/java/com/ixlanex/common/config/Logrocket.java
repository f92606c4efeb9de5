/*
 * Sets up LogRocket session recording and attaches user identity to sessions. init picks an app ID
 * from the user type, starts the SDK with a redaction tag and sets UtilPro.isLogRocketEnabled,
 * while the two setUserData overloads send driver or client fields as traits through SDK.identify.
 */
package com.ixlanex.common.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.logrocket.core.SDK;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;

import java.util.HashMap;
import java.util.Map;

public class Logrocket {

    private static final String TAG = "Logrocket";

    public static void init(Application app, Context context, String userType) {
        String id = null;
        // Only client and driver get an ID; any other user type leaves id null, so the SDK is not
        // started and the enabled flag is left as it was.
        if (userType.equals("client")) id = "YOUR_LOGROCKET_CLIENT_APP_ID";
        if (userType.equals("driver")) id = "YOUR_LOGROCKET_DRIVER_APP_ID";

        if (id != null) {
            UtilPro.isLogRocketEnabled = true;
            Log.d(TAG, "Initializing the logrocket SDK: " );
            // The copy exists because id is reassigned and so cannot be captured by the
            // configuration lambda.
            String finalId = id;
            SDK.init(app, context, configuration -> {
                configuration.setAppID(finalId);
                configuration.addRedactionTag("lr-hide");
            });
            SDK.getSessionURL(s -> {

            });
        }
    }
    
    public static void setUserData(DriverData userData) {
        Log.d(TAG, "setUSerData: ");
        // Null user data is ignored, so no identify call is made.
        if (userData == null) return;
        Map<String, String> traits = new HashMap<>();
        traits.put("name", userData.firstName + " " + userData.lastName);
        traits.put("email", userData.email);
        traits.put("phone", userData.phone);
        traits.put("id", userData.id);
        traits.put("lastRideId", userData.lastRideId);
        // isOnDuty is turned into a string because every trait value is a String; the client
        // overload sends no such trait.
        traits.put("isOnDuty", String.valueOf(userData.isOnDuty));
        SDK.identify(userData.id, traits);
    }
    
    public static void setUserData(ClientData userData) {
        Log.d(TAG, "setUSerData: ");
        if (userData == null) return;
        Map<String, String> traits = new HashMap<>();
        traits.put("name", userData.firstName + " " + userData.lastName);
        traits.put("email", userData.email);
        traits.put("phone", userData.phone);
        traits.put("id", userData.id);
        traits.put("lastRideId", userData.lastRideId);
        SDK.identify(userData.id, traits);
    }

    
}
