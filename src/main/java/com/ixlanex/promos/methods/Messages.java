/*
 * Declares a Retrofit endpoint that fetches one page of messages. The access token, language, app
 * version and device details go out as request headers, and the page number and page size go out
 * as query parameters.
 */
package com.ixlanex.promos.methods;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface Messages {

    /**
     * Wrapping the raw body in Response lets callers read the HTTP status code and parse the body
     * themselves.
     */
    @GET("messages")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String token,
                                            @Header("X-Ego-Language") String language,
                                            @Header("X-Ego-App-Version") String version,
                                            @Header("X-Ego-Device") String device,
                                            @Header("X-Ego-Device-Model") String model,
                                            @Header("X-Ego-Device-OS-Version") String os,
                                            @Query("page") int page,
                                            @Query("perPage") int perPage);
}
