/*
 * Builds Retrofit instances for the server API that parse JSON with Gson and return RxJava 2
 * types. Each call creates a fresh OkHttpClient that adds shared identification headers to every
 * request. It logs full bodies with the access token header masked, and lengthens the write
 * timeout when uploadMethod is true.
 */
package com.dorvolin.client.utilities;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixlanex.config.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * 2 MB, that is 1024 × 1024 × 2 = 2,097,152 bytes.
     */
    private static final int CACHE_SIZE_BYTES = 1024 * 1024 * 2; // 2 MB

    public static Retrofit getRetrofit(boolean uploadMethod) {

        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(getClient(RequestHeaders.Companion.getInstance(), uploadMethod))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient getClient(RequestHeaders requestHeaders, boolean uploadMethod) {

        // Logging Interceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("X-Ego-Access-Token");


        // REQUEST Interceptor to add Common Headers for every network request
        Interceptor requestInterceptor = chain -> {
            // Header values are read from RequestHeaders on each request, so a changed token or
            // language applies without rebuilding the client. The user header is the user id
            // prefixed with client-.
            Request request = chain.request().newBuilder()
                    .addHeader("X-Ego-Access-Token", requestHeaders.getAccessToken())
                    .addHeader("X-Ego-Language", requestHeaders.getLanguage())
                    .addHeader("X-Ego-App-Version", requestHeaders.getAppVersion())
                    .addHeader("X-Ego-Device", requestHeaders.getDeviceType())
                    .addHeader("X-Ego-Device-Model", requestHeaders.getDeviceModel())
                    .addHeader("X-Ego-Device-OS-Version", requestHeaders.getDeviceOS())
                    .addHeader("X-Ego-User", "client-" + requestHeaders.getUserId())
                    .build();
            return chain.proceed(request);
        };

        return new OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(uploadMethod ? 5 : 30, uploadMethod ? TimeUnit.MINUTES : TimeUnit.SECONDS)
                .build();
    }
}
