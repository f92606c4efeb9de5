/*
 * Declares one multipart Retrofit upload to clients/{clientId}/photo, returning the raw response
 * as an Observable. It carries the same access, language, version and device headers as the other
 * client endpoints.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Uploads the client's profile photo as the multipart part "photo".
 */
public interface ClientPhoto {
    @Multipart
    @PUT("clients/{clientId}/photo")
    Observable<Response<ResponseBody>> upload(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("clientId") String clientId,
            @Part MultipartBody.Part photo
    );
}
