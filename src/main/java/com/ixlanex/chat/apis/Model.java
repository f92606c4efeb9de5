/*
 * Runs the ride chat network calls for either a client or a driver and reports the results to a
 * View listener. The constructor picks the preference store that matches the role. It caches the
 * access token, language and version code that every request sends. Each call subscribes to an
 * ApiService observable on the main thread and parses a successful body with Gson; on error or
 * timeout it reports null, or for the read call the same no-argument callback. All subscriptions
 * are kept in one CompositeDisposable, which unbind clears.
 */
package com.ixlanex.chat.apis;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.chat.ChatData;
import com.ixlanex.common.pojo.chat.RideChatResponse;
import com.ixlanex.common.pojo.chat.SendChatResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.rides.ApiService;
import com.ixlanex.session.methods.AuthSession.Role;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Model implements Presenter{

    /**
     * Receives every result; each callback checks it for null before use.
     */
    private View viewListener;
    private Context context;
    private String accessToken;
    private final Role role;
    private String language , versionCode;

    /**
     * Holds every request subscription so unbind can cancel them together.
     */
    private final CompositeDisposable compositeDisposable;

    private Disposable rideSubscribe;

    public Model(Context context , View viewListener,Role role){

        this.context = context;
        this.viewListener = viewListener;
        this.role = role;

        // A role other than client or driver leaves the token, language and version code null.
        if(Role.client==role) {
            PreferenceClient preferenceClient = PreferenceClient.open(context);
            accessToken = preferenceClient.getAccessToken();
            language = preferenceClient.getDefaultLanguage();
            versionCode = preferenceClient.getVersionCode();
        }else if (Role.driver == role){
            PreferenceDriver preferenceDriver = PreferenceDriver.open(context);
            accessToken = preferenceDriver.getAccessToken();
            language = preferenceDriver.getDefaultLanguage();
            versionCode = preferenceDriver.getVersionCode();
        }

        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void getRideChat(String rideId) {

        // observeOn moves the result onto the Android main thread, so listener callbacks can touch
        // views.
        Disposable disposable = ApiService.getRideChatObservable(UtilPro.getCacheDir(context), accessToken, language, versionCode, role.toString(),rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, t) ->{
                    // The two-argument callback gets either a response or a throwable.
                    // HandleApiResponse is given both, and its overrides report the outcome; the
                    // instance itself is not kept.
                    new HandleApiResponse(response, t) {


                        @Override
                        protected void onSuccess(String body) {
                            Log.i("ACCEPT_DATA" , "rulesData : " + body);
                            // A new Gson is built on each success, and the parsed RideChatResponse
                            // goes to the listener as it is.
                            RideChatResponse chatResponse = new GsonBuilder().create().fromJson(body, RideChatResponse.class);
                            if (viewListener != null){
                                viewListener.onRideChatResponse(chatResponse);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int httpCode) {
                            if (viewListener != null){
                                // Null tells the listener the chat could not be loaded; the error
                                // body and HTTP code are not passed on.
                                viewListener.onRideChatResponse(null);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null){
                                viewListener.onRideChatResponse(null);
                            }
                        }
                    };
                });

        // Adding the subscription lets unbind stop a request that is still in flight.
        compositeDisposable.add(disposable);
    }

    @Override
    public void sendRideChat(String rideId,String tempTimestamp, ChatData chatData) {

        Disposable disposable = ApiService.sendRideChatObservable(UtilPro.getCacheDir(context), accessToken, language, versionCode, role.toString(),rideId,chatData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, t) ->{
                    new HandleApiResponse(response, t) {


                        @Override
                        protected void onSuccess(String body) {
                            Log.i("ACCEPT_DATA" , "rulesData : " + body);
                            // On success, the parsed SendChatResponse is paired with the
                            // tempTimestamp the caller gave.
                            SendChatResponse sendResponse = new GsonBuilder().create().fromJson(body, SendChatResponse.class);
                            if (viewListener != null){
                                viewListener.onSendRideChatResponse(tempTimestamp,sendResponse);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int httpCode) {
                            if (viewListener != null){
                                // Every outcome passes tempTimestamp back unchanged, so the caller
                                // can tell which send this result belongs to; null marks a failed
                                // send.
                                viewListener.onSendRideChatResponse(tempTimestamp,null);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null){
                                viewListener.onSendRideChatResponse(tempTimestamp,null);
                            }
                        }
                    };
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void setIncomingMessagesRead(String rideId) {

        Disposable disposable = ApiService.setMessagesReadObservable(UtilPro.getCacheDir(context), accessToken, language, versionCode,role.toString(), rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, t) ->{
                    new HandleApiResponse(response, t) {


                        @Override
                        protected void onSuccess(String body) {
                            Log.i("ACCEPT_DATA" , "rulesData : " + body);
                            // Success, error and timeout all end in the same callback, so the
                            // listener cannot tell whether the messages were marked read.
                            if (viewListener != null){
                                viewListener.onSetReadMessagesRideChatResponse();
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int httpCode) {
                            if (viewListener != null){
                                viewListener.onSetReadMessagesRideChatResponse();
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null){
                                viewListener.onSetReadMessagesRideChatResponse();
                            }
                        }
                    };
                });

        compositeDisposable.add(disposable);
    }
    @Override
    public void unbind() {
        // clear disposes the held subscriptions, so no callback arrives after unbind, yet the
        // container stays usable for later requests.
        compositeDisposable.clear();
    }

}
