/*
 * Receives Firebase Cloud Messaging traffic for the client app and turns it into in-app events and
 * system notifications. A refreshed token is stored as the device id in PreferenceClient and then
 * sent to the server through updateServer. Incoming messages are decoded into a PubNubMessage,
 * either from the notification body as JSON or from the data map's event and data keys. They then
 * pass through handleMessage, which posts them on MPEventBus, updates the on-ride flag and decides
 * whether showNotification builds a notification. Messages with no decodable data only make sure
 * the marketing channel exists.
 */
package com.dorvolin.client.service.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dorvolin.client.BuildConfig;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.ui.activities.splash.ActivitySplash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.Notifications;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.pubnub.message.PubNubData;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.config.RefreshToken;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;

public class ClientFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FIREBASE_MESSAGE";

    /**
     * Public so other code can send the registration again. The BehaviorSubject is created locally
     * and is never subscribed here, so anything RefreshToken.update pushes into it goes unobserved
     * by this method.
     */
    public static void updateServer(Context context) {
        BehaviorSubject<String> emitter = BehaviorSubject.create();
        RefreshToken.update(context, AuthSession.Role.client, String.valueOf(BuildConfig.VERSION_CODE), emitter);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is stored before the server update, so the saved device id is already current
        // when updateServer runs.
        storeRegIdInPref(s);
        updateServer(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }
        // Notification-payload messages carry the PubNubMessage as JSON in the body. A parse
        // failure leaves pubNubMessage null, and the message falls to the marketing-channel
        // branch.
        if (remoteMessage.getNotification() != null) {
            PubNubMessage pubNubMessage = null;
            try {
                Gson gson = new GsonBuilder().create();
                pubNubMessage = gson.fromJson(remoteMessage.getNotification().getBody(), PubNubMessage.class);
                Log.e(TAG, "FCM : " + new GsonBuilder().create().toJson(pubNubMessage));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pubNubMessage != null && pubNubMessage.data != null) {
                ClientFirebaseMessagingService.handleMessage(ClientFirebaseMessagingService.this, pubNubMessage);
            } else {
                Utility.createNotificationChannel(this, "MARKETING_CHANNEL", "MARKETING_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            }
            // Returning here means a notification-payload message is never decoded a second time
            // from its data map.
            return;
        } else if (remoteMessage.getData().size() == 0) {
            return;
        }
        remoteMessage.getMessageType();
        PubNubMessage pubNubMessage = new PubNubMessage();
        Map<String, String> dataStringObject = remoteMessage.getData();
        // Data-payload messages split into an event name and a JSON string for PubNubData. Either
        // key may be absent, which leaves that field at its default.
        String event = dataStringObject.get("event");
        String dataString = dataStringObject.get("data");

        if (event != null) {
            pubNubMessage.event = PubNubEvents.getValue(event);
        }
        if (dataString != null) {
            pubNubMessage.data = new GsonBuilder().create().fromJson(dataString, PubNubData.class);
        }
        Log.e(TAG, "FCM: " + new GsonBuilder().create().toJson(pubNubMessage));
        // Without data, nothing is posted or shown; only the marketing channel is created.
        if (pubNubMessage.data == null) {
            Utility.createNotificationChannel(this, "MARKETING_CHANNEL", "MARKETING_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        } else {
            handleMessage(this, pubNubMessage);
        }
    }

    private void storeRegIdInPref(String s) {
        PreferenceClient.open(getApplicationContext()).setDeviceId(s);
    }

    /**
     * Every non-null message is posted to MPEventBus before any filtering. Subscribers therefore
     * see chat_read events even though those never produce a notification.
     */
    public static void handleMessage(Context context, PubNubMessage pubNubMessage) {
        if (pubNubMessage == null) {
            return;
        }
        MPEventBus.getDefault().post(pubNubMessage);
        if (pubNubMessage.event != PubNubEvents.chat_read) {
            // A cancelled, auto-cancelled or finished ride clears the stored on-ride flag.
            if (pubNubMessage.event == PubNubEvents.ride_auto_canceled || pubNubMessage.event == PubNubEvents.ride_canceled
                    || pubNubMessage.event == PubNubEvents.ride_finished) {
                PreferenceClient.open(context).setIsOnRide(false);
            }
            // chat messages are not notified while the ride screen is showing
            if (pubNubMessage.event != PubNubEvents.chat_message || !ActivityHome.isActivityRideActive) {
                ClientFirebaseMessagingService.showNotification(context, pubNubMessage);
            }
        }
    }

    /**
     * Does nothing when data.message is empty, so a message with only a title raises no
     * notification.
     */
    private static void showNotification(Context context, PubNubMessage pubNubMessage) {
        if (context == null || pubNubMessage == null || pubNubMessage.data == null) {
            return;
        }
        if (!TextUtils.isEmpty(pubNubMessage.data.message)) {
            String channelName;
            // The ride status picks the channel; for example, status arrived uses
            // CLIENT_DRIVER_ARRIVED_NOTIFICATION_CHANNEL. Any status other than accepted, arrived
            // or finished shares CLIENT_NOTIFICATION_CHANNEL.
            if (pubNubMessage.data.status == RidePhase.accepted)
                channelName = "CLIENT_DRIVER_ACCEPTED_NOTIFICATION_CHANNEL";
            else if (pubNubMessage.data.status == RidePhase.arrived)
                channelName = "CLIENT_DRIVER_ARRIVED_NOTIFICATION_CHANNEL";
            else if (pubNubMessage.data.status == RidePhase.finished)
                channelName = "CLIENT_END_TRIP_NOTIFICATION_CHANNEL";
            else
                channelName = "CLIENT_NOTIFICATION_CHANNEL";

            String CHANNEL_ID = Utility.createNotificationChannel(context, channelName, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    context, CHANNEL_ID);

            String title = pubNubMessage.data.title;
            String description = pubNubMessage.data.message;

            notificationBuilder.setContentTitle(title).setTicker(title)
                    .setWhen(0).setContentText(description)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= 31) {
                notificationBuilder.setSmallIcon(R.drawable.ic_logo_monochrome);
                notificationBuilder.setColor(ContextCompat.getColor(context, R.color.logo_bg));
            } else {
                notificationBuilder.setSmallIcon(R.drawable.app_icon);
            }

            Intent bringToFrontActivityIntent = null;
            Intent intent;
            bringToFrontActivityIntent = bringCurrentActivityToFront(context);
            // Tapping the notification resumes the app through its launcher intent when one
            // exists, and otherwise opens ActivitySplash.
            intent = bringToFrontActivityIntent != null ? bringToFrontActivityIntent : new Intent(context, ActivitySplash.class);

            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                // Request code 3 is fixed, so every notification maps to the same PendingIntent
                // slot. Below API 31, FLAG_UPDATE_CURRENT makes the latest intent replace the
                // earlier one.
                pendingIntent = PendingIntent.getActivity(
                        context, 3, intent,
                        PendingIntent.FLAG_MUTABLE
                );
            } else {
                pendingIntent = PendingIntent.getActivity(
                        context, 3, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }
            notificationBuilder.setContentIntent(pendingIntent);

            // The pattern waits 200 ms, then vibrates for 500 ms.
            long[] pattern = {200, 500};
            notificationBuilder
            .setVibrate(pattern);

            // Chat messages share RIDE_CHAT_NOTIFICATION_ID and all other messages share id 14. A
            // new notification of either kind therefore replaces the previous one of that kind.
            int id = 14;
            if (pubNubMessage != null && pubNubMessage.event == PubNubEvents.chat_message) {
                id = Notifications.RIDE_CHAT_NOTIFICATION_ID;
            }
            notificationManager.notify(id, notificationBuilder.build());
        }
    }

    /**
     * Builds the app's own launcher intent with its package cleared and the NEW_TASK and
     * RESET_TASK_IF_NEEDED flags set. Returns null when the package name is empty or the package
     * manager has no launch intent.
     */
    private static Intent bringCurrentActivityToFront(Context context) {
        String activityName = context.getPackageName();
        if (activityName != null && activityName.length() != 0) {
            Intent hIntent;
            hIntent = context.getPackageManager().getLaunchIntentForPackage(activityName);
            if (hIntent == null)
                return null;
            hIntent.setPackage(null);
            hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            return hIntent;
        } else {
            return null;
        }
    }
}
