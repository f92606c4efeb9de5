/*
 * Three Retrofit endpoints under clients/{clientId}, each returning
 * Observable<Response<ResponseBody>>. HTTP error statuses therefore reach the subscriber as values
 * whose code must be checked, not as errors. Each endpoint carries the access token, language,
 * version and device headers, with a free-form map body.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Changes the client's phone: an OTP is sent to the new phone, its verification gives a phone
 * access token, and that token makes the change.
 */
public interface ClientPhone {
    /**
     * POST, unlike the two PUT endpoints that follow; the map body is passed through unchanged.
     */
    @POST("clients/{clientId}/send-otp")
    Observable<Response<ResponseBody>> sendOTP(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Body Map<String, Object> body
    );

    /**
     * Same headers and body shape as sendOTP; only the verb and path segment differ.
     */
    @PUT("clients/{clientId}/verify-otp")
    Observable<Response<ResponseBody>> verifyOTP(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Body Map<String, Object> body
    );

    /**
     * phoneToken is the second argument, right after token. Both are Strings, so swapping them
     * still compiles but sends each value in the other header.
     */
    @PUT("clients/{clientId}/change-phone")
    Observable<Response<ResponseBody>> changePhone(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Phone-Access-Token") String phoneToken,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Body Map<String, Object> body
    );
}
