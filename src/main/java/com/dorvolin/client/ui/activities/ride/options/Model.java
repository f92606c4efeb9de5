/*
 * Implements the ride-options presenter. Its RxJava requests run on the IO scheduler, and results
 * reach the View listener on the Android main thread. fetchAddress turns a Location into an
 * address through MapIntegration. requestRide sends a ride request through ApiService with the
 * stored access token and language. Every subscription also goes into one CompositeDisposable so
 * unbind can cancel pending work, and the ride request is kept separately so it can be checked or
 * cancelled alone.
 */
package com.dorvolin.client.ui.activities.ride.options;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorvolin.client.integrations.MapIntegration;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.rides.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Model implements Presenter {

    private Context context;
    private final CompositeDisposable compositeDisposable;
    private View viewListener;
    /**
     * Latest ride request subscription; null until the first requestRide call and replaced on each
     * later call.
     */
    private Disposable rideSubscribe;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void fetchAddress(Location location) {
        // Geocoding errors are swallowed and a null address is ignored, so a failed lookup gives
        // the view no callback at all.
        final Disposable disposable = MapIntegration.coordinatesAddress(context, location.getLatitude(), location.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                    if (viewListener != null && address != null) {
                        viewListener.onFetchAddress(address.address);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void requestRide(String category, String paymentMethodId, Location location, Location pickUpLocation, Location dropOffLocation,
                            String from, String to, boolean isBringLuggage, boolean isOrderQuiet) {
        // A still-pending earlier request is disposed first, so at most one ride request is active
        // and an older one can no longer report to the view.
        if (!isRequestRideDisposed()) disposeRideRequest();
        String version = String.valueOf(122);
        // Each result pair, a response or a throwable, is passed to a new HandleApiResponse, whose
        // overrides below report to the view on the main thread.
        rideSubscribe = ApiService.getRequestRideAsClientObservable(UtilPro.getCacheDir(context),
                PreferenceClient.open(context).getAccessToken(), PreferenceClient.open(context).getDefaultLanguage(), version, category,
                paymentMethodId, location, pickUpLocation, dropOffLocation, from, to, isBringLuggage, isOrderQuiet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {

            @Override
            protected void onSuccess(String response) {
                Log.i("TAG_HOME", "response : " + response);
                // The raw response string is parsed with Gson into RideResponseData before being
                // handed on.
                RideResponseData requestModel = new GsonBuilder().create().fromJson(response, RideResponseData.class);
                if (viewListener != null) viewListener.onRideRequest(requestModel);
            }

            @Override
            protected void onError(ErrorResponse error, int code) {
                if (viewListener != null) viewListener.onRequestError(View.ErrorType.ride, error);
            }

            @Override
            protected void onTimeoutConnection() {
                // A connection timeout is reported under the same ride error type, using a network
                // error built from the context.
                if (viewListener != null) viewListener.onRequestError(View.ErrorType.ride, ErrorResponse.netWorkError(context));
            }
        });
        compositeDisposable.add(rideSubscribe);
    }

    @Override
    public boolean isRequestRideDisposed() {
        // True when no request was ever started or the last one has been disposed.
        return rideSubscribe == null || rideSubscribe.isDisposed();
    }

    @Override
    public void disposeRideRequest() {
        if (rideSubscribe != null && !rideSubscribe.isDisposed()) {
            rideSubscribe.dispose();
        }
    }

    @Override
    public void unbind() {
        // clear, unlike dispose, disposes every tracked subscription but leaves the composite
        // usable for later requests.
        compositeDisposable.clear();
    }
}
