/*
 * Retrofit declaration of the location update call: a PUT to clients/{clientId}/current-location
 * whose caller-supplied values fill the access token, language, app version and device headers,
 * with the map serialized as the request body.
 */
package com.ixlanex.client.location.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UpdateLocation {

    /**
     * Because the whole Response is returned, non-2xx replies arrive as values rather than errors
     * and the caller must check the status code.
     */
    @PUT("clients/{clientId}/current-location")
    Observable<Response<ResponseBody>> updateCurrentLocation(@Header("X-Ego-Access-Token") String accessToken,
                                                  @Header("X-Ego-Language") String language,
                                                  @Header("X-Ego-App-Version") String appVersion,
                                                  @Header("X-Ego-Device") String deviceString,
                                                  @Header("X-Ego-Device-Model") String deviceModel,
                                                  @Header("X-Ego-Device-OS-Version") String deviceVersion,
                                                  @Path("clientId") String clientId,
                                                  @Body Map<String, Object> body);
}
