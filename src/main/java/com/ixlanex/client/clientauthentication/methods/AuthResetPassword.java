/*
 * Declares one Retrofit call, a PUT to clients/reset-password with the six X-Ego headers and a
 * caller-built map body, answered with the raw Response.
 */
package com.ixlanex.client.clientauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * Sets a new password with the access token of a phone verified for "reset-password".
 */
public interface AuthResetPassword {
    /**
     * Interface fields are implicitly public static final, so this compile-time constant can be
     * the annotation value; Retrofit resolves it against its base URL.
     */
    String path = "clients/reset-password";
    @PUT(path)
    Observable<Response<ResponseBody>> resetPassword(@Header("X-Ego-Access-Token") String sid,
                                                     @Header("X-Ego-Language") String language,
                                                     @Header("X-Ego-App-Version") String appVersion,
                                                     @Header("X-Ego-Device") String device,
                                                     @Header("X-Ego-Device-Model") String deviceModel,
                                                     @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                     @Body Map<String, Object> body);
}
