/*
 * Declares two Retrofit calls on the clients resource: postClientInfo sends a PostClientInfo and
 * validatePersonalInfo sends a PersonalData. Each carries the six X-Ego headers, and both return
 * the raw Response for the caller to check and parse.
 */
package com.ixlanex.client.clientauthentication.methods;

import com.ixlanex.common.pojo.client_files.client.post.PersonalData;
import com.ixlanex.common.pojo.client_files.client.post.PostClientInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Registers a client and validates a new client's personal data before that, with the phone
 * session's access token.
 */
public interface AuthUserInfo {
    /**
     * Shared base of both paths below.
     */
    String path = "clients";
    /**
     * The minimal=true query is fixed in the annotation, so every call sends it. The whole
     * PostClientInfo is serialized, including deviceId, countryCode and language, which its
     * constructor leaves null unless the caller sets them.
     */
    @POST(path + "?minimal=true")
    Observable<Response<ResponseBody>> postClientInfo(@Header("X-Ego-Access-Token") String sid,
                                                      @Header("X-Ego-Language") String language,
                                                      @Header("X-Ego-App-Version") String appVersion,
                                                      @Header("X-Ego-Device") String device,
                                                      @Header("X-Ego-Device-Model") String deviceModel,
                                                      @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                      @Body PostClientInfo body);

    /**
     * lax=true is likewise fixed; only the PersonalData goes in the body, with no password.
     */
    @PUT(path + "/validate-personal-info?lax=true")
    Observable<Response<ResponseBody>> validatePersonalInfo(@Header("X-Ego-Access-Token") String sid,
                                                            @Header("X-Ego-Language") String language,
                                                            @Header("X-Ego-App-Version") String appVersion,
                                                            @Header("X-Ego-Device") String device,
                                                            @Header("X-Ego-Device-Model") String deviceModel,
                                                            @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                            @Body PersonalData body);
}
