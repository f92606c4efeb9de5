/*
 * Declares a Retrofit call that POSTs to rides/{rideId}/call-logs with the X-Ego headers and no
 * request body.
 */
package com.ixlanex.rides.methods;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CallLogRide{
    /**
     * The rideId is URL-encoded into the path, and a null rideId makes Retrofit throw when the
     * call is built.
     */
    @POST("rides/{rideId}/call-logs")
    io.reactivex.Observable<Response<ResponseBody>> request(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version,@Path("rideId") String rideId);
}
