/*
 * Declares a Retrofit GET of rides/{rideId}/details that carries the six X-Ego headers and has no
 * body.
 */
package com.ixlanex.rides.methods;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface DetailsRide {
    /**
     * A header passed as null is left out of the request rather than sent empty, but rideId must
     * be non-null.
     */
    @GET("rides/{rideId}/details")
    io.reactivex.Observable<Response<ResponseBody>> detailsRideMethod(@Header("X-Ego-Access-Token") String access_token
            , @Header("X-Ego-Language") String language
            , @Header("X-Ego-App-Version") String app_version
            , @Header("X-Ego-Device") String device
            , @Header("X-Ego-Device-Model") String device_model
            , @Header("X-Ego-Device-OS-Version") String device_os_version
            , @Path("rideId") String rideId);
}
