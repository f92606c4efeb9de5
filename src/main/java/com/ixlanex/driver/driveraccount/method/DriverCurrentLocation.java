/*
 * Declares the Retrofit call that PUTs a driver's position to drivers/{driverId}/current-location,
 * with driverId substituted into the path, six headers for token, language, app version and device
 * details, and the map serialized as the JSON body.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DriverCurrentLocation {

    @PUT("drivers/{driverId}/current-location")
    Observable<Response<ResponseBody>> getCurrentLocation(
            @Header("X-Ego-Access-Token") String x_ego_access_token,
            @Header("X-Ego-Language") String x_ego_language,
            @Header("X-Ego-App-Version") String x_ego_app_version,
            @Header("X-Ego-Device") String x_ego_device,
            @Header("X-Ego-Device-Model") String x_ego_device_model,
            @Header("X-Ego-Device-OS-Version") String x_ego_device_os_version,
            @Path("driverId") String driverId,
            @Body Map<String, Object> body
    );
}
