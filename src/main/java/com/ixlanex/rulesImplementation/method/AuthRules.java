/*
 * Declares two Retrofit GET endpoints, for driver and client rules, that take all input as request
 * headers. They return the raw response, so callers read the status code and the unparsed body
 * themselves.
 */
package com.ixlanex.rulesImplementation.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AuthRules {

    /**
     * The path is relative to the base URL of the Retrofit instance; each parameter becomes one
     * header with the given name.
     */
    @GET("rules2")
    Observable<Response<ResponseBody>> driverRules(@Header("X-Ego-Access-Token") String token,
                                                   @Header("X-Ego-Dashboard-Country") String country,
                                                   @Header("X-Ego-Language") String language,
                                                   @Header("X-Ego-App-Version") String appVersion,
                                                   @Header("X-Ego-Device") String deviceType,
                                                   @Header("X-Ego-Device-Model") String deviceModel,
                                                   @Header("X-Ego-Device-OS-Version") String androidOsVersion);


    /**
     * Takes the same seven headers as driverRules; only the path differs.
     */
    @GET("client-rules")
    Observable<Response<ResponseBody>> clientRules(@Header("X-Ego-Access-Token") String token,
                                                   @Header("X-Ego-Dashboard-Country") String country,
                                                   @Header("X-Ego-Language") String language,
                                                   @Header("X-Ego-App-Version") String appVersion,
                                                   @Header("X-Ego-Device") String deviceType,
                                                   @Header("X-Ego-Device-Model") String deviceModel,
                                                   @Header("X-Ego-Device-OS-Version") String androidOsVersion);


}
