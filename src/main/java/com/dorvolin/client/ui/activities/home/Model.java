/*
 * Reads the access token, user id and language from client preferences on every call, sends a
 * service request built from them, and delivers each Gson-parsed result to the View on Android's
 * main thread. Each call passes its response-or-throwable pair to a HandleApiResponse subclass
 * whose success, error and timeout overrides map to a View callback, with failures tagged by a
 * View.ErrorType for that call. Every subscription except the nearby-drivers one goes into a
 * shared CompositeDisposable. The ride request and the nearby-drivers request also keep their own
 * references so they can be checked and cancelled individually. unbind cancels both and clears the
 * composite, which RxJava leaves usable for later calls.
 */
package com.dorvolin.client.ui.activities.home;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorvolin.client.BuildConfig;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.data.model.ride.RequestRideData;
import com.dorvolin.client.data.model.ride.RideResponseData;
import com.dorvolin.client.integrations.MapIntegration;
import com.dorvolin.client.utilities.UtilsMethods;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.location.PlacesResponse;
import com.ixlanex.common.pojo.ride.estimate.EstimateResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.pojo.vehicle.nearby.NearbyDriversResponse;
import com.ixlanex.rides.methods.Estimate;
import com.ixlanex.rulesImplementation.ApiService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Home-screen presenter that issues API calls with the stored access token, language and app
 * version, and reports each result or error to the View on the main thread. Every callback checks the
 * listener for null before using it.
 */
class Model implements Presenter {

    /**
     * Used for preference reads, the cache directory passed to each service call, and building
     * network-error responses.
     */
    private Context context;
    /**
     * Receives every result; each callback rechecks it for null, so with a null listener results
     * are dropped without error.
     */
    private View viewListener;
    /**
     * Holds the fire-and-forget request subscriptions; clear() in unbind disposes them but leaves
     * the container open, so this Model can still issue requests afterwards.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * The only reference to the nearby-drivers subscription; it is never added to
     * compositeDisposable, so unbind has to dispose it explicitly.
     */
    private Disposable nearbyDriversSubscribe;
    /**
     * Latest ride-request subscription; it is also added to compositeDisposable, but kept here so
     * a new request can cancel the one still in flight.
     */
    private Disposable rideSubscribe;

