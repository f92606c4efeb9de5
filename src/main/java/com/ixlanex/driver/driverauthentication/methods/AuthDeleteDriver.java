/*
 * Declares one Retrofit DELETE on a single driver resource, sent with the session token and the
 * device headers and no body.
 */
package com.ixlanex.driver.driverauthentication.methods;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface AuthDeleteDriver {
    /**
     * The path has no leading slash, so it resolves under the base URL's own path; {driverId}
     * comes from the driverId argument.
     */
    String path = "drivers/{driverId}";
    /**
     * The reply stays a raw Response, so the caller decides from its status whether the removal
     * went through.
     */
    @DELETE(path)
    Observable<Response<ResponseBody>> deletePersonalInfo(@Header("X-Ego-Access-Token") String sid,
                                                          @Header("X-Ego-Language") String language,
                                                          @Header("X-Ego-App-Version") String appVersion,
                                                          @Header("X-Ego-Device") String device,
                                                          @Header("X-Ego-Device-Model") String deviceModel,
                                                          @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                          @Path("driverId") String driverId);
}
