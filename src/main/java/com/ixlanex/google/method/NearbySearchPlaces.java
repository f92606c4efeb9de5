package com.ixlanex.google.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Places Nearby Search, relative to the Google Maps API base URL.
 */
public interface NearbySearchPlaces {

    /**
     * key: the API key; rankby: e.g. "distance"; location: "lat,lng".
     */
    @GET("place/nearbysearch/json")
    Observable<Response<ResponseBody>> method(@Query("key") String key,
                                              @Query("rankby") String rankBy,
                                              @Query("location") String location);
}
