/*
 * Fetches the data the splash screen needs from remote services (client rules, client account
 * data, ride details) and pushes a device token, reporting each outcome to an optional listener on
 * the main thread. Each method reads the access token, language and ids from PreferenceClient when
 * it is called, then subscribes to a service call. The result is wrapped in a HandleApiResponse
 * whose onSuccess parses JSON with Gson and whose onError or onTimeoutConnection calls the
 * listener's error callback with an ErrorType naming the request. The rules, client-data and
 * ride-detail subscriptions go into one shared CompositeDisposable, which unbind clears.
 */
package com.dorvolin.client.ui.activities.splash;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolin.client.BuildConfig;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.data.model.ride.RideResponseData;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.rulesImplementation.ApiService;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class Model implements Presenter {

    /**
     * Used only to open preferences and to find the cache directory handed to each service call.
     */
    private @NonNull
    Context context;
    /**
     * Every callback checks this for null, so requests still run and complete without a listener,
     * and only the notification is skipped.
     */
    private @Nullable
    View viewListener;
    /**
     * Shared by every request that is tracked; clear() disposes what it holds and leaves the
     * container usable for later requests.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public Model(@NonNull Context context,
                 @Nullable View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void loadRules() {
        // No null check on the token or country here, unlike loadClientData and getRideDetails;
        // the values go to the service as they are.
        final String accessToken = PreferenceClient.open(context).getAccessToken();
        final String country = PreferenceClient.open(context).getCountry();
        final String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        // Every request in this class sends the same app version string, so a change here has to be
        // made in all four methods.
        final String version = String.valueOf(BuildConfig.VERSION_CODE);


        // There is no subscribeOn in this chain, so the request runs on whatever scheduler the
        // service observable itself uses; only the callbacks are moved to the main thread.
        Disposable subscribeGetRules = ApiService
                .getClientRulesObservable(UtilPro.getCacheDir(context),
                        accessToken,
                        country,
                        defaultLanguage,
                        version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response, e) -> new HandleApiResponse(response, e) {
                            @Override
                            protected void onSuccess(String data) {
                                Log.e("RULES", "data : " + data);
                                // The raw data is logged before parsing, and inflateRules stores
                                // the parsed rules application-wide before the listener check, so
                                // the rules are applied even when no listener is attached.
                                ClientRuleResponse clientRuleResponse = new GsonBuilder().create().fromJson(data, ClientRuleResponse.class);
                                ProClientApplication.inflateRules(clientRuleResponse);
                                if (viewListener != null) {
                                    viewListener.onRulesResponse(clientRuleResponse);
                                }
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.rules, error);
                                }

                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) {
                                    viewListener.onNetworkError(View.ErrorType.rules);
                                }
                            }

                        });
        compositeDisposable.add(subscribeGetRules);
    }

    @Override
    public void loadClientData() {
        final String accessToken = PreferenceClient.open(context).getAccessToken();
        final String clientId = PreferenceClient.open(context).getUserId();
        final String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        final String version = String.valueOf(BuildConfig.VERSION_CODE);


        // Returns without calling the listener, so a view waiting on client data gets no response
        // and no error when the user is not signed in.
        if (accessToken == null || clientId == null)
            return;

        Disposable subscribeGetClientInfo = com.ixlanex.client.clientaccount.ApiService
                .getClientInfoObservable(UtilPro.getCacheDir(context),
                        clientId,
                        accessToken,
                        defaultLanguage,
                        version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response, e) -> new HandleApiResponse(response, e) {
                            @Override
                            protected void onSuccess(String data) {
                                // Despite the variable name, the payload is parsed as
                                // ClientDataResponse.
                                ClientDataResponse clientRuleResponse = new GsonBuilder().create().fromJson(data, ClientDataResponse.class);
                                if (viewListener != null) {
                                    viewListener.onClientInfoLoaded(clientRuleResponse);
                                }
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.client, error);
                                }
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) {
                                    viewListener.onNetworkError(View.ErrorType.client);
                                }
                            }

                        });
        compositeDisposable.add(subscribeGetClientInfo);
    }

    @Override
    public void getRideDetails(String rideId) {
        final String accessToken = PreferenceClient.open(context).getAccessToken();
        final String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        final String version = String.valueOf(BuildConfig.VERSION_CODE);

        // Both the token and the ride id must be present; otherwise the else branch reports a ride
        // error right away, synchronously, with a null error body.
        if (accessToken != null && rideId != null) {
            Disposable rideFromServer = com.ixlanex.rides.ApiService
                    .getRideAsClientObservable(UtilPro.getCacheDir(context), accessToken, defaultLanguage, version, rideId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (response, e) -> new HandleApiResponse(response, e) {
                                @Override
                                protected void onSuccess(String data) {

                                    RideResponseData responseData = new GsonBuilder().create().fromJson(data, RideResponseData.class);
                                    if (viewListener != null) {
                                        viewListener.onRideDetailsResponse(responseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse error, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.ErrorType.ride, error);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onNetworkError(View.ErrorType.ride);
                                    }
                                }


                            });
            compositeDisposable.add(rideFromServer);
        } else if (viewListener != null)
            viewListener.onError(View.ErrorType.ride, null);
    }

    @Override
    public void updateDeviceToken(String deviceToken) {

        final String accessToken = PreferenceClient.open(context).getAccessToken();
        final String defaultLang = PreferenceClient.open(context).getDefaultLanguage();
        final String userId = PreferenceClient.open(context).getUserId();
        final String version = String.valueOf(BuildConfig.VERSION_CODE);


        // Identifies the caller as a client role and sends the current user id with the new device
        // token.
        Disposable subscribeUpdateToken = com.ixlanex.session.ApiService
                .getUpdateTokenObservable(UtilPro.getCacheDir(context)
                        , AuthSession.Role.client
                        , deviceToken
                        , userId
                        , accessToken
                        , defaultLang
                        , version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response, e) -> new HandleApiResponse(response, e) {
                            // Both overrides only delegate to the base class, so whatever the
                            // outcome, nothing reaches the listener.
                            @Override
                            protected void onSuccess(String data) {
                                super.onSuccess(data);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                super.onError(error, code);
                            }


                        });


    }

    @Override
    public void unbind() {
        // Disposes pending tracked requests so their callbacks do not fire after the screen is
        // gone; the listener reference itself is kept.
        compositeDisposable.clear();
    }
}
