/*
 * Carries out the network and geocoding work for a ride screen that is in progress. Each request
 * method reads the access token and language, and for cancellation reasons also the country, from
 * PreferenceClient. It then calls a backend observable and moves the result onto the Android main
 * thread before reporting it to the View. Most responses arrive as JSON strings and are parsed
 * with Gson into the matching response class before the View callback runs. Every subscription
 * goes into one CompositeDisposable, so unbind can drop all pending work at once.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorvolin.client.integrations.MapIntegration;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.cancell.CancellationReasons;
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.dorvolin.client.data.model.ride.ShareRideResponse;
import com.ixlanex.option.enums.HelpOptions;
import com.ixlanex.rides.ApiService;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements Presenter for the ride screen. It keeps no response data of its own: each result is
 * handed straight to the View listener, so calls do not depend on each other.
 */
class Model implements Presenter {

    private Context context;
    /**
     * Receives every result and error callback. Each callback checks it for null before use, so a
     * null listener only silences the results.
     */
    private View viewListener;
    /**
     * Collects every subscription created in this class. It is final, so unbind always clears the
     * same container that the request methods add to.
     */
    private final CompositeDisposable compositeDisposable;
    private Disposable rideSubscribe;

    /**
     * The context is also read inside callbacks, for network error messages, so it stays
     * referenced until unbind clears the pending requests.
     */
    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void unbind() {
        // clear disposes every tracked subscription but, unlike dispose, leaves the container
        // open, so requests made after unbind are still tracked. Cleared requests never reach the
        // View.
        compositeDisposable.clear();
    }


    @Override
    public void loadCancellationReasons() {

        String accessToken = PreferenceClient.open(context).getAccessToken();
        String country = PreferenceClient.open(context).getCountry();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        // The app version is sent as the string "122" on every request in this class.
        String version = String.valueOf(122);
        // Without a token the request is not sent, and the View gets onRequestError with a null
        // ErrorResponse, so the View must accept a null error.
        if (accessToken == null) {
            if (viewListener != null)
                viewListener.onRequestError(View.ErrorType.cancellation_reasons, null);
            return;
        }

        // Requests the client cancellation-reason list from the help-options service, passing the
        // app cache directory. The result is observed on the main thread so that View callbacks
        // can touch the UI.
        Disposable subscribe = com.ixlanex.option.ApiService.getHelpOptionsObservable(UtilPro.getCacheDir(context), HelpOptions.CLIENT_CANCELLATION_REASONS,accessToken, country,
                lang, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        Log.i("ACCEPT_DATA", "rulesData : " + body);
                        // A new Gson is built for each response. Fields missing from the JSON keep
                        // their Java defaults in the parsed object.
                        CancellationReasons data = new GsonBuilder().create().fromJson(body, CancellationReasons.class);
                        if (viewListener != null)
                            viewListener.onCancellationReasonsLoaded(data);
                    }

                    // Server-reported errors pass the parsed ErrorResponse on; errorCode is not
                    // forwarded to the View.
                    @Override
                    protected void onError(ErrorResponse error, int errorCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.cancellation_reasons, error);
                    }

