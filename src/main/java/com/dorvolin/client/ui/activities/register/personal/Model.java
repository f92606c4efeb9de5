/*
 * Posts the collected registration data to the server and reports the reply to a View. postClient
 * first makes sure a device id is present, either by reusing the stored one or by asking
 * HmsGmsUtil for a new token and storing it. post then adds country and language from
 * PreferenceClient and sends the request. Replies arrive on the main thread through
 * HandleApiResponse, and each failure, including a missing token, goes to View.onError tagged
 * post_client_info. unbind cancels pending requests and drops the listener.
 */
package com.dorvolin.client.ui.activities.register.personal;

import android.content.Context;
import android.util.Log;

import com.dorvolin.client.service.hmsGmsUtil.HmsGmsUtil;
import com.dorvolin.client.service.hmsGmsUtil.InstanceTokenIdListener;
import com.google.gson.Gson;
import com.ixlanex.client.clientauthentication.ApiService;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.client_files.client.post.PostClientInfo;
import com.ixlanex.common.pojo.client_files.response.PostClientResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
	private final CompositeDisposable compositeDisposable;

	private View viewListener;
	private Context context;

	public Model(Context context, View viewListener) {
		this.context = context;
		this.viewListener = viewListener;

		compositeDisposable = new CompositeDisposable();
	}

	@Override
	public void postClient(PostClientInfo info) {
		String deviceId = PreferenceClient.open(getContext()).getDeviceId();
		// The token path is asynchronous: post runs only from the success callback, so nothing is
		// sent until a token arrives, and a failure reports the error text with code 0.
		if (deviceId == null)
			HmsGmsUtil.instanceTokenID(context, new InstanceTokenIdListener() {
				@Override
				public void OnSuccess(final String newToken) {
					Log.e("newToken", newToken);

					// Stored so that later calls take the direct branch below.
					PreferenceClient.open(getContext()).setDeviceId(newToken);
					info.deviceId = newToken;
					post(info);
				}

				@Override
				public void OnFailure(final String error) {
					if (viewListener == null)
						return;
					viewListener.onError(View.ErrorType.post_client_info, new ErrorResponse(error), 0);
				}
			});
		else {
			info.deviceId = deviceId;
			post(info);
		}
	}

	private void post(PostClientInfo clientInfo) {
		String accessToken = PreferenceClient.open(getContext()).getAccessToken();
		String defaultLanguage = PreferenceClient.open(getContext()).getDefaultLanguage();
		String version = String.valueOf(122);

		// Without an access token or info nothing is sent; the view gets a null error with code
		// 110.
		if (accessToken == null || clientInfo == null) {
			if (viewListener != null)
				viewListener.onError(View.ErrorType.post_client_info, null, 110);
			return;
		}

		// Country and language are written into the same object that is sent, replacing any values
		// the caller set.
		clientInfo.countryCode = PreferenceClient.open(getContext()).getCountry();
		clientInfo.language = defaultLanguage;

		Disposable disposable = ApiService.getPostClientInfoObservable(
				UtilPro.getCacheDir(context),
				accessToken,
				defaultLanguage,
				version,
				clientInfo
		).observeOn(AndroidSchedulers.mainThread())
				.subscribe((response, throwable) ->
						new HandleApiResponse(response, throwable) {
							@Override
							protected void onSuccess(String body) {
								// The body is parsed with a plain Gson instance into
								// PostClientResponse, and the view decides whether it holds data
								// and a session.
								PostClientResponse response = new Gson().fromJson(body, PostClientResponse.class);

								if (viewListener != null)
									viewListener.onPostClient(response);
							}

							@Override
							protected void onError(ErrorResponse error, int code) {
								if (viewListener != null)
									viewListener.onError(View.ErrorType.post_client_info, error, code);
							}

							@Override
							protected void onTimeoutConnection() {
								if (viewListener != null)
									viewListener.onError(View.ErrorType.post_client_info
											, ErrorResponse.netWorkError(context)
											, ErrorResponse.NETWORK_ERROR_CODE);
							}
						});

		compositeDisposable.add(disposable);
	}

	@Override
	public void unbind() {
		compositeDisposable.clear();
		// With the listener cleared, any callback that arrives later sees null and reports
		// nothing.
		viewListener = null;
	}

	public Context getContext() {
		return context;
	}
}
