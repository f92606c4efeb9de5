/*
 * Shows short banners through the Sneaker library when the network connection is lost or comes
 * back, using the calling Activity and the string resources of the common module.
 */
package com.ixlanex.common.config;

import android.app.Activity;

import com.irozon.sneaker.Sneaker;
import com.ixlanex.common.R;

public class Alerter {

    /**
     * Shows the network_error string as an error banner that hides by itself; the duration is 5000
     * ms.
     */
    public static void showNoInternetAlerter(Activity activity) {
        Sneaker.with(activity)
                .setMessage(activity.getString(R.string.network_error))
                .setDuration(5000)
                .autoHide(true)
                .sneakError();
    }

    /**
     * Shows the success banner for 4000 ms, one second less than the error banner.
     */
    public static void showInternetConnectedAlerter(Activity activity) {
        Sneaker.with(activity)
                .setMessage(activity.getString(R.string.network_success))
                .setDuration(4000)
                .autoHide(true)
                .sneakSuccess();
    }
}
