/*
 * Declares the Retrofit GET for places near a client, given the client's current position.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NearbyPlaces {
    /**
     * currentLocation takes the same "latitude,longitude" text that NearbyDrivers uses.
     */
    @GET("clients/{clientId}/nearby-places")
    Observable<Response<ResponseBody>> method(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Query("currentLocation") String currentLocation
    );
}
