/*
 * Declares the Retrofit calls for phone OTP: sendOTP posts a map body to clients/send-otp and
 * verifyOTP puts one to clients/verify-otp. Both send the same six X-Ego headers and return the
 * raw Response. A non-2xx status therefore arrives in onNext as a Response, not as an error, and
 * the caller reads and parses the body itself.
 */
package com.ixlanex.client.clientauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Sends an OTP to a phone and verifies it. The body's operation says what the phone is verified
 * for ("register", "reset-password").
 */
public interface AuthPhoneOTP {
    /**
     * Relative path, resolved against the base URL of the Retrofit instance; being a constant lets
     * it serve as the annotation value.
     */
    String pathSendOTP = "clients/send-otp";
    @POST(pathSendOTP)
    Observable<Response<ResponseBody>> sendOTP(@Header("X-Ego-Access-Token") String sid,
                                               @Header("X-Ego-Language") String language,
                                               @Header("X-Ego-App-Version") String appVersion,
                                               @Header("X-Ego-Device") String device,
                                               @Header("X-Ego-Device-Model") String deviceModel,
                                               @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                               @Body Map<String, Object> body);

    /**
     * Verifying uses PUT while sending uses POST; both take their body keys from the caller's map.
     */
    String pathVerifyOTP = "clients/verify-otp";
    @PUT(pathVerifyOTP)
    Observable<Response<ResponseBody>> verifyOTP(@Header("X-Ego-Access-Token") String sid,
                                                 @Header("X-Ego-Language") String language,
                                                 @Header("X-Ego-App-Version") String appVersion,
                                                 @Header("X-Ego-Device") String device,
                                                 @Header("X-Ego-Device-Model") String deviceModel,
                                                 @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                 @Body Map<String, Object> body);
}
