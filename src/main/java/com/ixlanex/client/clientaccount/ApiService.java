package com.ixlanex.client.clientaccount;

import android.location.Location;
import android.os.Build;

import com.ixlanex.client.clientaccount.method.ClientInfo;
import com.ixlanex.client.clientaccount.method.FavPlace;
import com.ixlanex.client.clientaccount.method.NearbyDrivers;
import com.ixlanex.client.clientaccount.method.NearbyPlaces;
import com.ixlanex.client.clientaccount.method.RecentPlaces;
import com.ixlanex.client.clientaccount.method.Wallet;
import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Each method builds a one-shot request, passing false and the cache to Config.getRetrofit, and
 * returns a Single subscribed on the io scheduler so the network call runs off the caller's
 * thread. singleOrError fails the Single if the Observable completes without an item or emits more
 * than one.
 */
public class ApiService {
    public static Single<Response<ResponseBody>> getClientInfoObservable(Cache cache, String clientId, String token, String language, String version) {
        return Config.getRetrofit(false, cache).create(ClientInfo.class)
                .infoMethod(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * location must be non-null here. Latitude and longitude are joined with a comma, e.g. 48.8566
     * and 2.3522 give "48.8566,2.3522".
     */
    public static Single<Response<ResponseBody>> getClientNearbyPlacesObservable(Cache cache, String clientId, String token, String language, String version, Location location) {
        return Config.getRetrofit(false, cache).create(NearbyPlaces.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, location.getLatitude() + "," + location.getLongitude())
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same "lat,lng" query format as nearby places, and location must again be non-null. category
     * is passed through unchanged.
     */
    public static Single<Response<ResponseBody>> getClientNearbyVehiclesObservable(Cache cache, String clientId, String token, String language, String version, String category, Location location) {
        return Config.getRetrofit(false, cache).create(NearbyDrivers.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, location.getLatitude() + "," + location.getLongitude(), category)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getClientRecentPlacesObservable(Cache cache, String clientId, String token, String language, String version) {
        return Config.getRetrofit(false, cache).create(RecentPlaces.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * The favorite is addressed by favoriteName in the path. The body map carries the place id
     * and, when known, its coordinates.
     */
    public static Single<Response<ResponseBody>> addPlaceFavObservable(Cache cache, String token, String language, String version, String placeId, String favoriteName, Location location) {
        FavPlace api = Config.getRetrofit(false, cache).create(FavPlace.class);
        Map<String, Object> body = new HashMap<>();
        body.put("placeId", placeId);
        // location is optional here. When it is null the body holds only placeId.
        if (location != null) {
            // Order is latitude then longitude, the same order as the "lat,lng" query strings.
            double[] loc = {location.getLatitude(), location.getLongitude()};
            body.put("location", loc);
        }
        return api.addFavoritePlace(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), favoriteName, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes by the same name used as the path segment in addPlaceFavObservable.
     */
    public static Single<Response<ResponseBody>> deletePlaceFavObservable(Cache cache, String token, String language, String version, String placeName) {
        return Config.getRetrofit(false, cache).create(FavPlace.class)
                .deleteFavoritePlace(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), placeName)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * true sends the path segment "enable" and false sends "disable", taken from the enum constant
     * names.
     */
    public static Single<Response<ResponseBody>> getClientWalletObservable(Cache cache, String clientId, String token, String language, String version, boolean walletState) {
        return Config.getRetrofit(false, cache).create(Wallet.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, walletState ? Wallet.WalletState.enable.name() : Wallet.WalletState.disable.name())
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
