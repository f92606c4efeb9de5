/*
 * Declares a Retrofit call that PUTs a map body to rides/{rideId}/accept with the six X-Ego
 * headers, and returns the raw HTTP response in an RxJava Observable.
 */
package com.ixlanex.rides.methods;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AcceptRide{
    /**
     * The result is Response<ResponseBody>, so non-2xx statuses arrive as normal items and only
     * transport failures reach onError.
     */
    @PUT("rides/{rideId}/accept")
    io.reactivex.Observable<Response<ResponseBody>> acceptRideMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId
            ,@Body Map<String, Object> body);
}
