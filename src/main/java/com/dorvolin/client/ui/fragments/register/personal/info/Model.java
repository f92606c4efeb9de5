/*
 * Presenter for the personal-info registration step. validatePersonalInfo checks connectivity and
 * reads the language and access token from client preferences. It then sends the personal data to
 * the verification API and passes the parsed response, or an error, to the View on the main
 * thread. Every failure is reported under the validatePersonalInfo error type. unbind cancels
 * tracked requests and drops the View, so any later callback is skipped by the null checks.
 */
package com.dorvolin.client.ui.fragments.register.personal.info;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.client.clientauthentication.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.client.post.PersonalData;
import com.ixlanex.common.pojo.client_files.response.ValidatePersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * Holds every request in flight so unbind can cancel them together.
     */
    private final CompositeDisposable compositeDisposable;
    private View viewListener;
    private Context context;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void validatePersonalInfo(PersonalData personalData) {
        // When offline, a network error built from the context is reported and nothing is sent.
        if (!Utility.isNetworkEnables(context)) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.validatePersonalInfo, ErrorResponse.netWorkError(context));
            return;
        }
        String language = PreferenceClient.open(getContext()).getDefaultLanguage();
        // Fixed app version sent with every validation request.
        String version = String.valueOf(122);
        String token = PreferenceClient.open(getContext()).getAccessToken();
        // A missing token or payload is reported with a null ErrorResponse, so the View must
        // accept null here.
        if (token == null || personalData == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.validatePersonalInfo, null);
            return;
        }


        // Results are observed on the main thread so the View can touch widgets. The lambda
        // receives either a result or a throwable and passes both to a HandleApiResponse, whose
        // overrides below report success, error or timeout.
        Disposable disposable = ApiService.getVerifyClientInfoObservable(UtilPro.getCacheDir(context), token, language, version, personalData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> new HandleApiResponse(result, throwable) {
                    @Override
                    protected void onSuccess(String res) {
                        // The success body is a JSON string, parsed with a fresh Gson instance.
                        ValidatePersonalInfoResponse response = new GsonBuilder().create()
                                .fromJson(res , ValidatePersonalInfoResponse.class);
                        if (viewListener != null)
                            viewListener.onValidatePersonalInfo(response);

                    }

                    @Override
                    protected void onError(ErrorResponse error, int statusCode) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.validatePersonalInfo, error);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.validatePersonalInfo,
                                    ErrorResponse.netWorkError(context));
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // Unlike dispose, clear keeps the container usable for later add calls.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
