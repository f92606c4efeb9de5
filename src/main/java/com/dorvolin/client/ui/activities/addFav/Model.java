/*
 * Carries out the add-favorite screen's three network tasks with RxJava: a nearby search that
 * resolves a place id, a reverse address lookup for a coordinate, and the call that saves a
 * favorite to the client account. Results are observed on the main thread and passed to the View
 * listener, and every callback checks first that the listener is not null. Each subscription goes
 * into one CompositeDisposable, so unbind cancels whatever is still pending. Favorite labels that
 * are missing are filled in from their keys before they are handed on.
 */
package com.dorvolin.client.ui.activities.addFav;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorvolin.client.BuildConfig;
import com.dorvolin.client.R;
import com.dorvolin.client.data.model.FavoritesPlaces;
import com.dorvolin.client.integrations.MapIntegration;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.maps.nearbySearch.GoogleNearbySearchResponse;
import com.ixlanex.google.ApiService;
import com.ixlanex.maps_module.utilities.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class Model implements Presenter {
    private Context context;
    private View viewListener;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Assigned in the constructor, so it exists before any request method can add to it.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void getPlaceId(Location location) {
        // Without Play services no request is made and no callback fires.
        if (!Util.isGmsAvailable(context))
            return;
        String apiKey = context.getString(R.string.google_driver_server_key);
        // Each (response, error) pair is wrapped in a HandleApiResponse whose overridden callbacks
        // below send success, error and timeout to the view.
        Disposable disposable = ApiService.getGoogleNearbySearchObservable(
                UtilPro.getCacheDir(context
                ), apiKey, new LatLng(location.getLatitude(), location.getLongitude()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, e) -> new HandleApiResponse(response, e) {
                    @Override
                    protected void onSuccess(String body) {
                        super.onSuccess(body);
                        Log.i("ACCEPT_DATA", "rulesData : " + body);
                        Gson gson = new GsonBuilder().create();
                        GoogleNearbySearchResponse googleNearbySearchResponse = gson.fromJson(body, GoogleNearbySearchResponse.class);
                        // Only the first result's place_id is used. With null or empty results,
                        // the fixed text "Response is null" is passed on as the id instead.
                        if (viewListener != null && googleNearbySearchResponse != null && googleNearbySearchResponse.results != null && googleNearbySearchResponse.results.size() > 0) {
                            viewListener.onPlaceIdResponse(googleNearbySearchResponse.results.get(0).place_id, location);
                        } else if (viewListener != null)
                            viewListener.onPlaceIdResponse("Response is null", location);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int tag) {
                        super.onError(errorResponse, tag);
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.place_id, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported as a network error built from the context, tagged
                        // as a place_id error.
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.place_id, ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void fetchAddress(Location location) {
        // Runs on the io scheduler, and its error handler is empty, so a failed lookup leaves the
        // previously shown address as it is.
        Disposable disposable = MapIntegration.coordinatesAddress(context, location.getLatitude(), location.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((placeSearchItem) -> {
                    if (viewListener != null && placeSearchItem != null)
                        viewListener.onFetchAddress(placeSearchItem.address);
                }, (e) -> {

                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void addFavPlace(BottomSheetClientFavListener.FavAction action, String placeId, Location location) {
        // Token and language are read from preferences on each call, so changes made since the
        // last request are picked up.
        String token = PreferenceClient.open(context).getAccessToken();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        // Always sent as the app's version code.
        String version = String.valueOf(BuildConfig.VERSION_CODE);
        // action.name() is sent as the favorite type, the same string the activity returns to its
        // caller.
        Disposable disposable = com.ixlanex.client.clientaccount.ApiService.addPlaceFavObservable(UtilPro.getCacheDir(context),
                token, language, version, placeId, action.name(), location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, e) -> new HandleApiResponse(response, e) {
                    @Override
                    protected void onSuccess(String body) {
                        Log.i("ACCEPT_DATA", "rulesData : " + body);
                        Gson gson = new GsonBuilder().create();
                        FavoritesPlaces data = gson.fromJson(body, FavoritesPlaces.class);
                        // Entries without a label get their key as the label, so an entry with key
                        // "home" and a null label ends up labelled "home".
                        if (data.data != null)
                            data.data.stream().filter((f) -> f.label == null).forEach((f) -> f.label = f.key);
                        if (viewListener != null)
                            viewListener.onFavAdded(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int tag) {
                        // Failures are reported to the view as ErrorType.fav.
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.fav, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.fav, ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }


    @Override
    public void unbind() {
        // clear disposes every pending subscription but keeps the container usable, so new
        // requests can still be added afterwards.
        compositeDisposable.clear();
    }
}
