/*
 * Declares a two-step phone code exchange as two Retrofit calls: a POST to send-otp, then a PUT to
 * verify-otp. Each call takes a caller-built map body. Neither call sends the access-token header
 * that the other driver endpoints carry, so neither depends on a session token.
 */
package com.ixlanex.driver.driverauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AuthPhoneOTP {
    /**
     * Each endpoint has its own path constant because this interface holds two calls.
     */
    String pathSendOTP = "drivers/send-otp";
    @POST(pathSendOTP)
    Observable<Response<ResponseBody>> sendOTP(@Header("X-Ego-Language") String language,
                                               @Header("X-Ego-App-Version") String appVersion,
                                               @Header("X-Ego-Device") String device,
                                               @Header("X-Ego-Device-Model") String deviceModel,
                                               @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                               @Body Map<String, Object> body);

    String pathVerifyOTP = "drivers/verify-otp";
    /**
     * Used after sendOTP in the exchange; like sendOTP, it returns the raw Response for the caller
     * to inspect.
     */
    @PUT(pathVerifyOTP)
    Observable<Response<ResponseBody>> verifyOTP(@Header("X-Ego-Language") String language,
                                                 @Header("X-Ego-App-Version") String appVersion,
                                                 @Header("X-Ego-Device") String device,
                                                 @Header("X-Ego-Device-Model") String deviceModel,
                                                 @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                 @Body Map<String, Object> body);
}
