/*
 * Declares the Retrofit GET of drivers/{driverId}, returning the raw response body; unlike the
 * other driver calls it also sends a From header, followed by the token, language, app version and
 * three device headers, with driverId placed in the path.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface DriverInfo {
    @GET("drivers/{driverId}")
    Observable<Response<ResponseBody>> infoMethod(
            @Header("From") String from,
            @Header("X-Ego-Access-Token") String x_ego_access_token,
            @Header("X-Ego-Language") String x_ego_language,
            @Header("X-Ego-App-Version") String x_ego_app_version,
            @Header("X-Ego-Device") String x_ego_device,
            @Header("X-Ego-Device-Model") String x_ego_device_model,
            @Header("X-Ego-Device-OS-Version") String x_ego_device_os_version,
            @Path("driverId") String driverId
    );
}
