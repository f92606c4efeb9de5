/*
 * Runs the outstanding-balance dialog's network requests and reports each result to its View.
 * Every method reads the access token and language from PreferenceClient and calls an ApiService
 * observable. It then passes the response/error pair to a HandleApiResponse. The overrides of that
 * handler parse the JSON with Gson on success, or send an ErrorResponse on failure or timeout.
 * Each subscription is added to one CompositeDisposable, so unbind cancels all requests still
 * running, and calls made after unbind start new ones.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance;

import android.content.Context;
import android.util.Log;

import com.dorvolin.client.BuildConfig;
import com.google.gson.GsonBuilder;
import com.ixlanex.client.clientaccount.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

class Model implements Presenter{
    private Context context;
    /**
     * May be null; every callback checks it first, so results are dropped instead of causing a
     * crash.
     */
    private View viewListener;
    /**
     * Holds every subscription started here until unbind clears it.
     */
    private final CompositeDisposable compositeDisposable;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * fetches the client info and passes it to the view
     */
    @Override
    public void fetchClientData() {
        String token = PreferenceClient.open(context).getAccessToken();
        // fetchClientData is the only request here that also sends the user id.
        String userId = PreferenceClient.open(context).getUserId();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        // The app version is sent as the decimal string of this constant in every request here.
        String version = String.valueOf(BuildConfig.VERSION_CODE);
        Disposable disposable = ApiService.getClientInfoObservable(
                UtilPro.getCacheDir(context), userId, token, language, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error)-> new HandleApiResponse(response, error) {

                    @Override
                    protected void onSuccess(String s) {
                        // The fully qualified name is needed because the simple name
                        // ClientDataResponse inside Model refers to the nested class below, while
                        // View.onFetchClientData takes the common one.
                        com.ixlanex.common.pojo.client_files.response.ClientDataResponse clientDataResponse =
                                new GsonBuilder().create().fromJson(s,
                                        com.ixlanex.common.pojo.client_files.response.ClientDataResponse.class);

                        if(viewListener != null)
                            viewListener.onFetchClientData(clientDataResponse);
                    }
                    @Override
                    protected void onError(ErrorResponse errorGson, int code) {
                        if(viewListener != null)
                            viewListener.onRequestError(errorGson);
                    }
                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported as the common network-error response built from
                        // the context.
                        if(viewListener != null)
                            viewListener.onRequestError(
                                    ErrorResponse.netWorkError(context) );
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getPaymentMethods() {
        String token = PreferenceClient.open(context).getAccessToken();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);
        Disposable disposable = com.ixlanex.payment.ApiService.getALlPaymentMethodObservable(
                UtilPro.getCacheDir(context), token, language, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error)-> new HandleApiResponse(response, error){

                    @Override
                    protected void onSuccess(String s) {
                        Log.i("ACCEPT_DATA", "rulesData : " + s);
                        // The parsed PaymentResponse goes to the view unchanged, and the view
                        // decides what to show.
                        PaymentResponse paymentResponse =
                                new GsonBuilder().create().fromJson(s, PaymentResponse.class);

                        if(viewListener != null)
                            viewListener.onPaymentMethodsResponse(paymentResponse);
                    }
                    @Override
                    protected void onError(ErrorResponse errorGson, int code) {
                        if(viewListener != null)
                            viewListener.onRequestError(errorGson);
                    }
                    @Override
                    protected void onTimeoutConnection() {
                        // Runs the base handler's timeout behaviour before the view is told, which
                        // only this request does.
                        super.onTimeoutConnection();
                        if(viewListener != null)
                            viewListener.onRequestError(
                                    ErrorResponse.netWorkError(context));

                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void payOutstandingBalance(String methodId) {
        String token = PreferenceClient.open(context).getAccessToken();
        String language = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(BuildConfig.VERSION_CODE);
        Disposable disposable = com.ixlanex.payment.ApiService.payOutstandingBalance(
                UtilPro.getCacheDir(context), token, language, version, methodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error)-> new HandleApiResponse(response, error) {

                    @Override
                    protected void onSuccess(String s) {
                        // Here the simple name resolves to the nested class, so only its client
                        // field is read and handed to the view.
                        ClientDataResponse clientResponse =
                                new GsonBuilder().create().fromJson(s, ClientDataResponse.class);
                        if(viewListener != null)
                            viewListener.onPaidOutstandingBalance(clientResponse.client);
                    }
                    @Override
                    protected void onError(ErrorResponse errorGson, int code) {
                        if(viewListener != null)
                            viewListener.onRequestError(errorGson);
                    }
                    @Override
                    protected void onTimeoutConnection() {
                        if(viewListener != null)
                            viewListener.onRequestError(
                                    ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes every tracked subscription but keeps the composite usable, so requests
        // can be started again after unbind.
        compositeDisposable.clear();
    }

    /**
     * Minimal shape for the pay response: a numeric code and the updated client, which Gson fills
     * by field name.
     */
    public class ClientDataResponse implements Serializable {
        public int code;
        public ClientData client;
    }
}
