/*
 * Declares the password-reset form of the phone code exchange: a POST to send-reset-password-otp
 * and a PUT to verify-reset-password-otp. Each call takes a map body and the language, app-version
 * and device headers, but no access-token header.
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

public interface AuthResetPasswordPhoneOTP {
    /**
     * The method names match those in AuthPhoneOTP but the paths differ, so the two interfaces are
     * separate Retrofit services and cannot stand in for each other.
     */
    String pathSendOTP = "drivers/send-reset-password-otp";
    @POST(pathSendOTP)
    Observable<Response<ResponseBody>> sendOTP(@Header("X-Ego-Language") String language,
                                               @Header("X-Ego-App-Version") String appVersion,
                                               @Header("X-Ego-Device") String device,
                                               @Header("X-Ego-Device-Model") String deviceModel,
                                               @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                               @Body Map<String, Object> body);

    String pathVerifyOTP = "drivers/verify-reset-password-otp";
    /**
     * The PUT follows the POST in order of use, and both return the raw Response without parsing.
     */
    @PUT(pathVerifyOTP)
    Observable<Response<ResponseBody>> verifyOTP(@Header("X-Ego-Language") String language,
                                                 @Header("X-Ego-App-Version") String appVersion,
                                                 @Header("X-Ego-Device") String device,
                                                 @Header("X-Ego-Device-Model") String deviceModel,
                                                 @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                 @Body Map<String, Object> body);
}
