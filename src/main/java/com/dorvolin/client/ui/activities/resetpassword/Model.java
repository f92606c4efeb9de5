/*
 * Sends the password-reset request and returns its result to the view on the main thread.
 * resetPassword reads the access token and language from preferences, subscribes, and keeps the
 * subscription in a CompositeDisposable. unbind disposes of it and drops the listener, so results
 * arriving afterwards go nowhere.
 */
package com.dorvolin.client.ui.activities.resetpassword;

import android.content.Context;

import com.ixlanex.client.clientauthentication.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;

    private final CompositeDisposable compositeDisposable;

    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void resetPassword(String password) {
        Disposable disposable = ApiService.getResetPasswordObservable(
                UtilPro.getCacheDir(context),
                PreferenceClient.open(context).getAccessToken(),
                PreferenceClient.open(context).getDefaultLanguage(),
                String.valueOf(122),
                password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, t) -> {
                    // The null check covers a result that arrives after unbind has cleared the
                    // listener.
                    if (viewListener != null) viewListener.onResetPasswordResponse(response, t);
                });

        compositeDisposable.add(disposable);
    }


    @Override
    public void unbind() {
        // clear rather than dispose, so the container can still take new subscriptions.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
