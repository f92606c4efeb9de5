/*
 * Presenter that reads the access token, country and language from client preferences, adds a
 * fixed version and requests help for the given option through ApiService. A successful response
 * is parsed from JSON into HelpResponseData on the main thread and passed to the view; failures
 * and timeouts go to the view's onError. Each request's subscription is kept so that unbind can
 * dispose all pending requests at once.
 */
package com.dorvolin.client.ui.activities.help;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.option.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.HelpResponseData;
import com.ixlanex.option.enums.HelpOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * Holds the subscription of every loadOptionHelp call until unbind clears it.
     */
    private final CompositeDisposable compositeDisposable;
    private Context context;

    private View viewListener;


    Model(Context context, View viewListener) {
        compositeDisposable = new CompositeDisposable();
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void loadOptionHelp(HelpOptions helpOptions) {
        String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        String countryId = PreferenceClient.open(getContext()).getCountry();
        String langCode = PreferenceClient.open(getContext()).getDefaultLanguage();
        // Fixed version value sent with every request, as the string "122".
        String version = String.valueOf(122);

        // A missing stored language falls back to "ar".
        if (langCode == null) {
            langCode = "ar";
        }

        Disposable disposable = ApiService.getHelpOptionsObservable(UtilPro.getCacheDir(context),
                helpOptions, accessToken, countryId, langCode, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String success) {
                        Log.i("HELP_DATA", "help : " + success);
                        HelpResponseData helpResponseData = new GsonBuilder().create()
                                .fromJson(success, HelpResponseData.class);

                        if (viewListener != null) {
                            viewListener.onOptionLoaded(helpResponseData);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int responseCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.option, errorResponse, responseCode);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.option, ErrorResponse.netWorkError(context),
                                    ErrorResponse.NETWORK_ERROR_CODE);
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }


    @Override
    public void unbind() {
        // clear disposes pending requests but keeps the composite usable, so loadOptionHelp can
        // still add to it afterwards.
        compositeDisposable.clear();
    }

    public Context getContext() {
        return context;
    }

}
