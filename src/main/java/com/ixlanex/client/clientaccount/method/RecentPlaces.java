/*
 * Declares the Retrofit GET for a client's recent places, identified only by the path id and the
 * X-Ego headers.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface RecentPlaces {
    /**
     * Takes no query parameters, so the server decides how many places to return.
     */
    @GET("clients/{clientId}/recent-places")
    Observable<Response<ResponseBody>> method(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId
    );
}
