/*
 * Declares Retrofit HTTP calls for starting and ending a session and for updating a client's or a
 * driver's device token. Each call returns an RxJava Observable of the raw Response with an
 * unparsed ResponseBody, so callers read the status code and body themselves. Every call carries
 * the language, app version and device headers, and all but createSession also carry the
 * access-token header.
 */
package com.ixlanex.session.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AuthSession {
    enum Role {
        driver, client;
        @Override
        public String toString() {
            // Each case returns the constant's own name, so client.toString() gives "client".
            switch (this) {
                case driver: return driver.name();
                case client: return client.name();
                default: return driver.name();
            }
        }
    }
    /**
     * The id argument fills the {clientId} path segment, and the options map becomes the request
     * body.
     */
    @PUT("clients/{clientId}/device-token")
    Observable<Response<ResponseBody>> updateClientToken(@Header("X-Ego-Access-Token") String token, @Header("X-Ego-Language") String lang, @Header("X-Ego-App-Version") String version, @Header("X-Ego-Device") String mobile_os_name, @Header("X-Ego-Device-Model") String mobile_name, @Header("X-Ego-Device-OS-Version") String mobile_os_version, @Path("clientId") String id, @Body Map<String, Object> options);
    @PUT("drivers/{driverId}/device-token")
    Observable<Response<ResponseBody>> updateDriverToken(@Header("X-Ego-Access-Token") String token, @Header("X-Ego-Language") String lang, @Header("X-Ego-App-Version") String version, @Header("X-Ego-Device") String mobile_os_name, @Header("X-Ego-Device-Model") String mobile_name, @Header("X-Ego-Device-OS-Version") String mobile_os_version, @Path("driverId") String id, @Body Map<String, Object> options);
    /**
     * This is the only call sent without an access token, and the credentials map is the request
     * body.
     */
    @POST("sessions")
    Observable<Response<ResponseBody>> createSession(@Header("X-Ego-Language") String lang, @Header("X-Ego-App-Version") String version, @Header("X-Ego-Device") String mobile_os_name, @Header("X-Ego-Device-Model") String mobile_name, @Header("X-Ego-Device-OS-Version") String mobile_os_version, @Body Map<String, Object> credentials);
    @DELETE("sessions")
    Observable<Response<ResponseBody>> deleteSession(@Header("X-Ego-Access-Token") String token, @Header("X-Ego-Language") String lang, @Header("X-Ego-App-Version") String version, @Header("X-Ego-Device") String mobile_os_name, @Header("X-Ego-Device-Model") String mobile_name, @Header("X-Ego-Device-OS-Version") String mobile_os_version);
}
