package com.ixlanex.config;

import com.ixlanex.common.config.UtilPro;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Cache;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit factory of the com.ixlanex.* ApiService classes: the backend base URL from Constants,
 * the client of UtilPro (X-Ego-User header, logging, cache), Gson bodies and RxJava 2 results.
 * A new instance is built on every call, so a changed base URL is used at once.
 */
public class Config {

    /**
     * setLongTimeOut lengthens only the write timeout (for uploads), as in UtilPro.getClient.
     */
    public static Retrofit getRetrofit(boolean setLongTimeOut, Cache cache) {
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(UtilPro.getClient(setLongTimeOut, cache))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Instance form of getRetrofit, for callers that create a Config.
     */
    public Retrofit getRetrofit2(boolean setLongTimeOut, Cache cache) {
        return getRetrofit(setLongTimeOut, cache);
    }
}
