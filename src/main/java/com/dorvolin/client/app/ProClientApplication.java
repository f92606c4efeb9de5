/*
 * Sets up app-wide services when the process starts and holds a little shared static state: the
 * last known location and the latest rules response. onCreate initialises, in order, the event
 * bus, Firebase, the constants, device-token storage, an RxJava error handler, the request headers
 * and the feature-flag lifecycle observer. inflateRules stores the rules and starts a Timer that
 * posts an EventNearbyDriver to all bus subscribers. The timer's period comes from the rules and
 * defaults to five seconds.
 */
package com.dorvolin.client.app;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dorvolin.client.FeatureFlagsIntegration;
import com.dorvolin.client.utilities.RequestHeaders;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.event_bus.EventNearbyDriver;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.config.Constants;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ProClientApplication extends MultiDexApplication {

    public static final String TAG_RULES = "TAG_RULES";
    /**
     * Holds the last non-null location given to setCurrentLocation, and stays null until the first
     * one arrives.
     */
    public static Location currentLocation;
    public static ClientRuleResponse rules;

    /**
     * Each call schedules a new Timer in addition to any that earlier calls started.
     */
    public static void inflateRules(ClientRuleResponse clientRuleResponse){
        rules = clientRuleResponse;
        startNearbyDriverTimer();
    }

    private void initializeFirebaseApp() {
        FirebaseApp.initializeApp(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext so that classes in secondary dex
        // files can be loaded before onCreate.
        MultiDex.install(this);
    }

    private static void startNearbyDriverTimer(){
        double delay = 5;
        // Only a Double value overrides the five-second default. For example, 2.5 becomes a rate
        // of 2500 ms, while an Integer value is ignored.
        if(rules != null && rules.data != null && rules.data.nearbyDriversSeconds != null && rules.data.nearbyDriversSeconds.value instanceof Double){
            delay = (double) rules.data.nearbyDriversSeconds.value;
        }

        Log.e(TAG_RULES, "nearbyDriversSeconds : "+delay);

        Timer timer = new Timer();
        TimerEvent timerEvent = new TimerEvent();
        // The cast truncates toward zero, so 0.0004 s becomes 0 ms. Timer rejects a period of zero
        // or less with IllegalArgumentException.
        long rate = (long) (delay * 1000);
        Log.e(TAG_RULES, "interval : "+rate);
        // The initial delay of 0 posts the first event immediately, and later posts follow at the
        // fixed rate.
        timer.scheduleAtFixedRate(timerEvent, 0, rate);
    }

    private static class TimerEvent extends TimerTask {
        @Override
        public void run() {
            // Each run posts a new event with loadNearbyDriver set to true.
            EventNearbyDriver event = new EventNearbyDriver();
            event.loadNearbyDriver = true;
            MPEventBus.getDefault().postToAll(event);
        }
    }

    public static Location getCurrentLocation(){
        return currentLocation;
    }
    public static void setCurrentLocation(Location location){
        // A null location is ignored, so the previous location is kept.
        if(location != null){
            currentLocation = location;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //initialize the event bus
        MPEventBus.init(getApplicationContext());
        initializeFirebaseApp();
        Constants.setRequirements(getApplicationContext());

        // store device token and check if store before or not
        storeDeviceToken();
        // UndeliverableException is only logged. Any other error is passed to the current thread's
        // uncaught-exception handler, and requireNonNull throws NullPointerException if that
        // thread has no handler.
        RxJavaPlugins.setErrorHandler(e -> {

            if (e instanceof UndeliverableException) {
                Log.e("UndeliverableException", e.getMessage());
            } else {
                Objects.requireNonNull(Thread.currentThread().getUncaughtExceptionHandler())
                        .uncaughtException(Thread.currentThread(), e);
            }
        });
        RequestHeaders.Companion.getInstance().iniRequestHeaders(this);
        FeatureFlagsIntegration.INSTANCE.setRequirements(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(FeatureFlagsIntegration.INSTANCE);
    }


    private void storeDeviceToken() {

        // When a device id is already stored, the token request is skipped entirely.
        if (PreferenceClient.open(this).getDeviceId() != null)
            return;

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                task -> {
                    // A failed task or a null token leaves the preference unset, so the next
                    // onCreate requests the token again.
                    if(!task.isSuccessful())
                        return;

                    String deviceToken = task.getResult();

                    if (deviceToken == null)
                        return;

                    PreferenceClient.open(this).setDeviceId(deviceToken);

                }
        );
    }


}
