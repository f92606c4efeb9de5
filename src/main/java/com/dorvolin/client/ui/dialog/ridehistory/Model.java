/*
 * Loads one page of ride history for DialogRideHistory. loadRideHistory reads the access token and
 * language from preferences, builds the request on the io scheduler, and handles the result on the
 * main thread. Success is parsed with Gson into a RideHistoryResponse and passed to
 * onFetchRideHistory. Errors and timeouts go to onRequestError. Each request is kept both in
 * rideHistoryRequest, for the pending check, and in compositeDisposable, so that unbind can cancel
 * it.
 */
package com.dorvolin.client.ui.dialog.ridehistory;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.response.RideHistoryResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.rides.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class Model implements Presenter {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    private View viewListener;
    private Disposable rideHistoryRequest;

    public Model(Context context, View viewListener){
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void loadRideHistory(int page, int perPage) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);

        // Each call overwrites rideHistoryRequest, so the pending check looks only at the newest
        // request.
        rideHistoryRequest = ApiService.getRideHistoryObservable(UtilPro.getCacheDir(context),
                accessToken, lang, version, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {

                    @Override
                    protected void onSuccess(String response) {
                        Gson gson = new GsonBuilder().create();
                        RideHistoryResponse responseParsed = gson.fromJson(response, RideHistoryResponse.class);
                        if (viewListener != null)
                            viewListener.onFetchRideHistory(responseParsed);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int statusCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.ride_history, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // Runs the base timeout handling first, then reports a network error built
                        // from the context.
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.ride_history, ErrorResponse.netWorkError(context));

                    }
                });

        compositeDisposable.add(rideHistoryRequest);
    }

    @Override
    public void unbind() {
        // clear disposes every pending request, so no callback reaches the dialog afterwards,
        // while the container stays usable for later adds.
        compositeDisposable.clear();
    }

    @Override
    public boolean loadRideHistoryDisposed() {
        // True when no request was ever made or the last one is disposed. The dialog treats this
        // as "nothing pending".
        return rideHistoryRequest == null || rideHistoryRequest.isDisposed();
    }
}
