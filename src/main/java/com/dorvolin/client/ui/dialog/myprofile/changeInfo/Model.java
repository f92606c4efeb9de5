/*
 * Carries out the profile-change requests of the change-info screen and reports each outcome to a
 * View. Each request reads the access token, language and user id from PreferenceClient and calls
 * the matching ApiService observable with the cache directory and a fixed version string. It
 * observes on the main thread and passes the response or throwable to a HandleApiResponse whose
 * three overrides route success, server error or timeout to the View. Every subscription joins one
 * CompositeDisposable, and unbind clears it so replies arriving after the screen goes away reach
 * no callback.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.dorvolin.client.R;
import com.google.gson.GsonBuilder;
import com.ixlanex.client.clientaccount.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.config.ProgressRequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Model implements Presenter {

    /**
     * Receives every outcome, always on the main thread since each chain observes there.
     */
    private View viewListener;
    /**
     * Holds all in-flight requests; clearing rather than disposing it lets the same Model keep
     * sending after unbind.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Used for preferences, the cache directory and error strings, and held for the Model's whole
     * life.
     */
    private Context context;

    /**
     * The View must accept callbacks from any request until unbind is called.
     */
    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }


    /**
     * Sends the edited name, email, gender and birth date in one request; success is reported as
     * onSuccess(true).
     */
    @Override
    public void updateInfo(final String firstName, final String lastName, final String email, final String gender,
                           final Long birthDate) {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        // The version travels as the text of a fixed number, the same in each request here.
        final String version = String.valueOf(122);

        // Without a stored token or user id nothing is sent and the View gets onError with a null
        // error and code -1; updatePassword, passwordChecked and the three phone requests use the
        // same guard.
        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }
        // The handler is built from the response and throwable pair the chain delivers; its
        // overrides carry the result to the View.
        @SuppressLint("CheckResult")
        final Disposable disposable = ApiService.getPostClientInfoObservable(UtilPro.getCacheDir(context), userId, accessToken, lang, version,
                firstName, lastName, email, gender, birthDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        Log.i("ACCEPT_DATA", "rulesData : " + body);
                        if (viewListener != null) viewListener.onSuccess(true);

                    }

                    // Server errors pass the handler's ErrorResponse and code through unchanged.
                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        // A timeout is turned into the shared network error with
                        // NETWORK_ERROR_CODE after the base handling has run.
                        if (viewListener != null)
                            viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                    }
                });
        // Tracked so unbind can cancel it before the reply arrives.
        compositeDisposable.add(disposable);
    }

    /**
     * Sends old, new and confirmation passwords as given, with no local comparison; success
     * arrives as onSuccess(true).
     */
    @Override
    public void updatePassword(final String oldPassword, final String newPassword, final String confirmPassword) {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);

        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }
        @SuppressLint("CheckResult")
        final Disposable disposable = ApiService.getPostClientChangePasswordObservable(UtilPro.getCacheDir(context), userId, accessToken, lang, version,
                oldPassword, newPassword, confirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String body) {
                        Log.i("ACCEPT_DATA", "rulesData : " + body);
                        if (viewListener != null) viewListener.onSuccess(true);

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The path goes straight to upload, the only request here with upload progress callbacks.
     */
    @Override
    public void uploadUserPhoto(final String path) {
        upload(path);
    }

    /**
     * Asks the server to check the password; success is reported as onPasswordChecked(true) and
     * any failure through onError, so this class never sends onPasswordChecked(false).
     */
    @Override
    public void passwordChecked(final String password) {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);

        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }
        @SuppressLint("CheckResult") final Disposable disposable =
                ApiService.getCheckPassword(UtilPro.getCacheDir(context), userId, accessToken, lang, version, password)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String body) {
                                Log.i("ACCEPT_DATA", "rulesData : " + body);
                                if (viewListener != null) viewListener.onPasswordChecked(true);

                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (viewListener != null)
                                    viewListener.onError(errorResponse, code);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                super.onTimeoutConnection();
                                if (viewListener != null)
                                    viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Requests a code for the new phone number; the reply body is parsed into
     * ChangePhonePtoResponse and passed to onNewPhoneNumberChecked.
     */
    @Override
    public void changePhoneOtp(final String phone, final String dialCode, final String operation,
                               final String password) {

        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);

        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }

        @SuppressLint("CheckResult")
        final Disposable disposable = ApiService.changePhoneOtp(UtilPro.getCacheDir(context), userId, accessToken,
                lang, version, phone, dialCode, operation, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String changePhoneOtpData) {
                        Log.i("ACCEPT_DATA", "rulesData : " + changePhoneOtpData);
                        // Fields absent from the body stay 0, since Gson leaves unset primitives
                        // at their defaults.
                        ChangePhonePtoResponse changePhonePtoResponse = new GsonBuilder().create()
                                .fromJson(changePhoneOtpData, ChangePhonePtoResponse.class);
                        if (viewListener != null) viewListener.onNewPhoneNumberChecked(changePhonePtoResponse);

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the received code together with the same phone, dial code, operation and password; the
     * parsed reply goes to onOtpVerified.
     */
    @Override
    public void otpChecked(final String phone, final String dialCode, final String otp, final String operation,
                           final String password) {

        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);

        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }
        @SuppressLint("CheckResult")
        final Disposable disposable = ApiService.verifyChangePhoneOtp(UtilPro.getCacheDir(context), userId, accessToken,
                lang, version, phone, dialCode, otp, operation, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String verifyOpData) {
                        // The response carries an access token, so its body is not logged
                        Log.i("ACCEPT_DATA", "rulesData received");
                        // data stays null when the body has no data object, so the View must check
                        // it before reading the token.
                        VerifyChangePhoneOtoResponse otoResponse = new GsonBuilder().create()
                                .fromJson(verifyOpData, VerifyChangePhoneOtoResponse.class);
                        if (viewListener != null) viewListener.onOtpVerified(otoResponse);

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the password and a separate phoneAccessToken next to the stored token, which is named
     * accessTokenGeneralKey here to keep the two apart; success is onSuccess(true).
     */
    @Override
    public void changePhone(final String password, final String phoneAccessToken) {
        final String accessTokenGeneralKey = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);

        if (accessTokenGeneralKey == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }

        @SuppressLint("CheckResult")
        final Disposable disposable = ApiService.changePhone(UtilPro.getCacheDir(context), userId, accessTokenGeneralKey,
                lang, version, password, phoneAccessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String changeData) {
                        Log.i("ACCEPT_DATA", "rulesData : " + changeData);
                        if (viewListener != null) viewListener.onSuccess(true);

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Uploads the file at the path given by uploadUserPhoto. Failure can be reported along two
     * routes: the upload body's onError, and the response handler's server-error and timeout
     * overrides.
     */
    void upload(final String link) {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String lang = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String userId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);
        @SuppressLint("CheckResult") final Disposable disposable =
                ApiService.getUploadFileForObservable(UtilPro.getCacheDir(context), userId, accessToken, lang, version, link,
                        new ProgressRequestBody.UploadCallbacks() {
                            // Progress reports are ignored; the View learns only the final result.
                            @Override
                            public void onProgressUpdate(final int percentage, final String type) {

                            }

                            @Override
                            public void onError(final String message) {
                                // The upload's own message is not shown; the View gets the generic
                                // oops text with code -1.
                                if (viewListener != null)
                                    viewListener.onError(
                                            new ErrorResponse(context.getString(R.string.oops)), -1);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String body) {
                                Log.i("ACCEPT_DATA", "rulesData : " + body);
                                if (viewListener != null) viewListener.onSuccess(true);

                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (viewListener != null)
                                    viewListener.onError(errorResponse, code);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                super.onTimeoutConnection();
                                if (viewListener != null)
                                    viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Call when the screen goes away: clear disposes each pending request, so none of their
     * callbacks reach the View afterwards.
     */
    @Override
    public void unbind() {
        compositeDisposable.clear();
    }

    /**
     * Used by each request to open PreferenceClient.
     */
    public Context getContext() {
        return context;
    }

}
