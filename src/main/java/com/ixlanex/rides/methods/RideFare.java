/*
 * Declares a Retrofit GET of rides/{rideId}/fare with the six X-Ego headers and returns the
 * unparsed response in an RxJava Observable.
 */
package com.ixlanex.rides.methods;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface RideFare{
    /**
     * The body comes back raw, so the caller has to parse the fare fields from it.
     */
    @GET("rides/{rideId}/fare")
    io.reactivex.Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId);
}
