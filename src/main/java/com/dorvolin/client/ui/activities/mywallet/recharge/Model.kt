/*
 * Presenter implementation that calls the payment API for a checkout id and for a payment status,
 * and passes each parsed result or error to the View it was built with. Each request reads the
 * access token and language from saved preferences (the status request also reads the country).
 * Results are delivered on the main thread, and both subscriptions go into one shared
 * CompositeDisposable. requestPaymentStatus needs a checkout id, so it comes after a getCheckoutId
 * result, and unbind drops whatever is still pending.
 */
package com.dorvolin.client.ui.activities.mywallet.recharge

import android.content.Context
import android.util.Log
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.CheckoutIdResponse
import com.google.gson.GsonBuilder
import com.ixlanex.common.config.UtilPro
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.config.response.HandleApiResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentResponse
import com.ixlanex.payment.ApiService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import retrofit2.Response

class Model(_context: Context?, _viewListener: View) : Presenter {

    val TAG = "Model"

    var context: Context? = _context

    var viewListener: View? = null

    /**
     * Holds both kinds of subscription so that unbind can cancel any request still in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        this.viewListener = _viewListener
    }

    override fun requestPaymentStatus(operation: String,
                                      checkoutId: String,
                                      method: String,) {

        // Preferences are read again on every call, so a changed token, country or language
        // applies to the next request.
        val auth = PreferenceClient.open(context).accessToken
        val country = PreferenceClient.open(context).country
        val lan = PreferenceClient.open(context).defaultLanguage


        // observeOn moves only the delivery of results to the main thread, so the View callbacks
        // can update UI directly.
        val paymentMethodStatus: Single<Response<ResponseBody>> = ApiService.paymentMethodStatus(
            UtilPro.getCacheDir(context),
            auth,
            country,
            lan,
            "122",
            operation,
            checkoutId,
            method
        ).observeOn(AndroidSchedulers.mainThread())

        // The anonymous HandleApiResponse gets both the response and the throwable, and its
        // overrides below forward each outcome to the view.
        compositeDisposable.add(paymentMethodStatus.subscribe { responseBody: Response<ResponseBody>, throwable: Throwable? ->
            object : HandleApiResponse(responseBody, throwable) {
                override fun onSuccess(data: String) {

                    Log.i("ACCEPT_DATA", "rulesData : $data")

                    val gson = GsonBuilder().create()
                    // The body text is parsed by Gson into PaymentResponse; if viewListener is
                    // null, the result is dropped without notice.
                    val response = gson.fromJson(data, PaymentResponse::class.java)
                    viewListener?.requestPaymentStatusResponse(response)
                }

                override fun onError(error: ErrorResponse, code: Int) {
                    Log.d(TAG, "onError: error: $error, code: $code")
                    viewListener?.onRequestError(error, code)
                }

                // A timeout goes through the same error callback as other failures, with a network
                // ErrorResponse and code 0.
                override fun onTimeoutConnection() {
                    super.onTimeoutConnection()
                    viewListener?.onRequestError(ErrorResponse.netWorkError(context), 0)
                }
            }
        })
    }


    override fun getCheckoutId(operation: String?, 
                               method: String?,
                               amount: String?, 
                               ) {
        val auth = PreferenceClient.open(context).accessToken
        val lan = PreferenceClient.open(context).defaultLanguage

        // Unlike the status request, this one sends no country.
        val checkoutId: Single<Response<ResponseBody>> = ApiService.checkoutId(
            UtilPro.getCacheDir(context),
            auth,
            lan,
            "122",
            operation,
            method,
            amount
        )
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(checkoutId.subscribe { responseBody: Response<ResponseBody>, throwable: Throwable? ->
            object : HandleApiResponse(responseBody, throwable) {
                override fun onSuccess(data: String) {

                    Log.i("ACCEPT_DATA", "rulesData : $data")

                    val gson = GsonBuilder().create()
                    val response = gson.fromJson(data, CheckoutIdResponse::class.java)
                    viewListener?.checkoutIdResponse(response)
                }

                override fun onError(error: ErrorResponse, code: Int) {
                    Log.d(TAG, "onError: error: $error, code: $code")
                    viewListener?.onRequestError(error, code)
                }

                override fun onTimeoutConnection() {
                    super.onTimeoutConnection()
                    viewListener?.onRequestError(ErrorResponse.netWorkError(context), 0)
                }
            }
        })
    }


    /**
     * clear disposes the current subscriptions but leaves the container usable, so this Model can
     * still start requests after unbind.
     */
    override fun unbind() {
        compositeDisposable.clear()
    }
}