                    // A timeout becomes a generic network ErrorResponse built from the context, so
                    // the View sees the same cancellation_reasons type as for server failures.
                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.cancellation_reasons, ErrorResponse.netWorkError(context));
                    }
                });

        // Tracking the subscription lets unbind cancel it; an untracked callback could still fire
        // after the screen is gone.
        compositeDisposable.add(subscribe);
    }

    /**
     * afterEvent plays no part in the request. It is handed back unchanged with the response, so
     * the View can tell apart reloads started for different events.
     */
    @Override
    public void loadRideDetails(String rideId, PubNubEvents afterEvent) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);

        // A missing token and a null ride id both end in the same ride_details error with a null
        // ErrorResponse.
        if (accessToken == null || rideId == null) {
            if (viewListener != null)
                viewListener.onRequestError(View.ErrorType.ride_details, null);
            return;
        }

        Disposable subscribe = ApiService.getRideObservable(UtilPro.getCacheDir(context), accessToken, lang, version, rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        RideResponseData data = new GsonBuilder().create().fromJson(body, RideResponseData.class);
                        if (viewListener != null)
                            viewListener.onRideDetailsResponse(data, afterEvent);
                    }

                    @Override
                    protected void onError(ErrorResponse error, int errorCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.ride_details, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.ride_details, ErrorResponse.netWorkError(context));
                    }
                });

        compositeDisposable.add(subscribe);
    }

    @Override
    public void cancelRide(String rideId, String reason, Location location) {
        // The log runs before validation, so it also records calls that are then rejected.
        Log.i("CANCEL_RIDE", "rideId : " + rideId + " , reason : " + reason);

        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);

        // The current Location is required as well. reason is not checked and is forwarded as
        // given.
        if (accessToken == null || location == null || rideId == null) {
            if (viewListener != null)
                viewListener.onRequestError(View.ErrorType.cancel_ride, null);
            return;
        }

        // Here rideId comes before accessToken, unlike getRideObservable, so argument order must
        // follow each ApiService method.
        Disposable subscribe = ApiService.getCancelRideObservable(UtilPro.getCacheDir(context), rideId, accessToken, lang, version,
                reason, location)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        Log.i("ACCEPT_DATA", "rulesData : " + body);
                        CancelRideResponseData data = new GsonBuilder().create().fromJson(body, CancelRideResponseData.class);
                        if (viewListener != null)
                            viewListener.onCancelRide(data);
                    }

                    @Override
                    protected void onError(ErrorResponse error, int errorCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.cancel_ride, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.cancel_ride, ErrorResponse.netWorkError(context));
                    }
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Fetches share data for the ride and passes the parsed ShareRideResponse to
     * onRideShareResponse. Every failure is reported under share_ride.
     */
    @Override
    public void getRideShare(String rideId) {

        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);

        if(accessToken == null || rideId == null){
            if(viewListener != null)
                viewListener.onRequestError(View.ErrorType.share_ride, null);
            return;
        }

        Disposable subscribe = ApiService.getRideShareObservable(UtilPro.getCacheDir(context), accessToken, lang, version, rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        ShareRideResponse com = new GsonBuilder().create().fromJson(body,ShareRideResponse.class);
                        if(viewListener != null)
                            viewListener.onRideShareResponse(com);
                    }

                    @Override
                    protected void onError(ErrorResponse error, int errorCode) {
                        if(viewListener != null)
                            viewListener.onRequestError(View.ErrorType.share_ride,error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if(viewListener != null)
                            viewListener.onRequestError(View.ErrorType.share_ride,ErrorResponse.netWorkError(context));
                    }
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Reverse-geocodes a map position through MapIntegration. Unlike the backend calls it reads no
     * preferences and checks no input, and position.latitude is read directly, so a null position
     * throws here.
     */
    @Override
    public void fetchAddress(LatLng position, LocationType type) {
        Disposable subscribe = MapIntegration.coordinatesAddress(context, position.latitude, position.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                    // A null address result is dropped. The original position and type are echoed
                    // back, so the View can match the answer to the request that asked for it.
                    if (viewListener != null && address != null)
                        viewListener.onFetchAddress(address.address, position, type);
                }, throwable -> {

                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Follows the same check, request, parse and callback flow as the other ride requests, with
     * failures reported under callLog.
     */
    @Override
    public void callLog(String rideID) {

        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);

        if(accessToken == null || rideID == null){
            if(viewListener != null)
                viewListener.onRequestError(View.ErrorType.callLog, null);
            return;
        }
       Disposable subscribe = ApiService.getRideCallLogObservable(UtilPro.getCacheDir(context), rideID, accessToken, lang, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String s) {
                        CallLogResponse com = new GsonBuilder().create().fromJson(s, CallLogResponse.class);
                        if(viewListener != null){
                            viewListener.onCallLogResponse(com);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse error, int i) {
                        if(viewListener != null)
                            viewListener.onRequestError(View.ErrorType.callLog, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if(viewListener != null)
                            viewListener.onRequestError(View.ErrorType.callLog, ErrorResponse.netWorkError(context));
                    }
                });

        compositeDisposable.add(subscribe);
    }

    @Override
    public void getUnreadMessagesRideChat(String rideID) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);

        // Asks for unread ride-chat messages, sending the client role taken from AuthSession.Role.
        Disposable subscribe = ApiService.getUnreadMessagesRideChatObservable(UtilPro.getCacheDir(context), accessToken, lang, version,
                AuthSession.Role.client.toString(), rideID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((stringResponse, throwable) -> new HandleApiResponse(stringResponse, throwable) {

                    @Override
                    protected void onSuccess(String s) {
                        Log.i("ACCEPT_DATA", "rulesData : " + s);
                        UnreadMessagesResponse data = new GsonBuilder().create().fromJson(s, UnreadMessagesResponse.class);
                        if (viewListener != null)
                            viewListener.onGetUnreadMessagesRideChatResponse(data);

                    }

                    @Override
                    protected void onError(ErrorResponse error, int i) {
                        // Server errors and timeouts both report null through the response
                        // callback rather than onRequestError, so the View must treat a null
                        // response as a failed lookup.
                        if (viewListener != null)
                            viewListener.onGetUnreadMessagesRideChatResponse(null);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onGetUnreadMessagesRideChatResponse(null);
                    }
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Sends a new pickup point. On success the View receives the position and address passed in
     * here, not data from the response, and rideData is null.
     */
    @Override
    public void changePickupLocation(final String rideID, final LatLng position, String address) {

        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);


        // A call rejected here reports ride_details, while failures after sending report
        // updateLocation.
        if (accessToken == null || rideID == null) {
            if (viewListener != null)
                viewListener.onRequestError(View.ErrorType.ride_details, null);
            return;
        }

         Disposable disposable = ApiService.setPickupLocation(UtilPro.getCacheDir(context), accessToken, lang, version, rideID, position, address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        // The response body is ignored. LocationType.pickup tells the View which
                        // of the two points changed.
                        if (viewListener != null)
                            viewListener.onLocationUpdated(null, address, position, LocationType.pickup);
                    }

                    @Override
                    protected void onError(ErrorResponse error, int errorCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.updateLocation, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.updateLocation, ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Mirrors changePickupLocation for the drop-off point, reporting LocationType.dropoff on
     * success and the same error types on failure.
     */
    @Override
    public void changeDropoffLocation(final String rideID, final LatLng position, String address) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String lang = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);


        if (accessToken == null || rideID == null) {
            if (viewListener != null)
                viewListener.onRequestError(View.ErrorType.ride_details, null);
            return;
        }

       Disposable disposable = ApiService.setDropoffLocation(UtilPro.getCacheDir(context),accessToken, lang, version, rideID, position, address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        if (viewListener != null)
                            viewListener.onLocationUpdated(null, address, position, LocationType.dropoff);
                    }

                    @Override
                    protected void onError(ErrorResponse error, int errorCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.updateLocation, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.updateLocation, ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }


}
