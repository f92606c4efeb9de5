/*
 * Sends the device's current position to the backend: updateCurrentLocation builds a Retrofit
 * client for UpdateLocation, wraps latitude and longitude in a map body and returns the PUT call
 * as a Single that runs on the io scheduler.
 */
package com.ixlanex.client.location;

import android.location.Location;
import android.os.Build;

import com.ixlanex.client.location.methods.UpdateLocation;
import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    public static Single<Response<ResponseBody>> updateCurrentLocation(Cache cache,
                                                                       String accessToken,
                                                                       String language,
                                                                       String appVersion,
                                                                       String clientId,
                                                                       Location location) {
        UpdateLocation api = Config.getRetrofit(false, cache).create(UpdateLocation.class);

        Map<String, Object> body = new HashMap<>();
        // Order is latitude then longitude, so a fix at 52.5, 13.4 is sent as currentLocation
        // [52.5, 13.4].
        double[] coord = {location.getLatitude(), location.getLongitude()};
        body.put("currentLocation", coord);

        // singleOrError turns the Observable into a Single, so subscribers get one response or an
        // error; the device header is fixed to android.
        return api.updateCurrentLocation(accessToken, language, appVersion, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());

    }
}
