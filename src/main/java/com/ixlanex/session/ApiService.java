/*
 * Builds one-shot session requests: registering a push token for a driver or client, logging in,
 * and logging out. Each method creates an AuthSession client from the shared Retrofit setup and
 * passes language, app version and device details. It returns a Single that runs on the IO
 * scheduler and errors unless exactly one response arrives.
 */
package com.ixlanex.session;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    /**
     * Registers firebaseToken for userId; the map handed to the endpoint holds the device type and
     * that token.
     */
    public static Single<Response<ResponseBody>> getUpdateTokenObservable(Cache cache,
                                                                          AuthSession.Role role,
                                                                          String firebaseToken,
                                                                          String userId,
                                                                          String accessToken,
                                                                          String language,
                                                                          String version) {
        AuthSession api = Config.getRetrofit(false,cache).create(AuthSession.class);
        Map<String, Object> params = new HashMap<>();
        params.put("device", "android");
        params.put("deviceToken", firebaseToken);

        String deviceName = DeviceName.getDeviceName();
        String deviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);
        String deviceOs = "android";
        // With the constant on the left the check does not throw on null, and a null or any
        // non-driver role goes to the client endpoint.
        if (AuthSession.Role.driver.equals(role)) {
            return api
                    .updateDriverToken(accessToken, language, version, deviceOs, deviceName, deviceOsVersion, userId, params)
                    .singleOrError()
                    .subscribeOn(Schedulers.io());
        } else {
            return api
                    .updateClientToken(accessToken, language, version, deviceOs, deviceName, deviceOsVersion, userId, params)
                    .singleOrError()
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Logs in with phone and password; the session opened is the role's, for the device deviceId.
     */
    public static Single<Response<ResponseBody>> getSessionObservable(Cache cache,
                                                                      AuthSession.Role role,
                                                                      String language,
                                                                      String applicationVersion,
                                                                      String deviceId,
                                                                      String phone,
                                                                      String dialCode,
                                                                      String password) {
        // role.toString() means role must not be null; the role goes into the credentials as its
        // string form.
        Map<String, Object> credentials = new HashMap<>();
        credentials.put("role", role.toString());
        credentials.put("device", "android");
        credentials.put("deviceId", deviceId);
        credentials.put("phone", phone);
        credentials.put("dialCode", dialCode);
        credentials.put("password", password);
        // Device values match the token update: android, the model from DeviceName and the SDK
        // level as text.
        return Config.getRetrofit(false, cache).create(AuthSession.class)
                .createSession(language, applicationVersion, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), credentials)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Logs out: ends the session of accessToken.
     */
    public static Single<Response<ResponseBody>> getDeleteSessionObservable(Cache cache, String accessToken, String language, String applicationVersion) {
        // Sends only the access token and header values; no map is built here.
        return Config.getRetrofit(false, cache).create(AuthSession.class)
                .deleteSession(accessToken, language, applicationVersion, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
