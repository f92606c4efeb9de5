/*
 * Declares two Retrofit endpoints under clients/{clientId}, each returning an RxJava Observable of
 * the raw response. With that Response wrapper, a non-2xx status arrives as an emitted value, and
 * only transport failures arrive as errors. Both endpoints send the access token, language, app
 * version and three device headers, with a map body serialized by the Retrofit converter.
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
 * Changes the client's password, and checks it before a change of phone.
 */
public interface ClientPassword {
    /**
     * PUT, so the change goes out under the access token header.
     */
    @PUT("clients/{clientId}/change-password")
    Observable<Response<ResponseBody>> changePassword(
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
     * POST with the same headers and path; only the path segment and verb differ from
     * changePassword.
     */
    @POST("clients/{clientId}/check-password")
    Observable<Response<ResponseBody>> checkPassword(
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
