/*
 * Declares a Retrofit GET of rides/estimate that takes pickup and dropoff locations and an
 * optional format as query strings. A nested enum's value() supplies that format string.
 */
package com.ixlanex.rides.methods;

import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface Estimate {

    /**
     * A null format is left out of the query string, so passing Format.not_array.value() sends
     * only the two locations.
     */
    @GET("rides/estimate")
    io.reactivex.Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Query("pickupLocation") String pickupLocation
            ,@Query("dropoffLocation") String dropoffLocation
            ,@Query("format") String format);

    enum Format {
        array,

        @SerializedName("") not_array;

        /**
         * Only array maps to a string; every other constant falls through the switch and yields
         * null.
         */
        public String value() {
            switch (this) {
                case array:
                    return "array";
            }
            return null;
        }
    }
}
