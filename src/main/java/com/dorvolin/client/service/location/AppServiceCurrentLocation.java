/*
 * Runs a foreground service that tracks the device location and broadcasts it on MPEventBus.
 * onCreate and onStartCommand both call createNotification to enter the foreground. onStartCommand
 * then starts the FollowMeLocationSource through onHandleIntent directly, so the IntentService
 * worker thread is bypassed. Each fix is posted to the bus and cached in ProClientApplication, GPS
 * on/off changes are posted as GPSState, and other components ask for the latest values by posting
 * a ClientEventType. Destruction or task removal unregisters from the bus, stops following and
 * leaves the foreground.
 */
package com.dorvolin.client.service.location;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.maps_module.config.FollowMeLocationSource;
import com.ixlanex.maps_module.config.Utility;
import com.ixlanex.maps_module.config.location.GPSState;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

public class AppServiceCurrentLocation extends IntentService {
    private static final int NOTIFICATION_ID = 112;
    /**
     * Created on the first startFollow and reused after that.
     */
    private FollowMeLocationSource followLocation;
    /**
     * Last known GPS state, used to answer Gps requests. It is set at each startFollow and updated
     * by the location source callback.
     */
    private boolean isGpsEnable;

    public AppServiceCurrentLocation() {
        super("AppServiceCurrentLocation");
    }

    /**
     * Exceptions from starting a foreground service are caught and logged.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        try {
            ContextCompat.startForegroundService(context, new Intent(context, AppServiceCurrentLocation.class));
        } catch (Exception e) {
            Log.e("AppServiceCurrentLocation", "Could not start location service", e);
        }
    }

    public static void stop(Context context) {
        if (context == null) {
            return;
        }
        context.stopService(new Intent(context, AppServiceCurrentLocation.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding starts following just as a start command does, but returns null, so clients get
        // no binder.
        onHandleIntent(intent);
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startFollow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotification();
        onHandleIntent(intent);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and createNotification again.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopService();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopService();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotification();
        MPEventBus.getDefault().register(this);
    }

    private void stopService() {
        MPEventBus.getDefault().unregister(this);
        if (followLocation != null) {
            followLocation.stop();
        }
        // Passing true also removes the foreground notification when leaving the foreground state.
        stopForeground(true);
        stopSelf();
    }

    private void startFollow() {
        isGpsEnable = Utility.isGPSEnabled(this);
        // A repeated start stops the running source before reinitialising it, so only one set of
        // updates is active.
        if (followLocation != null) {
            followLocation.stop();
        } else {
            followLocation = new FollowMeLocationSource(getApplicationContext()) {
                @Override
                public void setLocation(Location location, boolean animate) {
                    if (location == null) {
                        return;
                    }
                    MPEventBus.getDefault().postToAll(location);
                    // An animated fix overwrites the cached location only when none is cached yet;
                    // a non-animated fix always replaces it.
                    if (!animate || ProClientApplication.getCurrentLocation() == null) {
                        ProClientApplication.setCurrentLocation(location);
                    }
                }

                @Override
                protected void isGpsEnabled(boolean enable) {
                    super.isGpsEnabled(enable);
                    AppServiceCurrentLocation.this.isGpsEnable = enable;
                    GPSState gpsState = new GPSState();
                    gpsState.isEnable = enable;
                    MPEventBus.getDefault().postToAll(gpsState);
                }
            };
        }
        followLocation.initValues(1f, 1, false, true);
    }


    @Subscribe
    public void onEvent(ClientEventType event) {
        // The type field holds an enum name set by ClientEventType's constructor, so valueOf maps
        // it back. For example, new ClientEventType(RequestType.Gps) stores "Gps".
        RequestType requestType = RequestType.valueOf(event.type);
        switch (requestType) {
            case Location:
                // Answers at once with the cached fix. With none cached, it asks the source for a
                // single fix, whose result arrives through setLocation; nothing happens if
                // following never started.
                if (ProClientApplication.getCurrentLocation() != null) {
                    MPEventBus.getDefault().postToAll(ProClientApplication.getCurrentLocation());
                } else {
                    if (followLocation != null) {
                        followLocation.startSingleLocationRequest();
                    }
                }
                break;
            case Gps:
                GPSState gpsState = new GPSState();
                gpsState.isEnable = isGpsEnable;
                MPEventBus.getDefault().postToAll(gpsState);
                break;
            default:
                break;
        }
    }

    private void createNotification() {
        String CHANNEL_ID = com.ixlanex.common.config.Utility.createServiceNotificationChannel(this,
                "APP_SERVICE_NOTIFICATION_CHANNEL", "APP_SERVICE_NOTIFICATION_CHANNEL",
                NotificationManager.IMPORTANCE_LOW);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, CHANNEL_ID);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));
        bigTextStyle.bigText(getString(R.string.getting_current_location_driver));
        notificationBuilder.setStyle(bigTextStyle);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.ic_getting_location);

        Notification notification = notificationBuilder.build();

        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        // From API 34 the FOREGROUND_SERVICE_LOCATION permission is checked. If it is denied, the
        // service stops itself without calling startForeground.
        if (Build.VERSION.SDK_INT >= 34) {
            permissionCheck = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        }
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            stopSelf();
            return;
        }
        // From API 33 the location foreground-service type is declared explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startForeground(NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    public enum RequestType {
        Location,
        Gps,
    }

    /**
     * Request message posted by other components; it is Serializable and holds only the enum's
     * name.
     */
    public static class ClientEventType implements Serializable {
        String type;

        public ClientEventType(RequestType requestType) {
            type = requestType.name();
        }
    }
}
