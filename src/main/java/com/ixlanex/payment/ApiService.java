/*
 * Static wrappers that turn payment-method requests into Singles. Each one builds a Retrofit
 * instance from Config with the given cache and creates the PaymentMethod interface. It then
 * passes the caller's token, language and app version, plus a fixed platform name, the device
 * model and the SDK level. Request data goes in a body map for checkout, in query parameters for
 * status, and in the path for select, delete and pay-outstanding-balance. Every Single runs on the
 * io scheduler and sends nothing until subscribed.
 */
package com.ixlanex.payment;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.payment.method.PaymentMethod;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiService {

    /**
     * -> Fetch all Payment Methods of utilizer
     */
    public static Single<Response<ResponseBody>> getALlPaymentMethodObservable(Cache cache, String httpXEgoAccessToken, String ego_language, String ego_app_version) {

        // Lists the user's payment methods. Unlike the status call, it sends no dashboard country.
        return Config.getRetrofit(false, cache).create(PaymentMethod.class)
                .getPayments(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT)
                ).singleOrError().
                        subscribeOn(Schedulers.io());

    }

    public static Single<Response<ResponseBody>> checkoutId(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String operation,
            String paymentMethodId,
            String amount
    ) {

        Retrofit retrofit = Config.getRetrofit(false, cache);

        PaymentMethod method = retrofit.create(PaymentMethod.class);

        // amount is passed through as a String and is neither parsed nor checked here. A null
        // argument still creates its key in the map, and the body converter decides how that null
        // is written.
        Map<String, Object> data = new HashMap<>();
        data.put("operation", operation);
        data.put("amount", amount);
        data.put("paymentMethodId", paymentMethodId);

        // The map goes to a POST of payment-methods/checkout-id. The reply stays an unparsed
        // ResponseBody for the caller to read.
        return method.checkoutId(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                data
        ).singleOrError().subscribeOn(Schedulers.io());

    }

    /**
     * Api call for the status of a payment method verification
     */
    public static Single<Response<ResponseBody>> paymentMethodStatus(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoDashboardCountry,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String operation,
            String checkoutId,
            String paymentMethod
    ) {

        // operation, checkoutId and paymentMethod become query parameters of a GET to
        // payment-methods/status. Retrofit leaves out any query parameter whose value is null. The
        // dashboard country goes second, after the token, to match the interface's parameter
        // order.
        return Config.getRetrofit(false, cache).create(PaymentMethod.class)
                .paymentStatus(
                        httpXEgoAccessToken,
                        httpXEgoDashboardCountry,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        operation,
                        checkoutId,
                        paymentMethod
                ).singleOrError().subscribeOn(Schedulers.io());

    }

    /**
     * Mark payment method as selected
     */
    public static Single<Response<ResponseBody>> selectPaymentMethod(
            Cache cache,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            String methodId
    ) {

        // methodId fills the path of a PUT to payment-methods/{methodId}/select. Retrofit
        // URL-encodes it, and a null methodId fails the request when it is built.
        return Config.getRetrofit(false, cache).create(PaymentMethod.class)
                .selectPaymentMethod(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        methodId
                ).singleOrError().subscribeOn(Schedulers.io());

    }

    /**
     * Delete a payment method
     */
    public static Single<Response<ResponseBody>> deletePaymentMethod(
            Cache cache,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            String methodId
    ) {

        // Sends a DELETE of payment-methods/{methodId}. The Single emits the Response for any HTTP
        // status, so callers inspect it themselves.
        return Config.getRetrofit(false, cache).create(PaymentMethod.class)
                .deletePaymentMethod(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        methodId
                ).singleOrError().subscribeOn(Schedulers.io());

    }

    /**
     * Charge all due payments using a given payment method
     */
    public static Single<Response<ResponseBody>> payOutstandingBalance(
            Cache cache,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            String methodId
    ) {

        // A PUT with no body. The method id in the path alone decides which method the outstanding
        // balance is charged to.
        return Config.getRetrofit(false, cache).create(PaymentMethod.class)
                .payOutstandingBalance(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        methodId
                ).singleOrError().subscribeOn(Schedulers.io());

    }


}
