/*
 * Declares one Retrofit PUT that sends the given map as the request body to a driver's payout
 * resource, alongside the session token and device headers.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DriverPayout {
    String path = "drivers/{driverId}/payout";
    /**
     * Retrofit rejects a null driverId for the path placeholder with an exception when the call is
     * built, while a null header argument leaves that header out.
     */
    @PUT(path)
    Observable<Response<ResponseBody>> payoutMethod(@Header("X-Ego-Access-Token") String sid,
                                                    @Header("X-Ego-Language") String language,
                                                    @Header("X-Ego-App-Version") String appVersion,
                                                    @Header("X-Ego-Device") String device,
                                                    @Header("X-Ego-Device-Model") String deviceModel,
                                                    @Header("X-Ego-Device-OS-Version") String deviceOSVersion,
                                                    @Path("driverId") String driverId,
                                                    @Body Map<String, Object> payoutDetails);
}
