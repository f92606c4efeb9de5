/*
 * Retrofit description of the payment-methods endpoints: one list GET, a checkout-id POST with a
 * map body, and a status GET driven by query parameters. It also has three per-method calls
 * addressed by a methodId path segment. Every method sends the access token, language, app
 * version, device, device model and OS version headers; only the status call adds the dashboard
 * country. Each returns an Observable of the raw Response, so callers see status codes and read
 * the body themselves.
 */
package com.ixlanex.payment.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentMethod {

    /**
     * -> Fetch all payment methods
     *
     * @param httpXEgoAccessToken String
     *                            -> User Access Token
     */
    @GET("payment-methods")
    Observable<Response<ResponseBody>> getPayments(
            @Header("X-Ego-Access-Token") String httpXEgoAccessToken,
            @Header("X-Ego-Language") String ego_language,
            @Header("X-Ego-App-Version") String ego_app_version,
            @Header("X-Ego-Device") String ego_device,
            @Header("X-Ego-Device-Model") String ego_model,
            @Header("X-Ego-Device-OS-Version") String ego_os_version
    );

    /**
     * The map is written by whatever converter the Retrofit instance was built with. The caller
     * fills the operation, amount and paymentMethodId keys.
     */
    @POST("payment-methods/checkout-id")
    Observable<Response<ResponseBody>> checkoutId(
            @Header("X-Ego-Access-Token") String httpXEgoAccessToken,
            @Header("X-Ego-Language") String ego_language,
            @Header("X-Ego-App-Version") String ego_app_version,
            @Header("X-Ego-Device") String ego_device,
            @Header("X-Ego-Device-Model") String ego_model,
            @Header("X-Ego-Device-OS-Version") String ego_os_version,
            @Body Map<String, Object> data
    );

    /**
     * dashboardCountry sits second, after the token, so the header order differs from the other
     * methods. Callers pass arguments by position and must follow this order.
     */
    @GET("payment-methods/status")
    Observable<Response<ResponseBody>> paymentStatus(
            @Header("X-Ego-Access-Token") String httpXEgoAccessToken,
            @Header("X-Ego-Dashboard-Country") String dashboardCountry,
            @Header("X-Ego-Language") String ego_language,
            @Header("X-Ego-App-Version") String ego_app_version,
            @Header("X-Ego-Device") String ego_device,
            @Header("X-Ego-Device-Model") String ego_model,
            @Header("X-Ego-Device-OS-Version") String ego_os_version,
            @Query("operation") String operation,
            @Query("checkoutId") String checkoutId,
            @Query("paymentMethod") String paymentMethod
    );

    /**
     * A PUT with no body; the select suffix after the method id names the action.
     */
    @PUT("payment-methods/{methodId}/select")
    Observable<Response<ResponseBody>> selectPaymentMethod(
            @Header("X-Ego-Access-Token") String httpXEgoAccessToken,
            @Header("X-Ego-Language") String ego_language,
            @Header("X-Ego-App-Version") String ego_app_version,
            @Header("X-Ego-Device") String ego_device,
            @Header("X-Ego-Device-Model") String ego_model,
            @Header("X-Ego-Device-OS-Version") String ego_os_version,
            @Path("methodId") String methodId
    );

    /**
     * Uses the same base path as select and pay-outstanding-balance but with the DELETE verb and
     * no suffix.
     */
    @DELETE("payment-methods/{methodId}")
    Observable<Response<ResponseBody>> deletePaymentMethod(
            @Header("X-Ego-Access-Token") String httpXEgoAccessToken,
            @Header("X-Ego-Language") String ego_language,
            @Header("X-Ego-App-Version") String ego_app_version,
            @Header("X-Ego-Device") String ego_device,
            @Header("X-Ego-Device-Model") String ego_model,
            @Header("X-Ego-Device-OS-Version") String ego_os_version,
            @Path("methodId") String methodId
    );

    /**
     * A PUT with no body, like select, and differs only in its path suffix.
     */
    @PUT("payment-methods/{methodId}/pay-outstanding-balance")
    Observable<Response<ResponseBody>> payOutstandingBalance(
            @Header("X-Ego-Access-Token") String httpXEgoAccessToken,
            @Header("X-Ego-Language") String ego_language,
            @Header("X-Ego-App-Version") String ego_app_version,
            @Header("X-Ego-Device") String ego_device,
            @Header("X-Ego-Device-Model") String ego_model,
            @Header("X-Ego-Device-OS-Version") String ego_os_version,
            @Path("methodId") String methodId
    );

}
