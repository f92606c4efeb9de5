/*
 * Declares the Retrofit calls on the clients/{clientId} resource: two GET overloads that differ
 * only by the optional appsflyerId query, and a PUT that sends a map body. Every call carries the
 * same six X-Ego headers in the order that ApiService fills them.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrieves information about a client by id {clientId}.
 * HTTP Method: GET
 * Request Path: /clients/{clientId}
 */
public interface ClientInfo {
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path. A
     * header whose value is null is left out of the request.
     */
    @GET("clients/{clientId}")
    Observable<Response<ResponseBody>> infoMethod(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId
    );

    /**
     * As above, telling the AppsFlyer id of the device (left out when null).
     */
    @GET("clients/{clientId}")
    Observable<Response<ResponseBody>> infoMethod(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Query("appsflyerId") String appsflyerId
    );

    /**
     * Updates the fields of the client that the body holds.
     */
    @PUT("clients/{clientId}")
    Observable<Response<ResponseBody>> postInfoMethod(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Body Map<String, Object> body
    );
}
