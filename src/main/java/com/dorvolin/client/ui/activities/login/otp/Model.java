/*
 * Sends the resend and verify requests through ApiService, using the access token and default
 * language from preferences and the given flow name. Each request is observed on the main thread;
 * a success body is parsed with Gson and passed to the view, and each error or timeout becomes an
 * ErrorType tagged for that request. Disposables collect in one CompositeDisposable that unbind
 * clears, and unbind also drops the view so late callbacks do nothing.
 */
package com.dorvolin.client.ui.activities.login.otp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.ixlanex.client.clientauthentication.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    /**
     * Null after unbind, which is why every callback checks it before use.
     */
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void resendPhoneSessionsOtp(String dialCode, String phone, boolean isResetPassword) {
        String session = PreferenceClient.open(getContext()).getAccessToken();
        String defaultLanguage = PreferenceClient.open(getContext()).getDefaultLanguage();

        // An empty phone sends no request and reports phone_invalid with a null error response.
        if (TextUtils.isEmpty(phone)) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.phone_invalid, null);
            }
            return;
        }

        // The flag selects "reset-password" or "register". Spaces are stripped from the phone
        // here, as in verify.
        Disposable disposable = ApiService
                .getSendOTPObservable(
                        UtilPro.getCacheDir(context),
                        session, isResetPassword? "reset-password" : "register", dialCode, phone.replaceAll(" ", ""), defaultLanguage, String.valueOf(122))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String string) {
                        // The raw success string is parsed into PhoneSessionResponseData, which
                        // matches the View overload ActivityOtp handles as a completed resend.
                        PhoneSessionResponseData data = new GsonBuilder().create().fromJson(string, PhoneSessionResponseData.class);
                        if (viewListener != null) {
                            viewListener.onOtpResponse(data);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.resend_otp, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // Timeouts are reported as a resend error carrying a network error
                            // response built from the context.
                            viewListener.onError(View.ErrorType.resend_otp, ErrorResponse.netWorkError(context));
                        }
                    }

                });

        // Kept so that unbind can cancel the request if the screen goes away first.
        compositeDisposable.add(disposable);
    }


    @Override
    public void verifyPhoneSessionsOtp(String dialCode, String phone, String pin, boolean isResetPassword) {
        String session = PreferenceClient.open(getContext()).getAccessToken();
        String defaultLanguage = PreferenceClient.open(getContext()).getDefaultLanguage();
        // Same app version value as the resend request.
        String version = String.valueOf(122);

        // Same empty-phone guard as resend, so an empty stored phone never reaches the verify
        // endpoint.
        if (TextUtils.isEmpty(phone)) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.phone_invalid, null);
            }
            return;
        }

        Disposable disposable = ApiService
                .getVerifyOTPObservable(
                        UtilPro.getCacheDir(context),
                        session, isResetPassword? "reset-password" : "register", defaultLanguage, version,
                        dialCode, phone.replaceAll(" ", ""), pin, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String string) {
                        // A successful verify body is parsed into SessionResponseData; ActivityOtp
                        // still checks its code and session before using it.
                        SessionResponseData data = new GsonBuilder().create().fromJson(string, SessionResponseData.class);
                        if (viewListener != null) {
                            viewListener.onVerifyOtpResponse(data);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            // Tagged verify_otp; ActivityOtp treats this the same as a resend
                            // error and shows the server message if there is one.
                            viewListener.onError(View.ErrorType.verify_otp, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.verify_otp, ErrorResponse.netWorkError(context));
                        }
                    }

                });

        compositeDisposable.add(disposable);
    }



    @Override
    public void unbind() {
        // clear disposes the pending subscriptions but leaves the container usable.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
