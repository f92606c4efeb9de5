/*
 * Runs the two server calls of the add-payment-method screen and hands their results to the View
 * it was built with. Each call reads the access token and language from preferences, and the
 * status call also reads the country. A successful body is parsed with Gson, and errors and
 * timeouts are sent to onRequestError. Every subscription goes into one CompositeDisposable, which
 * unbind clears.
 */
package com.dorvolin.client.ui.activities.payment.addpaymentmethode

import android.content.Context
import android.util.Log
import com.dorvolin.client.BuildConfig
import com.google.gson.GsonBuilder
import com.ixlanex.common.config.UtilPro
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.config.response.HandleApiResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentResponse
import com.ixlanex.payment.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class Model(_context: Context?, _viewListener: View) : Presenter {

    /**
     * Holds every in-flight request so unbind can cancel them together; clear() leaves it usable
     * for later calls.
     */
    private val compositeDisposable = CompositeDisposable()
    var context: Context? = null
    private var viewListener: View? = null

    init {
        context = _context
        viewListener = _viewListener
    }

    /**
     * Asks the server for a checkout id for the given operation, method and amount. The result
     * arrives later through checkoutIdResponse or onRequestError, never as a return value.
     */
    override fun getCheckoutId(operation: String?, method: String?, amount: String?) {
        val accessToken = PreferenceClient.open(context).accessToken
        val lang = PreferenceClient.open(context).defaultLanguage
        // Results are observed on the main thread, so every View callback below runs there.
        val disposable = ApiService.checkoutId(
            UtilPro.getCacheDir(context), accessToken, lang,
            BuildConfig.VERSION_CODE.toString(), operation, method, amount
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response, e ->
                    // The handler processes the response as soon as it is created
                    object : HandleApiResponse(response, e) {

                        override fun onSuccess(data: String) {
                            Log.i("ACCEPT_DATA", "rulesData : $data")
                            // The success body is a JSON string, and Gson maps it onto
                            // CheckoutIdResponse by field name.
                            val response = GsonBuilder().create().fromJson(
                                data,
                                CheckoutIdResponse::class.java
                            )

                            viewListener?.checkoutIdResponse(response!!)
                        }

                        override fun onError(error: ErrorResponse?, code: Int) {
                            viewListener?.onRequestError(error, code)
                        }

                        // A timeout is reported as a network error with code 0, so the View gets
                        // it through the same onRequestError path as server errors.
                        override fun onTimeoutConnection() {
                            super.onTimeoutConnection()
                            viewListener?.onRequestError(
                                ErrorResponse.netWorkError(context), 0
                            )
                        }
                    }
                }
            )
        // Registered so that unbind can dispose it if the screen goes away before the reply comes.
        compositeDisposable.add(disposable)
    }

    /**
     * Same flow as getCheckoutId, but it also sends the stored country code and the checkout id,
     * and parses the reply as PaymentResponse.
     */
    override fun requestPaymentStatus(operation: String, checkoutId: String, method: String) {
        val accessToken = PreferenceClient.open(context).accessToken
        val countryCode = PreferenceClient.open(context).country
        val lang = PreferenceClient.open(context).defaultLanguage
        val disposable = ApiService.paymentMethodStatus(
            UtilPro.getCacheDir(context), accessToken, countryCode, lang,
            BuildConfig.VERSION_CODE.toString(), operation, checkoutId, method
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response, e ->
                    // The handler processes the response as soon as it is created
                    object : HandleApiResponse(response, e) {

                        override fun onSuccess(data: String) {
                            Log.i("ACCEPT_DATA", "rulesData : $data")
                            val response = GsonBuilder().create().fromJson(
                                data,
                                PaymentResponse::class.java
                            )

                            viewListener?.requestPaymentStatusResponse(response!!)
                        }

                        override fun onError(error: ErrorResponse?, code: Int) {
                            viewListener?.onRequestError(error, code)
                        }

                        override fun onTimeoutConnection() {
                            super.onTimeoutConnection()
                            viewListener?.onRequestError(
                                ErrorResponse.netWorkError(context), 0
                            )
                        }
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Disposes all pending requests, so none of their View callbacks fire afterwards; calls made
     * later are still tracked.
     */
    override fun unbind() {
        compositeDisposable.clear()
    }
}
