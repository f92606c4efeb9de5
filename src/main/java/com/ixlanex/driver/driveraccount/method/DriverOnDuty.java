/*
 * Declares the two Retrofit PUT calls that change a driver's duty state. Both take the same token,
 * language, app version and device headers, the driver id in the path and a map serialized as the
 * JSON body, and they differ only in the endpoint.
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

public interface DriverOnDuty {

    /**
     * ApiService sends only the current position in the body for this endpoint.
     */
    @PUT("drivers/{driverId}/go-offline")
    Observable<Response<ResponseBody>> offline(
            @Header("X-Ego-Access-Token") String x_ego_access_token,
            @Header("X-Ego-Language") String x_ego_language,
            @Header("X-Ego-App-Version") String x_ego_app_version,
            @Header("X-Ego-Device") String x_ego_device,
            @Header("X-Ego-Device-Model") String x_ego_device_model,
            @Header("X-Ego-Device-OS-Version") String x_ego_device_os_version,
            @Path("driverId") String driverId,
            @Body Map<String, Object> body
    );
    /**
     * This is the go-online counterpart; ApiService adds vehicleId to the body for this one.
     */
    @PUT("drivers/{driverId}/go-online")
    Observable<Response<ResponseBody>> online(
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
