/*
 * Snaps a list of positions to roads through the Google Roads API: the locations become a
 * pipe-separated path string, a Retrofit client for SnapTonRoads is built on UtilPro's OkHttp
 * client, and the call is returned as a Single on the io scheduler.
 */
package com.ixlanex.common.config.pubnub.maps;

import android.location.Location;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.pubnub.maps.methods.SnapTonRoads;
import com.ixlanex.common.pojo.maps.SnappedToRoadResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.Cache;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    public static Single<SnappedToRoadResponse> getSnapToRoadsObservable(Cache cache, List<Location> snapLocations, String mapsKey, boolean interpolate) {

        StringBuilder stringBuilder = new StringBuilder();
        for(Location location : snapLocations) {
            if(location == null) continue;
            // Null entries are skipped and the separator goes only between points, so two
            // locations give 1.0,2.0|3.0,4.0 and an empty list gives an empty path.
            if(stringBuilder.length() > 0) {
                stringBuilder.append("|");
            }
            stringBuilder.append(location.getLatitude()).append(",").append(location.getLongitude());
        }

        // A new Retrofit instance is built on every call.
        SnapTonRoads api = new Retrofit.Builder()
                .baseUrl(SnapTonRoads.BASE_URL)
                .client(UtilPro.getClient(false, cache))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(SnapTonRoads.class);

        return api
                .method(stringBuilder.toString(), mapsKey, interpolate)
                .subscribeOn(Schedulers.io());

    }

}
