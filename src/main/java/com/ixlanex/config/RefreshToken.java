/*
 * Sends the device's push-notification token to the backend for the signed-in driver or client and
 * reports the outcome as strings on an optional BehaviorSubject. The public update reads the
 * device id, access token, language and user id from the role's preferences. When no device id is
 * stored, it first fetches a Firebase Cloud Messaging token, saves it as the device id, and then
 * continues. Both paths end in the private update, which checks the required values and calls
 * ApiService, with the reply handled on the Android main thread.
 */
package com.ixlanex.config;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.session.ApiService;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class RefreshToken {


    /**
     * update Token observable
     *
     * @param accessTokenObservable access Token Observable
     */

    public static void update(Context context, AuthSession.Role role, String version, BehaviorSubject<String> accessTokenObservable) {
        // These stay null for a role that is neither driver nor client. That leads through the
        // token fetch to the null-value message in the private update, and the fetched token is
        // not saved.
        String deviceId = null;
        String accessToken = null;
        String defaultLanguage = null;
        String userId = null;
        if (AuthSession.Role.driver.equals(role)) {
            deviceId = PreferenceDriver.open(context).getDeviceId();
            accessToken = PreferenceDriver.open(context).getAccessToken();
            defaultLanguage = PreferenceDriver.open(context).getDefaultLanguage();
            userId = PreferenceDriver.open(context).getUserId();
        } else if (AuthSession.Role.client.equals(role)) {
            deviceId = PreferenceClient.open(context).getDeviceId();
            accessToken = PreferenceClient.open(context).getAccessToken();
            defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
            userId = PreferenceClient.open(context).getUserId();
        }

        if (deviceId == null) {
            // The three locals are reassigned above, so they are not effectively final and the
            // lambda cannot capture them directly. Copying them into an array captures their
            // current values.
            String[] args = new String[]{accessToken, defaultLanguage, userId};
            // getToken returns at once and the listener runs later, so this public update returns
            // before any request is sent or any string is emitted.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // When the fetch fails, the failure is reported to accessTokenObservable as
                        // an ordinary onNext string and the method returns.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            if (accessTokenObservable != null) {
                                accessTokenObservable.onNext("Fetching FCM registration token failed");
                            }
                            return;
                        }
                        // Get new FCM registration token
                        String fcmToken = task.getResult();
                        Log.e("newToken", "FCM registration token received");
                        // Saving the token means the next call finds a device id and skips this
                        // fetch.
                        if (AuthSession.Role.driver.equals(role)) {
                            PreferenceDriver.open(context).setDeviceId(fcmToken);
                        } else if (AuthSession.Role.client.equals(role)) {
                            PreferenceClient.open(context).setDeviceId(fcmToken);
                        }
                        // Here the fetched FCM token becomes the deviceId argument, while the
                        // caller's version is passed through unchanged.
                        update(context, role, fcmToken, args[0], args[1], version, args[2], accessTokenObservable);

                    });
        } else {
            // A stored device id skips the Firebase fetch, and the request starts during this
            // call.
            update(context, role, deviceId, accessToken, defaultLanguage, version, userId, accessTokenObservable);
        }

    }

    /**
     * Sends one token update. Success results and error text go to the same subject, so
     * subscribers can tell them apart only by content.
     */
    private static void update(Context context, AuthSession.Role role, String deviceId, String accessToken, String defaultLanguage, String version, String userId, BehaviorSubject<String> accessTokenObservable) {
        // Only these three values are checked; defaultLanguage and version pass through and may
        // reach the request as null.
        if (deviceId == null || accessToken == null || userId == null) {
            Log.e("newToken", "Device ID , AccessToken or User ID is null");
            if (accessTokenObservable != null) {
                accessTokenObservable.onNext("Device ID , AccessToken or User ID is null");
            }
            return;
        }

        // Because of observeOn, the subscriber, and with it the HandleApiResponse built from the
        // response or throwable, runs on the Android main thread.
        ApiService.getUpdateTokenObservable(UtilPro.getCacheDir(context), role, deviceId, userId, accessToken, defaultLanguage, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String result) {
                        if (accessTokenObservable != null) {
                            accessTokenObservable.onNext(result);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int rawResponseCode) {
                        // An error with no message object emits a generic failure string instead.
                        if (accessTokenObservable != null && errorResponse != null && errorResponse.error != null) {
                            accessTokenObservable.onNext(errorResponse.error.en);
                        } else if (accessTokenObservable != null) {
                            accessTokenObservable.onNext("Token update failed");
                        }
                    }
                });
    }

}
