/*
 * Sends the one-time-code request for a phone number and turns the result into View callbacks.
 * sendPhoneSessionsOtp reads the access token and language from preferences, calls the API and
 * observes the reply on the main thread. HandleApiResponse then routes the reply to success, error
 * or timeout. Each subscription is kept in the composite, so unbind can cancel pending work and
 * drop the listener.
 */
package com.dorvolin.client.ui.activities.login.phone;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.ixlanex.client.clientauthentication.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter{

    private final CompositeDisposable compositeDisposable;
    private Context context;
    private View viewListener;

    public Model(final Context context, final View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Api Call to get phone session OTP response
     * @param dialCode dialCode dialCode of country of phone number
     * @param phone phone phone number
     */
    @Override
    public void sendPhoneSessionsOtp(String dialCode, String phone) {
        String token = PreferenceClient.open(getContext()).getAccessToken();
        String language = PreferenceClient.open(getContext()).getDefaultLanguage();
        // An empty phone is reported as invalid without any network call. The null checks on
        // viewListener make calls after unbind do nothing.
        if(TextUtils.isEmpty(phone)) {
            if(viewListener != null) {
                viewListener.onError(View.ErrorType.error_phone_invalid, null);
            }
            return;
        }

        // Spaces are removed from the phone before sending, and the literal arguments are passed
        // as they stand.
        final Disposable disposable = ApiService.getSendOTPObservable(UtilPro.getCacheDir(context),token, "register", dialCode, phone.replaceAll(" ", ""), language, String.valueOf(122))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, e) -> {
                    new HandleApiResponse(response,e) {
                        @Override
                        protected void onSuccess(String responseStr) {
                            // Gson parses the raw success body into PhoneSessionResponseData, and
                            // the screen then checks its code for 200.
                            final PhoneSessionResponseData sessionResponseData =
                                    new GsonBuilder().create().fromJson(responseStr, PhoneSessionResponseData.class);

                            if(viewListener != null) {
                                viewListener.onOtpResponse(sessionResponseData);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int code) {
                            if(viewListener != null) {
                                viewListener.onError(View.ErrorType.error_phone_server, errorResponse);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if(viewListener != null) {
                                // A timeout is reported as a server error whose body is a network
                                // error built from the context, so the screen shows its message.
                                viewListener.onError(View.ErrorType.error_phone_server, ErrorResponse.netWorkError(context));
                            }
                        }

                    };
                });
        compositeDisposable.add(disposable);
    }


    @Override
    public void unbind() {
        // clear disposes the subscriptions but keeps the composite usable, and nulling the
        // listener turns any late callback into a no-op.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
