/*
 * Builds the OkHttp clients used for backend calls and keeps, in static fields, the user role and
 * id that an interceptor stamps on each request as "X-Ego-User". The fields are read when each
 * request passes through the interceptor, so setUserData and clearStaticData affect later requests
 * even on clients built earlier.
 */
package com.ixlanex.common.config;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttp client used for backend requests and holds the
 * current user's role and id, which are sent with every request.
 */
public class UtilPro {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the upper size limit of the HTTP disk cache.
     */
    private static final int CACHE_SIZE_BYTES = 2 * 1024 * 1024;

    /**
     * Before setUserData runs, both are empty strings, so the header is just "-".
     */
    private static String userRole = "", userID = "";

    /**
     * Set when Logrocket starts the session recorder.
     */
    public static boolean isLogRocketEnabled;

    /**
     * setLongTimeOut raises only the write timeout, from 30 seconds to 5 minutes; connect and read
     * stay at 30 seconds. The user header interceptor is added before the logging one, so the
     * logged request already includes it.
     */
    public static OkHttpClient getClient(boolean setLongTimeOut, Cache cache) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Log lines show this header's name but hide its value, while headers and bodies are
        // otherwise logged in full.
        loggingInterceptor.redactHeader("X-Ego-Access-Token");

        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(chain -> chain.proceed(chain.request()
                        .newBuilder()
                        .addHeader("X-Ego-User", userRole + "-" + userID)
                        .build()))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(setLongTimeOut ? 5 : 30, setLongTimeOut ? TimeUnit.MINUTES : TimeUnit.SECONDS)
                .build();
    }

    public static Cache getCacheDir(Context context) {
        // With a null context the caller gets a null cache, and OkHttpClient.Builder.cache(null)
        // turns HTTP caching off.
        if (context == null) return null;
        return new Cache(context.getCacheDir(), CACHE_SIZE_BYTES);
    }

    public static void setUserData(String userRole, String userID) {
        UtilPro.userRole = userRole;
        UtilPro.userID = userID;
    }

    /**
     * Puts both fields back to empty strings, so later requests send "X-Ego-User: -".
     */
    public static void clearStaticData() {
        UtilPro.userRole = "";
        UtilPro.userID = "";
    }


}
