/*
 * Builds a one-off Retrofit client against the Google Maps API base URL and issues a nearby-place
 * search, returning it as a Single run on the io scheduler.
 */
package com.ixlanex.google;

import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.config.Constants;
import com.ixlanex.google.method.NearbySearchPlaces;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {
    public static Single<Response<ResponseBody>> getGoogleNearbySearchObservable(Cache mCache, String apiKey, LatLng currentLocation) {
        // A new Retrofit is built on every call, using Gson and the RxJava2 adapter. The position
        // is sent as "lat,lng", so 48.85,2.35 becomes "48.85,2.35", and a null position becomes an
        // empty string.
        return new Retrofit.Builder()
                .baseUrl(Constants.getGoogleMapsApiUrl())
                .client(UtilPro.getClient(false, mCache))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(NearbySearchPlaces.class).method(apiKey, "distance",
                        currentLocation != null ? String.valueOf(currentLocation.latitude).concat(",").concat(String.valueOf(currentLocation.longitude)) : "")
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
