/*
 * Declares one Retrofit POST that sends a map body to a driver's check-password endpoint with the
 * session token and device headers, and hands back the raw HTTP response.
 */
package com.ixlanex.driver.driverauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthPassword {
    String path = "drivers/{driverId}/check-password";
    /**
     * POST carries the map as a serialized body; the outcome has to be read from the status code
     * or body of the returned Response.
     */
    @POST(path)
    Observable<Response<ResponseBody>> checkPassword(@Header("X-Ego-Access-Token") String sid,
                                                     @Header("X-Ego-Language") String language,
                                                     @Header("X-Ego-App-Version") String appVersion,
                                                     @Header("X-Ego-Device") String device,
                                                     @Header("X-Ego-Device-Model") String deviceModel,
                                                     @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                     @Path("driverId") String driverId,
                                                     @Body Map<String, Object> body);

}
