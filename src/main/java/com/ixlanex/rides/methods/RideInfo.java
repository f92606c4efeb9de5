/*
 * Declares two Retrofit GETs of a single ride, one at rides/{rideId} and one at
 * rides/{rideId}/as-client. Both take identical headers and a rideId and return the raw response,
 * so the caller chooses the path by choosing the method.
 */
package com.ixlanex.rides.methods;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface RideInfo{
    /**
     * The rideId is URL-encoded into the last path segment, and a null value makes Retrofit throw
     * before any request is sent.
     */
    @GET("rides/{rideId}")
    io.reactivex.Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId);

    /*
       Get ride info - as client
    */
    @GET("rides/{rideId}/as-client")
    public io.reactivex.Observable<Response<ResponseBody>> ride(
            @Header("X-Ego-Access-Token") String access_token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String app_version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String device_model,
            @Header("X-Ego-Device-OS-Version") String device_os_version,
            @Path("rideId") String rideId);
}
