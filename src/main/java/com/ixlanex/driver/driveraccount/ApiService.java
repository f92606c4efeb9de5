/*
 * Creates RxJava Singles for three driver-account backend calls: loading a driver's info, pushing
 * the driver's current position, and switching the driver online or offline. Each method gets a
 * Retrofit instance from Config with the given OkHttp cache and false as the first argument, then
 * builds the matching service interface. All three calls fill the same device headers: the literal
 * "android", the device name and the Android SDK level as a string. Each Observable is narrowed to
 * a Single with singleOrError and subscribed on the io scheduler, so the network work runs on a
 * background thread. No state is kept between calls.
 */
package com.ixlanex.driver.driveraccount;

import android.location.Location;
import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.driver.driveraccount.method.DriverCurrentLocation;
import com.ixlanex.driver.driveraccount.method.DriverInfo;
import com.ixlanex.driver.driveraccount.method.DriverOnDuty;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    /**
     * The result type is Response, so HTTP error codes arrive as a normal emitted value and
     * callers must check the status themselves; only transport failures reach onError.
     */
    public static Single<Response<ResponseBody>> getDriverInfoObservable(String from, Cache mCache, String driverId, String x_ego_access_token, String x_ego_language, String x_ego_app_version) {
        return new Config().getRetrofit2(false, mCache)
                .create(DriverInfo.class)
                .infoMethod(from,
                        x_ego_access_token,
                        x_ego_language,
                        x_ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        driverId)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getDriverCurrentLocationObservable(Cache cache, String userId, String x_ego_access_token, String x_ego_language, String x_ego_app_version, Location currentLocation) {
        DriverCurrentLocation driverCurrentLocation = Config.getRetrofit(false, cache).create(DriverCurrentLocation.class);
        Map<String, Object> body = new HashMap<>();
        // The body becomes {"currentLocation": [latitude, longitude]}, with latitude first; a null
        // currentLocation throws here before any request is built.
        body.put("currentLocation", new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()});
        return driverCurrentLocation
                .getCurrentLocation(
                        x_ego_access_token, x_ego_language, x_ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        userId, body
                )
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getOnDutyObservable(Cache cache, String userId, String vehicleId, String x_ego_access_token, String x_ego_language, String x_ego_app_version, Location currentLocation, boolean request) {
        DriverOnDuty onDuty = Config.getRetrofit(false, cache).create(DriverOnDuty.class);
        Map<String, Object> body = new HashMap<>();
        body.put("currentLocation", new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()});
        // When request is true, go-online is sent with the position plus vehicleId; when false,
        // go-offline is sent with only the position, so vehicleId is ignored.
        if (request) {
            body.put("vehicleId", vehicleId);
            return onDuty
                    .online(x_ego_access_token, x_ego_language, x_ego_app_version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), userId, body)
                    .singleOrError()
                    .subscribeOn(Schedulers.io());
        } else return onDuty
                .offline(x_ego_access_token, x_ego_language, x_ego_app_version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), userId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