    /**
     * Creates an empty composite; no request is made until one of the load or request methods is
     * called.
     */
    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Fetches client rules and is the only call that also sends the stored country. On success,
     * ProClientApplication.inflateRules runs before onRulesResponse, so whatever it sets up
     * precedes the View callback.
     */
    @Override
    public void loadRules() {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String country = PreferenceClient.open(context).getCountry();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        // Every request sends the app's version code as a string.
        String version = String.valueOf(BuildConfig.VERSION_CODE);

        // No subscribeOn is applied here, unlike fetchClientData, so the thread the request starts
        // on is whatever the service observable itself uses; only delivery is moved to the main
        // thread.
        Disposable d = ApiService.getClientRulesObservable(UtilPro.getCacheDir(context), accessToken, country, language, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String rulesData) {
                                Log.e("RULES", "data : " + rulesData);
                                // A fresh Gson instance parses each body; every success handler in
                                // this class repeats that pattern with its own response type.
                                ClientRuleResponse rulesResponse =
                                        new GsonBuilder().create().fromJson(rulesData, ClientRuleResponse.class);
                                ProClientApplication.inflateRules(rulesResponse);
                                if (viewListener != null) viewListener.onRulesResponse(rulesResponse);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                // The int code is not passed on; the View sees only the ErrorType
                                // and the ErrorResponse.
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.rules, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                // A timeout reaches the View under the same rules ErrorType, with
                                // a network error built from the context in place of a server
                                // error.
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.rules, ErrorResponse.netWorkError(context));

                            }
                        });
        compositeDisposable.add(d);
    }

    @Override
    public void rateRide(String rideId, float rate) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);

        if (accessToken != null && rideId != null) {
            Disposable d = com.ixlanex.rides.ApiService.getRateRideObservable(UtilPro.getCacheDir(context), rideId, accessToken, language, version, rate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) ->
                            new HandleApiResponse(response, throwable) {
                                @Override
                                protected void onSuccess(String body) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + body);
                                    FinishRideResponseData data = new GsonBuilder().create().fromJson(body, FinishRideResponseData.class);
                                    // rate is the value captured from the enclosing call, not read
                                    // from the response, so the View learns which rating this
                                    // result belongs to.
                                    if (viewListener != null) viewListener.onRateRide(data, rate);
                                }

                                @Override
                                protected void onError(ErrorResponse error, int code) {
                                    if (viewListener != null) viewListener
                                            .onRequestError(View.ErrorType.rateRide, error);
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) viewListener
                                            .onRequestError(View.ErrorType.rateRide, ErrorResponse.netWorkError(context));
                                }
                            });
            compositeDisposable.add(d);
        } else if (viewListener != null)
            viewListener.onRequestError(View.ErrorType.rateRide, null);
    }

    @Override
    public void fetchAddress(Location location) {
        Disposable d = MapIntegration.coordinatesAddress(context, location.getLatitude(), location.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (viewListener != null && item != null) viewListener.onFetchAddress(item, location);
                }, e -> {});
        compositeDisposable.add(d);
    }

    @Override
    public void fetchClientData() {

        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);

        Disposable d = com.ixlanex.client.clientaccount.ApiService.getClientInfoObservable(UtilPro.getCacheDir(context), userId, accessToken, language, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {
                                ClientDataResponse clientData =
                                        new GsonBuilder().create().fromJson(data, ClientDataResponse.class);
                                if (viewListener != null) viewListener.onFetchClientData(clientData);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {

                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.clientData, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.clientData, ErrorResponse.netWorkError(context));
                            }
                        }
                );
        compositeDisposable.add(d);
    }

    @Override
    public void estimateRide(Location pickupLocation, Location dropOffLocation) {

        String version = String.valueOf(BuildConfig.VERSION_CODE);

        // Token and language are read inline rather than into locals; the values sent are the same
        // as in the other calls.
        Disposable d = com.ixlanex.rides.ApiService.getRideEstimateObservable(UtilPro.getCacheDir(context),
                PreferenceClient.open(context).getAccessToken(),
                PreferenceClient.open(context).getDefaultLanguage(), version, pickupLocation,
                dropOffLocation, Estimate.Format.array)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->

                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {
                                Log.i("TAG_HOME", "response : " + data);
                                EstimateResponse estimateResponse =
                                        new GsonBuilder().create().fromJson(data, EstimateResponse.class);
                                if (viewListener != null) viewListener.onEstimateResponse(estimateResponse);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.estimate, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.estimate, ErrorResponse.netWorkError(context));
                            }
                        }
                );
        compositeDisposable.add(d);
    }

    @Override
    public void loadNearbyPlaces(Location location) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);

        // A null location short-circuits with a nearbyPlaces error carrying a null ErrorResponse
        // and sends no request; the preference reads above still happen first.
        if (location == null) {
            if (viewListener != null) viewListener.onRequestError(View.ErrorType.nearbyPlaces, null);
            return;
        }

        // Like loadRules, this chain has no subscribeOn, so only delivery is moved to the main
        // thread here.
        Disposable d = com.ixlanex.client.clientaccount.ApiService
                .getClientNearbyPlacesObservable(UtilPro.getCacheDir(context), userId, accessToken, language, version, location)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {

                                PlacesResponse placesResponse =
                                        new GsonBuilder().create().fromJson(data, PlacesResponse.class);
                                if (viewListener != null) viewListener
                                        .onFetchClientNearbyPlaces(placesResponse);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.nearbyPlaces, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.nearbyPlaces, ErrorResponse.netWorkError(context));
                            }
                        }
                );
        compositeDisposable.add(d);
    }

    @Override
    public void requestRide(RequestRideData requestRideData) {
        requestRide(requestRideData.getCategory(), requestRideData.getPaymentMethodId(),
                UtilsMethods.arrayToLocation(requestRideData.getCurrentLocation()),
                UtilsMethods.arrayToLocation(requestRideData.getPickupLocation()),
                UtilsMethods.arrayToLocation(requestRideData.getDropoffLocation()),
                requestRideData.getPickupAddress(), requestRideData.getDropOffAddress(),
                requestRideData.isLuggage(), requestRideData.isQuiet());
    }

    public void requestRide(String category, String payId, Location currentLocation, Location pickupLocation, Location dropoffLocation,
                            String pickup, String dropOff, boolean isLuggage, boolean isQuiet) {

        // Cancels any ride request still in flight before starting a new one, so only the newest
        // request can reach onRideRequest. The cancelled disposable stays in compositeDisposable
        // until unbind clears it.
        if (!isRequestRideDisposed()) disposeRideRequest();

        String version = String.valueOf(BuildConfig.VERSION_CODE);

        // Assigned to the field before it is added to the composite, so both disposeRideRequest
        // and unbind can reach the new subscription.
        rideSubscribe = com.ixlanex.rides.ApiService
                .getRequestRideAsClientObservable(UtilPro.getCacheDir(context),
                        PreferenceClient.open(context).getAccessToken(),
                        PreferenceClient.open(context).getDefaultLanguage(), version, category, payId,
                        currentLocation, pickupLocation, dropoffLocation, pickup, dropOff, isLuggage, isQuiet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->

                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {
                                Log.i("TAG_HOME", "response : " + data);
                                RideResponseData rideResponse =
                                        new GsonBuilder().create().fromJson(data, RideResponseData.class);
                                if (viewListener != null) viewListener
                                        .onRideRequest(rideResponse);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.ride_request, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.ride_request, ErrorResponse.netWorkError(context));
                            }
                        }
                );
        compositeDisposable.add(rideSubscribe);
    }

    /**
     * True when no ride request has been made yet or the last one was disposed.
     */
    public boolean isRequestRideDisposed() {
        return rideSubscribe == null || rideSubscribe.isDisposed();
    }

    /**
     * Does nothing when there is no subscription or it is already disposed; requestRide and unbind
     * both call it.
     */
    public void disposeRideRequest() {
        if (rideSubscribe != null && !rideSubscribe.isDisposed()) rideSubscribe.dispose();
    }

    @Override
    public void loadNearbyDrivers(Location location, String category) {

        Observable<Location> locationObservable;

        // Without a given location, fall back to the last known coordinates
        if (location != null) locationObservable = Observable.just(location);
        else locationObservable = MapIntegration.lastKnownCoordinates(context)
                .map(location1 -> {
                    // Copies only latitude and longitude into a new Location with provider "last";
                    // no other field of the last known fix is carried over.
                    Location clientLocation = new Location("last");
                    clientLocation.setLatitude(location1.getLatitude());
                    clientLocation.setLongitude(location1.getLongitude());
                    return clientLocation;
                });


        // Read once here and captured by the flatMap lambda, so the request uses the values stored
        // at call time even if the location arrives later.
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);

        // Single.fromObservable expects exactly one location: an empty stream or a second item
        // fails the Single, and that failure reaches the handler as the throwable. Unlike the
        // other chains, this subscription is not added to compositeDisposable.
        nearbyDriversSubscribe = Single.fromObservable(locationObservable)
                .flatMap(location1 -> com.ixlanex.client.clientaccount.ApiService.getClientNearbyVehiclesObservable(
                        UtilPro.getCacheDir(context), userId, accessToken,
                        language, version, category, location1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {
                                NearbyDriversResponse nearbyDriversResponse =
                                        new GsonBuilder().create().fromJson(data, NearbyDriversResponse.class);
                                if (viewListener != null) viewListener
                                        .onFetchClientNearbyDrivers(nearbyDriversResponse);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.nearbyDrivers, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.nearbyDrivers, ErrorResponse.netWorkError(context));
                            }
                        });
    }

    @Override
    public void disposeNearbyDriverRequest() {
        // Disposes only a live subscription; with no request, or one already disposed, it does
        // nothing.
        if (!isLoadNearbyDriversDisposed() && (nearbyDriversSubscribe != null))
            nearbyDriversSubscribe.dispose();
    }

    @Override
    public boolean isLoadNearbyDriversDisposed() {
        return nearbyDriversSubscribe == null || nearbyDriversSubscribe.isDisposed();
    }

    @Override
    public void loadRecentPlaces() {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);

        Disposable d = com.ixlanex.client.clientaccount.ApiService
                .getClientRecentPlacesObservable(UtilPro.getCacheDir(context), userId, accessToken, language, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {
                                PlacesResponse placesResponse =
                                        new GsonBuilder().create().fromJson(data, PlacesResponse.class);
                                if (viewListener != null) viewListener
                                        .onFetchClientRecentPlaces(placesResponse);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) viewListener
                                        .onRequestError(View.ErrorType.recent, error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                // This is the only timeout handler that runs the base
                                // HandleApiResponse timeout behaviour before reporting to the
                                // View.
                                super.onTimeoutConnection();
                                if (viewListener != null)
                                    viewListener.onRequestError(View.ErrorType.recent, ErrorResponse.netWorkError(context));
                            }
                        });
        compositeDisposable.add(d);
    }

    @Override
    public void unbind() {

        disposeRideRequest();
        // The nearby-drivers subscription needs its own dispose because clear() never reaches it.
        if (nearbyDriversSubscribe != null && !nearbyDriversSubscribe.isDisposed())
            nearbyDriversSubscribe.dispose();

        // clear() rather than dispose() keeps the composite usable, and viewListener is kept, so
        // calls made after unbind still subscribe and still report to the View.
        compositeDisposable.clear();
    }
}
