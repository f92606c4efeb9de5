/*
 * Retrofit definition of the Roads API snapToRoads GET, taking the path, API key and interpolate
 * flag as query parameters.
 */
package com.ixlanex.common.config.pubnub.maps.methods;

import com.ixlanex.common.pojo.maps.SnappedToRoadResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SnapTonRoads {

    String BASE_URL = "https://roads.googleapis.com/v1/";

    @GET("snapToRoads")
    Single<SnappedToRoadResponse> method(@Query("path") String locations,
                                         @Query("key") String key,
                                         @Query("interpolate") boolean interpolate);
}
