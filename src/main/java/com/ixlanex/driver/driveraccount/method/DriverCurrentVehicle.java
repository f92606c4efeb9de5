/*
 * Declares one Retrofit call: a PUT to a single driver's current-vehicle resource that carries a
 * caller-built map as the body, together with the session token and five device-description
 * headers.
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

public interface DriverCurrentVehicle {
    /**
     * Interface fields are implicitly static final, so this is a constant the annotation can take;
     * the {driverId} placeholder is filled from the driverId argument.
     */
    String path = "drivers/{driverId}/current-vehicle";
    @PUT(path)
    Observable<Response<ResponseBody>> currentMethod(@Header("X-Ego-Access-Token") String sid,
                                                     @Header("X-Ego-Language") String language,
                                                     @Header("X-Ego-App-Version") String appVersion,
                                                     @Header("X-Ego-Device") String device,
                                                     @Header("X-Ego-Device-Model") String deviceModel,
                                                     @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                     @Path("driverId") String driverId,
                                                     @Body Map<String, Object> body);
}
