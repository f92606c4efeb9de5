/*
 * Declares Retrofit calls for a client's wallet: one turns the wallet on or off through a path
 * segment, and one reads a page of its history.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Wallet {

    /**
     * The constants are in lower case because ApiService sends their name() text as the URL
     * segment; renaming them would change the requested path.
     */
    enum WalletState {
        enable,
        disable
    }

    /**
     * The {enabled} segment receives the text "enable" or "disable", not a boolean.
     */
    @PUT("clients/{clientId}/wallet/{enabled}")
    Observable<Response<ResponseBody>> method(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Path("enabled") String enabled
    );

    /**
     * One page of the wallet's transactions, newest first.
     */
    @GET("clients/{clientId}/wallet/history")
    Observable<Response<ResponseBody>> history(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Query("page") int page,
            @Query("perPage") int perPage
    );
}
