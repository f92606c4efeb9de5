package com.ixlanex.common.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Small helpers of the common module: sizes, connectivity, notification channels and installed
 * apps. (The map helpers are in com.ixlanex.maps_module.config.Utility.)
 */
public class Utility {

    /**
     * Converts dp to whole pixels with the screen density, rounded.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isNetworkEnables(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Creates (or updates) the channel on Android 8+ and returns its id for
     * NotificationCompat.Builder. Before Android 8 there are no channels and the id is ignored.
     */
    public static String createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return channelId;
    }

    /**
     * Like createNotificationChannel, for the ongoing notification of a foreground service: the
     * channel shows no badge.
     */
    public static String createServiceNotificationChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setShowBadge(false);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return channelId;
    }

    /**
     * True when the app with this package name is installed (and visible to this app).
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
