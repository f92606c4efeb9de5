/*
 * Performs the network side of the password screen: password login and the reset-password OTP
 * request. Each request is built from preference values, run through RxJava, observed on the main
 * thread and passed to HandleApiResponse, whose success, error and timeout overrides parse JSON
 * with Gson and report to the View listener. All subscriptions go into one CompositeDisposable,
 * and unbind clears it and nulls the listener. Every callback checks the listener for null, so
 * replies after unbind are dropped. Login needs a device id, and when none is stored a push token
 * is fetched and saved as the device id first.
 */
package com.dorvolin.client.ui.activities.login.password;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.client.service.hmsGmsUtil.HmsGmsUtil;
import com.dorvolin.client.service.hmsGmsUtil.InstanceTokenIdListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.session.ApiService;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    /**
     * Used for preferences, the cache directory and the network error text.
     */
    private Context context;
    private View viewListener;
    /**
     * Holds every in-flight request so unbind can cancel them all at once.
     */
    private final CompositeDisposable compositeDisposable;

    Model(Context applicationContext, View viewListener) {
        this.context = applicationContext;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void login(final String dialCode, final String phone, final String password) {
        String deviceId = PreferenceClient.open(getContext()).getDeviceId();
        if (deviceId == null) {
            // No stored device id yet: fetch a push token first and use it as the device id
            HmsGmsUtil.instanceTokenID(context, new InstanceTokenIdListener() {
                @Override
                public void OnSuccess(String string) {
                    Log.e("newToken", string);
                    PreferenceClient.open(getContext()).setDeviceId(string);
                    // Saving the token first lets later logins skip the fetch; arguments are
                    // reordered to deviceId, phone, dialCode, password to match the private
                    // overload.
                    login(string, phone, dialCode, password);
                }

                @Override
                public void OnFailure(String errorString) {
                    if (viewListener == null) return;
                    // A token failure is reported as a login error carrying the failure text,
                    // which the activity then shows in a dialog.
                    viewListener.onError(View.ErrorType.login, new ErrorResponse(errorString));
                }
            });
        } else {
            login(deviceId, phone, dialCode, password);
        }
    }

    /**
     * Takes the device id first and the phone before the dial code, unlike the public login.
     */
    private void login(final String deviceId, final String phone, final String dialCode,
                       final String password) {
        String language = PreferenceClient.open(context).getDefaultLanguage();
        // Same app version value as the OTP request sends.
        String version = String.valueOf(122);

        Disposable disposable = ApiService.getSessionObservable(
                UtilPro.getCacheDir(context), AuthSession.Role.client, language, version,
                deviceId, phone, dialCode, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, e) -> {
                    // The response and error are handed to HandleApiResponse, whose overrides
                    // below turn them into View callbacks.
                    new HandleApiResponse(response, e) {
                        @Override
                        protected void onSuccess(String response) {
                            Gson gson = new GsonBuilder().create();
                            // The body is parsed into SessionResponseData; the activity decides
                            // success from its code field.
                            SessionResponseData data = gson.fromJson(response, SessionResponseData.class);
                            if (viewListener != null) viewListener.onLogin(data);
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int status) {
                            if (viewListener != null)
                                viewListener.onError(View.ErrorType.login, errorResponse);
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null) {
                                // A timeout is turned into a network error response, still tagged
                                // as a login error.
                                viewListener.onError(View.ErrorType.login, ErrorResponse.netWorkError(context));
                            }
                        }
                    };
                });

        compositeDisposable.add(disposable);

    }

    @Override
    public void sendPhoneSessionsOtp(final String dialCode, final String phone) {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String language = PreferenceClient.open(getContext()).getDefaultLanguage();
        // TextUtils.isEmpty is true for both null and "", so either reports phone_invalid without
        // sending a request.
        if (TextUtils.isEmpty(phone)) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.phone_invalid, null);
            return;
        }
        // Fully qualified because a different ApiService is imported; the purpose is
        // "reset-password" and spaces are removed from the phone, so "700 123 456" is sent as
        // "700123456".
        Disposable disposable = com.ixlanex.client.clientauthentication.ApiService.getSendOTPObservable(
                UtilPro.getCacheDir(context),
                accessToken, "reset-password", dialCode, phone.replaceAll(" ", ""),
                language, String.valueOf(122))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, e) -> {
                    new HandleApiResponse(response, e) {
                        @Override
                        protected void onSuccess(String response) {
                            Gson gson = new GsonBuilder().create();
                            PhoneSessionResponseData data = gson.fromJson(response, PhoneSessionResponseData.class);
                            if (viewListener != null) viewListener.onResetPasswordOtpResponse(data);
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int status) {
                            if (viewListener != null)
                                viewListener.onError(View.ErrorType.reset_password_otp, errorResponse);

                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.reset_password_otp, ErrorResponse.netWorkError(context));
                            }
                        }
                    };

                });
        compositeDisposable.add(disposable);

    }

    @Override
    public void unbind() {
        // clear disposes the current subscriptions but leaves the container usable for new ones.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
