/*
 * Fetches the list of payment methods for the wallet dialog and passes the outcome to a View
 * callback. getPaymentMethods reads the access token and default language from preferences,
 * subscribes to the ApiService observable on the main thread, and sends success, error and timeout
 * through a HandleApiResponse subclass. Each subscription is held in a CompositeDisposable that
 * unbind clears. Callers should call unbind when the view goes away so that pending results are
 * dropped.
 */
package com.dorvolin.client.ui.dialog.mywallet;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentResponse;
import com.ixlanex.payment.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    private View viewListener;
    /**
     * Holds every request subscription so that unbind can dispose all pending calls at once;
     * clear, unlike dispose, leaves the container usable for later getPaymentMethods calls.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void getPaymentMethods() {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(141);
        // Results are observed on the Android main thread so the View callbacks below can touch
        // the UI; the version argument is sent as the string "141".
        Disposable disposable = ApiService.getALlPaymentMethodObservable(UtilPro.getCacheDir(context), accessToken, defaultLanguage, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, e) -> new HandleApiResponse(response, e) {
                    @Override
                    protected void onSuccess(String data) {
                        Log.i("ACCEPT_DATA","rulesData : " + data);
                        Gson gson = new GsonBuilder().create();
                        // The raw data string is parsed into a PaymentResponse with a
                        // default-configured Gson before being handed to the view.
                        PaymentResponse resp = gson.fromJson(data,PaymentResponse.class);
                        // Each callback checks viewListener for null, so a result that arrives
                        // with no listener set is dropped without error.
                        if (viewListener != null)
                            viewListener.onPaymentMethodsResponse(resp);
                    }

                    @Override
                    protected void onError(ErrorResponse error, int code) {
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // Runs the base timeout handling first, then reports a network error built
                        // from the context under the same get_payment_method type.
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onRequestError(View.ErrorType.get_payment_method, ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        compositeDisposable.clear();
    }
}
