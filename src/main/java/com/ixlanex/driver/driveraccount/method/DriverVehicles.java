/*
 * Declares one Retrofit GET for the vehicle list, authenticated by the session token and described
 * by the device headers.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface DriverVehicles {
    /**
     * The fixed minimal=true query travels inside the relative path, so every call requests it and
     * no method argument can change it.
     */
    String path = "vehicles?minimal=true";
    @GET(path)
    Observable<Response<ResponseBody>> vehiclesMethod(@Header("X-Ego-Access-Token") String sid,
                                                      @Header("X-Ego-Language") String language,
                                                      @Header("X-Ego-App-Version") String appVersion,
                                                      @Header("X-Ego-Device") String device,
                                                      @Header("X-Ego-Device-Model") String deviceModel,
                                                      @Header("X-Ego-Device-OS-Version") String deviceOSVersion);
}
