/*
 * Retrofit interface with one GET of options/{option}, which sends seven request headers and fills
 * the option string into the path.
 */
package com.ixlanex.option.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface HelpOptionsMethod {

    /**
     * Because the return type wraps Response, non-2xx statuses arrive as a normal item rather than
     * an error. Callers must check isSuccessful themselves.
     */
    @GET("options/{option}")
    Observable<Response<ResponseBody>> optionsMethod(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Dashboard-Country") String dashboardCountry,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String appVersion,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String device_model,
            @Header("X-Ego-Device-OS-Version") String device_os_version,
            @Path("option") String option
    );

}
