/*
 * Loads client data and paged wallet history for a wallet screen, and passes each result to View
 * callbacks. Both fetch methods read the token, user id and language from PreferenceClient on
 * every call. Each starts an ApiService request on the io scheduler and observes it on the main
 * thread, where HandleApiResponse dispatches to a success, error or timeout handler. Every
 * subscription goes into one shared CompositeDisposable, so unbind cancels client and history
 * requests alike. Several history pages can be in flight at once, and each reports on its own.
 */
package com.dorvolin.client.ui.activities.mywallet;

import android.content.Context;
import android.util.Log;

import com.dorvolin.client.service.analytics.AnalyticsService;
import com.google.gson.GsonBuilder;
import com.ixlanex.client.clientaccount.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class Model implements Presenter {
    /**
     * Shared by both fetch methods; clearing it in unbind cancels every outstanding request of
     * either kind.
     */
    private final CompositeDisposable compositeDisposable;

    private View viewListener;
    private Context context;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;

        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Identical to the profile model's fetch, including the fixed app version and the analytics
     * id.
     */
    @Override
    public void fetchClientData() {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        String version = String.valueOf(122);
        String appsflyerId = AnalyticsService.Companion.instance(context).getAppsflyerId();

        Disposable disposable = ApiService.getClientInfoObservable(
                UtilPro.getCacheDir(context),
                userId,
                accessToken,
                defaultLanguage,
                version,
                appsflyerId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String body) {
                                ClientDataResponse response = new GsonBuilder().create().fromJson(
                                        body,
                                        ClientDataResponse.class);

                                if (viewListener != null)
                                    viewListener.onFetchClientData(response);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                if (viewListener != null)
                                    viewListener.onRequestError(error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null)
                                    viewListener.onRequestError(ErrorResponse.netWorkError(context));
                            }
                        });

        compositeDisposable.add(disposable);
    }

    @Override
    public void fetchWalletHistory(int page, int perPage) {
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        // Unlike fetchClientData, this request carries no analytics id; the rest of the parameters
        // come from the same preferences.
        String version = String.valueOf(122);

        Disposable disposable = ApiService.getClientWalletHistory(
                UtilPro.getCacheDir(context),
                userId,
                accessToken,
                defaultLanguage,
                version,
                page,
                perPage
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String body) {
                                Log.d("TAG", "onSuccess: "+body);
                                // The body is parsed into WalletHistoryResponse from this package
                                // and sent to onWalletHistoryData, a callback separate from the
                                // client-data one.
                                WalletHistoryResponse response = new GsonBuilder().create().fromJson(body, WalletHistoryResponse.class);
                                if (viewListener != null)
                                    viewListener.onWalletHistoryData(response);
                            }

                            @Override
                            protected void onError(ErrorResponse error, int code) {
                                // Errors from the history request share onRequestError with the
                                // client-data fetch, so the view cannot tell which request failed
                                // from the callback alone.
                                if (viewListener != null)
                                    viewListener.onRequestError(error);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                // A timeout becomes a network ErrorResponse built from the context
                                // and is reported like any other request error.
                                if (viewListener != null)
                                    viewListener.onRequestError(ErrorResponse.netWorkError(context));
                            }
                        });

        // Added to the shared container so that unbind cancels history requests too.
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear() disposes the current requests but keeps the container usable; the listener stays
        // set, so a later fetch still reports back.
        compositeDisposable.clear();
    }
}
