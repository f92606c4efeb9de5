/*
 * Runs the dialog's four server calls: fetching, selecting and deleting payment methods, and
 * switching the wallet on or off. Each method reads the access token and default language from
 * PreferenceClient, adds the version code and subscribes to an API observable on the main thread.
 * HandleApiResponse then routes the result to onSuccess, onError or onTimeoutConnection.
 * Successful bodies are parsed with Gson and passed to the View; failures become onRequestError
 * with an ErrorType. Every subscription is kept in compositeDisposable so unbind can cancel what
 * is still running.
 */
package com.dorvolin.client.ui.dialog.mypayment;

import android.content.Context;
import android.util.Log;

import com.dorvolin.client.BuildConfig;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentResponse;
import com.ixlanex.payment.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * Collects each request's subscription; clear in unbind cancels them while leaving the
     * container usable for later requests.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Context context;
    /**
     * The dialog; every callback checks it for null before use.
     */
    private View viewListener;

    public Model(Context context, View listener) {
        this.context = context;
        this.viewListener = listener;
    }

    @Override
    public void getPaymentMethods() {

        final String access_token = PreferenceClient.open(context).getAccessToken();
        final String lang = PreferenceClient.open(context).getDefaultLanguage();
        // Each request sends the access token, the default language and the app's version code as
        // the app version string.
        final String version = String.valueOf(BuildConfig.VERSION_CODE);

        // observeOn puts the callbacks on the main thread so they may touch views. The (res,
        // error) consumer hands both values to HandleApiResponse, which picks which of the three
        // methods below runs.
        final Disposable subscribe = ApiService.getALlPaymentMethodObservable(UtilPro.getCacheDir(context), access_token, lang, version).observeOn(AndroidSchedulers.mainThread()).subscribe((res, error) ->
                new HandleApiResponse(res, error) {

                    @Override
                    protected void onSuccess(String response) {
                        Log.i("ACCEPT_DATA", "rulesData : " + response);
                        // The body is parsed as a PaymentResponse and given to
                        // onPaymentMethodsResponse, which merges it into the dialog's list.
                        final PaymentResponse paymentResponse = new GsonBuilder().create().fromJson(response, PaymentResponse.class);
                        if (viewListener != null) viewListener.onPaymentMethodsResponse(paymentResponse);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, final int httpCode) {
                        // Tagged get_payment_method, so the dialog only hides progress and shows
                        // the message.
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // super runs first, and then a network error built from the context is
                        // reported the same way as a server error.
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, ErrorResponse.netWorkError(context));
                    }
                }
        );
        compositeDisposable.add(subscribe);
    }


    @Override
    public void changeWallet(boolean isActivate) {

        final String access_token = PreferenceClient.open(context).getAccessToken();
        final String lang = PreferenceClient.open(context).getDefaultLanguage();
        final String clientId = PreferenceClient.open(context).getUserId();
        final String version = String.valueOf(BuildConfig.VERSION_CODE);

        final Disposable subscribe = com.ixlanex.client.clientaccount.ApiService.getClientWalletObservable(UtilPro.getCacheDir(context), clientId, access_token, lang, version, isActivate).observeOn(AndroidSchedulers.mainThread()).subscribe((res, error) ->
                new HandleApiResponse(res, error) {

                    @Override
                    protected void onSuccess(String response) {
                        Log.i("ACCEPT_DATA", "rulesData : " + response);
                        final ClientDataResponse clientDataResponse = new GsonBuilder().create().fromJson(response, ClientDataResponse.class);
                        // onWalletChange still checks the code, so a parsed body with a code other
                        // than 200 flips the switch back.
                        if (viewListener != null) viewListener.onWalletChange(clientDataResponse);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, final int httpCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.wallet, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.wallet, ErrorResponse.netWorkError(context));
                    }
                }
        );
        compositeDisposable.add(subscribe);
    }

    @Override
    public void selectPaymentMethod(final String paymentId) {

        final String access_token = PreferenceClient.open(context).getAccessToken();
        final String lang = PreferenceClient.open(context).getDefaultLanguage();
        final String version = String.valueOf(BuildConfig.VERSION_CODE);

        final Disposable subscribe = ApiService.selectPaymentMethod(UtilPro.getCacheDir(context), access_token, lang, version, paymentId).observeOn(AndroidSchedulers.mainThread()).subscribe((res, error) ->
                new HandleApiResponse(res, error) {

                    @Override
                    protected void onSuccess(String response) {
                        Log.i("ACCEPT_DATA", "rulesData : " + response);
                        final PaymentResponse paymentResponse = new GsonBuilder().create().fromJson(response, PaymentResponse.class);
                        if (viewListener != null) viewListener.onPaymentMethodsResponse(paymentResponse);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, final int httpCode) {
                        // Errors use get_payment_method, which leaves the wallet switch alone.
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, ErrorResponse.netWorkError(context));
                    }
                }
        );
        compositeDisposable.add(subscribe);

    }

    @Override
    public void deletePaymentMethod(final String paymentId) {

        final String access_token = PreferenceClient.open(context).getAccessToken();
        final String lang = PreferenceClient.open(context).getDefaultLanguage();
        final String version = String.valueOf(BuildConfig.VERSION_CODE);

        final Disposable subscribe = ApiService.deletePaymentMethod(UtilPro.getCacheDir(context), access_token, lang, version, paymentId).observeOn(AndroidSchedulers.mainThread()).subscribe((res, error) ->
                new HandleApiResponse(res, error) {

                    @Override
                    protected void onSuccess(String response) {
                        Log.i("ACCEPT_DATA", "rulesData : " + response);
                        final PaymentResponse paymentResponse = new GsonBuilder().create().fromJson(response, PaymentResponse.class);
                        if (viewListener != null) viewListener.onPaymentMethodsResponse(paymentResponse);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, final int httpCode) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, ErrorResponse.netWorkError(context));
                    }
                }
        );
        compositeDisposable.add(subscribe);

    }

    @Override
    public void unbind() {
        compositeDisposable.clear();
    }

}
