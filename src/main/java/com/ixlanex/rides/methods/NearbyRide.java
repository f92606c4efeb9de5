/*
 * Declares two Retrofit calls: a GET of a driver's heatmap at a given longitude and latitude, and
 * a PUT of a map body to rides/{rideId}/nearby. Both carry the same six X-Ego headers and return
 * the raw response in an RxJava Observable.
 */
package com.ixlanex.rides.methods;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NearbyRide{

    /**
     * The coordinates are boxed Doubles, so a null one is dropped from the query. Longitude comes
     * before latitude in the signature.
     */
    @GET("drivers/{driverId}/heatmap")
    io.reactivex.Observable<Response<ResponseBody>> heatmap(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String appVersion,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String deviceModel,
            @Header("X-Ego-Device-OS-Version") String deviceOsVersion,
            @Path("driverId") String driverId
            ,@Query("longitude") Double longitude
            ,@Query("latitude") Double latitude);

    /**
     * Unlike heatmap, this call is keyed by ride rather than by driver, and it sends its data as a
     * request body instead of query parameters.
     */
    @PUT("rides/{rideId}/nearby")
    io.reactivex.Observable<Response<ResponseBody>> nearbyMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("rideId") String rideId
            ,@Body Map<String, Object> body);
}
