/*
 * Declares two Retrofit calls on the drivers collection. Both send the session token, the device
 * headers and a map body. One is a POST that submits personal info with minimal=true; the other is
 * a PUT to validate-personal-info with lax=true.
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

public interface AuthUserInfo {
    /**
     * Joining this constant with a literal still gives a compile-time constant, which annotation
     * values require.
     */
    String path = "drivers";
    /**
     * minimal=true is fixed in the URL, so every submit call carries it.
     */
    @POST(path + "?minimal=true")
    Observable<Response<ResponseBody>> postPersonalInfo(@Header("X-Ego-Access-Token") String sid,
                                                        @Header("X-Ego-Language") String language,
                                                        @Header("X-Ego-App-Version") String appVersion,
                                                        @Header("X-Ego-Device") String device,
                                                        @Header("X-Ego-Device-Model") String deviceModel,
                                                        @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                        @Body Map<String, Object> body);

    /**
     * The lax=true query is fixed here as well; validation goes out as a PUT with its own map,
     * separate from the POST body.
     */
    @PUT(path + "/validate-personal-info?lax=true")
    Observable<Response<ResponseBody>> validatePersonalInfo(@Header("X-Ego-Access-Token") String sid,
                                                            @Header("X-Ego-Language") String language,
                                                            @Header("X-Ego-App-Version") String appVersion,
                                                            @Header("X-Ego-Device") String device,
                                                            @Header("X-Ego-Device-Model") String deviceModel,
                                                            @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                            @Body Map<String, Object> body);
}
