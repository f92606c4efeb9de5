/*
 * Declares two Retrofit POSTs that create a ride from a map body, one to rides and one to
 * rides/as-client. Both take identical headers and return the raw response, so the caller picks
 * the path by choosing which method to call.
 */
package com.ixlanex.rides.methods;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RequestRide{
    /**
     * No path parameter is involved, so every ride attribute travels in the body map, serialized
     * by the Retrofit instance's converter.
     */
    @POST("rides")
    io.reactivex.Observable<Response<ResponseBody>> request(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Body Map<String, Object> body);

    /*
       Request new ride - as client
   */
    @POST("rides/as-client")
    public io.reactivex.Observable<Response<ResponseBody>> requestRideAsClient(
            @Header("X-Ego-Access-Token") String access_token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String app_version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String device_model,
            @Header("X-Ego-Device-OS-Version") String device_os_version,
            @Body Map<String, Object> body);

}
