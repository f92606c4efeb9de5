/*
 * Builds the one call that fetches an options list. The chosen HelpOptions value becomes the path
 * segment. The caller's token, country, language and app version are sent as headers, along with a
 * fixed platform name, the device model and the SDK level.
 */
package com.ixlanex.option;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.option.enums.HelpOptions;
import com.ixlanex.option.method.HelpOptionsMethod;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    /**
     * The Single sends nothing until it is subscribed and runs on the io scheduler. singleOrError
     * fails the Single if the Observable completes empty.
     */
    public static Single<Response<ResponseBody>> getHelpOptionsObservable(Cache cache, HelpOptions option, String httpXEgoAccessToken, String httpXEgoDashboardCountry, String httpXEgoLanguage, String httpXEgoAppVersion) {
        return Config.getRetrofit(false, cache).create(HelpOptionsMethod.class)
                .optionsMethod(
                        httpXEgoAccessToken,
                        httpXEgoDashboardCountry,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        option.toString()
                ).singleOrError().subscribeOn(Schedulers.io());
    }

}
