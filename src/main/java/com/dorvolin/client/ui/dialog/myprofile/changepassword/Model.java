/*
 * Sends the change-password request for the dialog. It reads the access token, language and user
 * id from preferences and passes them with the three entered values to ApiService. Results are
 * observed on the main thread and forwarded to the View callbacks. Each subscription goes into a
 * CompositeDisposable, which unbind clears so that a pending reply no longer arrives.
 */
package com.dorvolin.client.ui.dialog.myprofile.changepassword;

import android.content.Context;
import android.util.Log;

import com.ixlanex.client.clientaccount.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * Collects every request's subscription so that unbind can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    /**
     * Null-checked before every callback.
     */
    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, String confirmNewPassword) {

        final String token = PreferenceClient.open(getContext()).getAccessToken();
        final String languageType = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String clientId = PreferenceClient.open(getContext()).getUserId();
        // A fixed version string sent with every request.
        final String version = String.valueOf(122);

        // VALIDATION
        if (token == null || clientId == null) {
            if (viewListener != null) {
                viewListener.onError(null, -1);
            }
            return;
        }

        Disposable disposable = ApiService.getPostClientChangePasswordObservable(
                        UtilPro.getCacheDir(context),
                        clientId, token, languageType, version, oldPassword, newPassword, confirmNewPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String data) {
                        // The view gets true whatever the response body contains; the body is only
                        // logged.
                        Log.i("ACCEPT_DATA", "rulesData : " + data);
                        if (viewListener != null) {
                            viewListener.onSuccess(true);
                        }

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int requestCode) {
                        if (viewListener != null) {
                            viewListener.onError(errorResponse, requestCode);
                        }
                    }


                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported as the shared network error with
                        // NETWORK_ERROR_CODE.
                        super.onTimeoutConnection();
                        if (viewListener != null) {
                            viewListener.onError(ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear() disposes pending requests but keeps the container usable for later calls.
        compositeDisposable.clear();
    }

    public Context getContext() {
        return context;
    }
}
