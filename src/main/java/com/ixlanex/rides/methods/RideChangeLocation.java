/*
 * Two PUT endpoints that differ only in path. Each takes the access token, language, app and
 * device headers, the ride id as a path segment, and a body map. The result is the raw response in
 * an RxJava 2 Observable, so the caller reads the status code and body itself.
 */
package com.ixlanex.rides.methods;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Moves a ride's pickup or drop-off point; the new point and its address travel in the body map.
 */
public interface RideChangeLocation{
    /**
     * Retrofit URL-encodes rideId into the path. The body map is serialized by the converter of
     * the Retrofit instance that creates this interface.
     */
    @PUT("rides/{rideId}/pickup-location")
    io.reactivex.Observable<Response<ResponseBody>> changePickup(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId
            ,@Body Map<String, Object> body);

    /**
     * The same headers and body as changePickup, aimed at the drop-off path.
     */
    @PUT("rides/{rideId}/dropoff-location")
    io.reactivex.Observable<Response<ResponseBody>> changeDropoff(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId
            ,@Body Map<String, Object> body);
}
