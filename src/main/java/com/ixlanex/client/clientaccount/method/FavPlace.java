/*
 * Declares Retrofit calls that add (PUT) and remove (DELETE) a named favorite place. The client is
 * identified only through the X-Ego headers, because the path holds no client id.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FavPlace {
    /**
     * The Java parameter is called type, but it is bound to the {favoriteName} segment. The body
     * map comes from ApiService.addPlaceFavObservable.
     */
    @PUT("favorites/{favoriteName}")
    Observable<Response<ResponseBody>> addFavoritePlace(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("favoriteName") String type,
            @Body Map<String, Object> body
    );

    /**
     * Same path as the add call, with no body, so the name alone selects the entry to remove.
     */
    @DELETE("favorites/{favoriteName}")
    Observable<Response<ResponseBody>> deleteFavoritePlace(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String os,
            @Path("favoriteName") String type
    );
}
