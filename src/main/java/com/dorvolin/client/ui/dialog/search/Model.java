/*
 * Runs the search dialog's background work and reports results back to a View listener. Each
 * method builds an RxJava stream from MapIntegration or ApiService, runs it on the io scheduler
 * and delivers results on the Android main thread. Every subscription goes into one shared
 * CompositeDisposable. unbind clears that container, cancelling pending work so no callback
 * reaches the view afterwards; later requests still run.
 */
package com.dorvolin.client.ui.dialog.search;

import android.content.Context;
import android.location.Location;

import com.dorvolin.client.BuildConfig;
import com.dorvolin.client.integrations.MapIntegration;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.gson.GsonBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.client.clientaccount.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.location.PlaceItem;
import com.ixlanex.common.pojo.success.SuccessResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class Model implements Presenter {

    private final Context context;
    private final View viewListener;
    /**
     * Holds every in-flight subscription so unbind can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void fetchAddress(Location location, final DialogSearch.FocusedView addressType) {
        // A null location ends the call without any callback to the view.
        if (location == null) return;
        Disposable disposable = MapIntegration.coordinatesAddress(context, location.getLatitude(), location.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // A null result is dropped, so the view gets no address for that lookup.
                    if (viewListener != null && item != null) {
                        viewListener.onFetchAddress(item.address, addressType);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getLocation(String placeId, AutocompleteSessionToken token) {
        Disposable disposable = MapIntegration.placeCoordinates(context, placeId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    if (viewListener != null) {
                        viewListener.onFetchLocation(placeId, location);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getFavLocation(BottomSheetClientFavListener.FavAction action, String placeId) {
        // Looks up a favourite place's coordinates without an autocomplete session token. The
        // action passed in is handed back unchanged with the result.
        Disposable disposable = MapIntegration.placeCoordinates(context, placeId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    if (viewListener != null) {
                        viewListener.onFetchFavLocation(action, placeId, location);
                    }
                }, throwable -> {
                    // A failed lookup is reported as a network error through onFavChange, not
                    // through the location callback.
                    if (viewListener != null) viewListener.onFavChange(ErrorResponse.netWorkError(context));
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void deleteFavPlace(PlaceItem item) {
        // Access token, language and version code are read fresh on each call and sent with the
        // delete request; the item's label identifies which favourite to remove.
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);
        Disposable disposable = ApiService.deletePlaceFavObservable(UtilPro.getCacheDir(context), accessToken, language, version, item.label)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        // The success body is parsed as a SuccessResponse, and its code is passed
                        // back together with the deleted item.
                        SuccessResponse successResponse = new GsonBuilder().create().fromJson(body, SuccessResponse.class);
                        if (viewListener != null) viewListener.onDeleteFavPlace(successResponse.code, item);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) viewListener.onFavChange(errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported the same way as a failed favourite lookup, as a
                        // network error.
                        if (viewListener != null) viewListener.onFavChange(ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear, unlike dispose, leaves the container open for subscriptions added after unbind.
        compositeDisposable.clear();
    }

}
