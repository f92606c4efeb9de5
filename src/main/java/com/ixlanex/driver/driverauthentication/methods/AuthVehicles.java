/*
 * Declares two Retrofit calls on the vehicles collection. Each sends the session token, the device
 * headers and a map body. One is a POST that submits vehicle info; the other is a PUT to
 * validate-basic-info. Both have minimal=true fixed in the URL.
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

public interface AuthVehicles {
    /**
     * The shared base joined with a literal stays a compile-time constant, so the annotations
     * below can use it.
     */
    String path = "vehicles";
    /**
     * The query is part of the relative URL, so a caller cannot drop or change it per call.
     */
    @POST(path + "?minimal=true")
    Observable<Response<ResponseBody>> postVehicleInfo(@Header("X-Ego-Access-Token") String sid,
                                                       @Header("X-Ego-Language") String language,
                                                       @Header("X-Ego-App-Version") String appVersion,
                                                       @Header("X-Ego-Device") String device,
                                                       @Header("X-Ego-Device-Model") String deviceModel,
                                                       @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                       @Body Map<String, Object> body);

    /**
     * Validation uses PUT on a sub-path with its own body map; nothing here orders it against
     * postVehicleInfo, so the caller decides the sequence.
     */
    @PUT(path + "/validate-basic-info?minimal=true")
    Observable<Response<ResponseBody>> validateVehicleInfo(@Header("X-Ego-Access-Token") String sid,
                                                           @Header("X-Ego-Language") String language,
                                                           @Header("X-Ego-App-Version") String appVersion,
                                                           @Header("X-Ego-Device") String device,
                                                           @Header("X-Ego-Device-Model") String deviceModel,
                                                           @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                           @Body Map<String, Object> body);
}
