/*
 * Runs the settings dialog's two server calls, logging out and changing the user's language, and
 * reports each outcome to the View passed in. Both calls read the access token and app language
 * from PreferenceClient, and stop early with an error callback when a needed value is missing.
 * Otherwise they subscribe on the main thread, so the View callbacks can touch the UI. Each
 * subscription is stored in one CompositeDisposable, and unbind cancels whatever is still pending,
 * so the owner should call it when the dialog goes away.
 */
package com.dorvolin.client.ui.dialog.settings;

import android.content.Context;
import android.util.Log;

import com.dorvolin.client.R;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.session.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class Model implements Presenter {
    /**
     * Holds every request started by logout and updateUserLanguage so unbind can cancel them
     * together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    /**
     * Receives all results; every callback checks it for null before use.
     */
    private View viewListener;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }

    @Override
    public void logout() {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String language = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String version = String.valueOf(122);
        // Without a token no request is sent; the view gets a logout error with no ErrorResponse
        // and code -1.
        if (accessToken == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.logout, null, -1);
            return;
        }
        // The delete-session request is sent with the app cache directory, token, language and
        // version. Results are observed on the main thread and handed to a HandleApiResponse
        // subclass whose overrides below report to the view.
        Disposable disposable = ApiService.getDeleteSessionObservable(UtilPro.getCacheDir(context), accessToken, language, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, t) -> new HandleApiResponse(response, t) {
                    @Override
                    protected void onSuccess(String responses) {
                        // Only a body starting with '{' is parsed; anything else, including null,
                        // produces no callback from this method.
                        if (responses != null && responses.startsWith("{"))
                            try {
                                JSONObject jsonObject = new JSONObject(responses);
                                final boolean status;
                                // status is true only for a numeric code of 200: {"code":200}
                                // gives true, while {"code":401} or a body without code gives
                                // false. The view is told either way.
                                if (jsonObject.has("code"))
                                    status = jsonObject.getInt("code") == 200;
                                else status = false;
                                if (viewListener != null)
                                    viewListener.onLogout(status);
                            } catch (JSONException e) {
                                // A body that starts with '{' but is not valid JSON, or whose code
                                // is not an int, is reported as a logout error with code -1.
                                e.printStackTrace();
                                if (viewListener != null)
                                    viewListener.onError(View.ErrorType.logout, null, -1);
                            }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        // Server or transport failures pass the ErrorResponse and status code
                        // through unchanged.
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.logout, errorResponse, code);
                    }
                });
        // Kept so unbind can dispose it if the dialog closes before the response arrives.
        compositeDisposable.add(disposable);
    }

    @Override
    public void updateUserLanguage(final String language) {
        final String accessToken = PreferenceClient.open(getContext()).getAccessToken();
        final String languageOfApp = PreferenceClient.open(getContext()).getDefaultLanguage();
        final String clientId = PreferenceClient.open(getContext()).getUserId();
        final String version = String.valueOf(122);
        // Both the token and the user id are required; if either is missing the view gets an error
        // with a null type, a null ErrorResponse and code -1.
        if (accessToken == null || clientId == null) {
            if (viewListener != null)
                viewListener.onError(null, null, -1);
            return;
        }
        Disposable disposable = com.ixlanex.client.clientaccount.ApiService.getPostClientInfoObservable(UtilPro.getCacheDir(context), clientId, accessToken, languageOfApp, version, language)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, t) -> new HandleApiResponse(response, t) {
                    @Override
                    protected void onSuccess(String responses) {
                        Log.i("ACCEPT_DATA", "rulesData : " + responses);
                        // Gson maps the raw body to ClientDataResponse, which is handed to the
                        // view as is; a null body yields a null response.
                        ClientDataResponse response = new GsonBuilder().create().fromJson(responses, ClientDataResponse.class);
                        if (viewListener != null)
                            viewListener.onUpdateUserLanguage(response);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        // A fresh ErrorResponse carries the server message, or the R.string.oops
                        // text when no ErrorResponse came back, together with the original code.
                        if (viewListener != null)
                            viewListener.onError(null, new ErrorResponse(errorResponse != null ? errorResponse.message : context.getString(R.string.oops)), code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // After the base handling, a timeout is reported as a network error with
                        // ErrorResponse.NETWORK_ERROR_CODE and a null error type, like the other
                        // failures of this call.
                        super.onTimeoutConnection();
                        if (viewListener != null)
                            viewListener.onError(null, ErrorResponse.netWorkError(context), ErrorResponse.NETWORK_ERROR_CODE);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes every pending request but leaves the container usable, so later calls on
        // this Model still work.
        compositeDisposable.clear();
    }

    public Context getContext() {
        return context;
    }
}
