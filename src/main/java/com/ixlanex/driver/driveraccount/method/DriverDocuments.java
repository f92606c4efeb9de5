/*
 * Declares one Retrofit GET that fetches the documents resource of a single driver, sending the
 * session token and device headers and returning the raw response.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface DriverDocuments {
    String path = "drivers/{driverId}/documents";
    /**
     * No body is sent, and the result keeps the raw ResponseBody, so parsing and status checks
     * fall to the subscriber.
     */
    @GET(path)
    Observable<Response<ResponseBody>> documentsMethod(@Header("X-Ego-Access-Token") String sid,
                                                       @Header("X-Ego-Language") String language,
                                                       @Header("X-Ego-App-Version") String appVersion,
                                                       @Header("X-Ego-Device") String device,
                                                       @Header("X-Ego-Device-Model") String deviceModel,
                                                       @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                       @Path("driverId") String driverId);
}
