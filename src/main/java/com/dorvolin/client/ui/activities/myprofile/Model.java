/*
 * Loads the signed-in client's profile data for a screen and hands the result back through a View
 * callback. The constructor keeps the context and listener and creates one CompositeDisposable.
 * fetchClientData reads credentials and language from PreferenceClient and starts the ApiService
 * client-info request on the io scheduler. The parsed data or an error is delivered on the main
 * thread. unbind clears the container, which cancels any request still in flight so its callback
 * never runs.
 */
package com.dorvolin.client.ui.activities.myprofile;

import android.content.Context;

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
     * Holds every request subscription so that unbind can cancel them together; clear() leaves it
     * usable for later fetches.
     */
    private final CompositeDisposable compositeDisposable;

    private View viewListener;
    private Context context;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void fetchClientData() {
        // Token, user id and language are read fresh on each call, so a token saved after this
        // model was built is still used.
        String accessToken = PreferenceClient.open(context).getAccessToken();
        String userId = PreferenceClient.open(context).getUserId();
        String defaultLanguage = PreferenceClient.open(context).getDefaultLanguage();
        // Every request in these models sends the fixed app version "122" as a string.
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
                                // The raw body string is parsed with a default Gson instance into
                                // ClientDataResponse before it reaches the view.
                                ClientDataResponse response = new GsonBuilder().create().fromJson(
                                        body,
                                        ClientDataResponse.class);

                                // The listener is checked because this runs later, on the main
                                // thread, after the request completes.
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
                                // A connection timeout reaches the view through the same
                                // onRequestError path as a server error, using an ErrorResponse
                                // built from the context.
                                if (viewListener != null)
                                    viewListener.onRequestError(ErrorResponse.netWorkError(context));
                            }
                        });

        // Registering the subscription is what lets unbind dispose it; otherwise the callback
        // could still fire after the screen is gone.
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        compositeDisposable.clear();
    }
}
