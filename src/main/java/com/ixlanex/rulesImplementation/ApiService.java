/*
 * Builds one-shot requests for driver or client rules. Each call creates an AuthRules client from
 * the shared Retrofit setup, sends the token, country, language and app version plus device
 * headers, and returns a Single that subscribes on the IO scheduler.
 */
package com.ixlanex.rulesImplementation;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.rulesImplementation.method.AuthRules;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    /**
     * The device type is fixed to android, the model comes from DeviceName and the OS version is
     * the SDK level as text, so level 34 is sent as "34".
     */
    public static Single<Response<ResponseBody>> getRulesObservable(Cache cache,
                                                                    String accessToken,
                                                                    String country,
                                                                    String language,
                                                                    String version) {
        // singleOrError turns the endpoint's Observable into a Single that errors if it completes
        // without a value or emits more than one.
        return Config.getRetrofit(false,cache)
                .create(AuthRules.class)
                .driverRules(accessToken, country, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same steps as getRulesObservable, but it calls the client-rules endpoint.
     */
    public static Single<Response<ResponseBody>> getClientRulesObservable(Cache cache,
                                                                          String accessToken,
                                                                          String country,
                                                                          String language,
                                                                          String version) {
        return Config.getRetrofit(false,cache)
                .create(AuthRules.class)
                .clientRules(accessToken, country, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
