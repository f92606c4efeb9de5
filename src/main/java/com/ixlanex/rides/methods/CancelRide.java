/*
 * Declares a Retrofit call that PUTs a map body to rides/{rideId}/cancel and returns the unparsed
 * HTTP response as an RxJava Observable.
 */
package com.ixlanex.rides.methods;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CancelRide{
    /**
     * Each subscription issues a new request, so resubscribing repeats the cancel call against the
     * server.
     */
    @PUT("rides/{rideId}/cancel")
    io.reactivex.Observable<Response<ResponseBody>> cancelRideMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId
            ,@Body Map<String, Object> body);
}
