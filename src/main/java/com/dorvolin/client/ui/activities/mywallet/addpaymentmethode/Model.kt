/*
 * Talks to the payment backend for the add-payment-method screen. Each request reads the access
 * token and language, plus the country for status checks, from PreferenceClient and calls
 * ApiService. It then observes the result on the Android main thread and hands the Gson-parsed
 * result or an error to the View listener. Every subscription is kept in one CompositeDisposable
 * until unbind clears it, which stops later callbacks from reaching the view.
 */
package com.dorvolin.client.ui.activities.mywallet.addpaymentmethode

import android.content.Context
import android.util.Log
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
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Implements Presenter; the view passed in receives the outcome of both requests.
 */
class Model(_context: Context?,_viewListener: View): Presenter {
    /**
     * Nullable so the callbacks use safe calls; the shown code sets it only in init.
     */
    var viewListener: View?=null
    var context:Context?
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    init {
        this.viewListener=_viewListener
        this.context=_context
    }

    /**
     * Requests a checkout id for an operation; null arguments are forwarded to ApiService as they
     * are. The result arrives later through checkoutIdResponse or onRequestError.
     */
    override fun getCheckoutId(operation:String?,method:String?,amount:String?) {
        // PreferenceClient is opened once per value read, and a missing token or language is sent
        // as null.
        val token: String? = PreferenceClient.open(context).accessToken
        val langId: String? = PreferenceClient.open(context).defaultLanguage

        // Observing on the main thread lets the callbacks below touch the view directly.
        val elementList: Single<retrofit2.Response<ResponseBody>> = ApiService.checkoutId(UtilPro.getCacheDir(context),token,langId,"122",operation,method,amount)
            .observeOn(AndroidSchedulers.mainThread())

        // The two-argument subscribe lambda gets a response or a throwable, and both are handed to
        // HandleApiResponse, whose overridden hooks below report to the view.
        val disposable: Disposable =
            elementList.subscribe { response: Response<ResponseBody>?, e: Throwable? ->
                object : HandleApiResponse(response, e) {
                    override fun onSuccess(data: String) {
                        Log.i("ACCEPT_DATA", "rulesData : $data")
                        // The body arrives as a raw string and is parsed with a new Gson instance;
                        // a malformed body makes fromJson throw inside this callback.
                        val response: CheckoutIdResponse = GsonBuilder().create().fromJson(
                            data, CheckoutIdResponse::class.java)
                        viewListener?.checkoutIdResponse(response)
                    }

                    override fun onError(error: ErrorResponse?, code: Int) {
                        viewListener?.onRequestError(error, code)
                    }

                    // After the parent hook runs, the view gets a network ErrorResponse built from
                    // context with code 0, a value no HTTP status uses.
                    override fun onTimeoutConnection() {
                        super.onTimeoutConnection()
                        viewListener?.onRequestError(ErrorResponse.netWorkError(context), 0)
                    }
                }
            }
        // Registering the disposable lets unbind cancel this request if the screen goes away
        // first.
        compositeDisposable.add(disposable)
    }

    /**
     * Same flow as getCheckoutId, but it also sends the stored country and the checkoutId and
     * parses the body as PaymentResponse.
     */
    override fun requestPaymentStatus(operation: String,checkoutId:String,method:String) {
        val token: String? = PreferenceClient.open(context).accessToken
        val country: String? = PreferenceClient.open(context).country
        val langId: String? = PreferenceClient.open(context).defaultLanguage

        val elementList: Single<retrofit2.Response<ResponseBody>> = ApiService.paymentMethodStatus(UtilPro.getCacheDir(context),token,country,langId,"122",operation,checkoutId,method)
            .observeOn(AndroidSchedulers.mainThread())

        val disposable: Disposable =
            elementList.subscribe { response: Response<ResponseBody>?, e: Throwable? ->
                object : HandleApiResponse(response, e) {
                    override fun onSuccess(data: String) {
                        Log.i("ACCEPT_DATA", "rulesData : $data")
                        val response: PaymentResponse = GsonBuilder().create().fromJson(
                            data, PaymentResponse::class.java)
                        viewListener?.requestPaymentStatusResponse(response)
                    }

                    override fun onError(error: ErrorResponse?, code: Int) {
                        viewListener?.onRequestError(error, code)
                    }

                    override fun onTimeoutConnection() {
                        super.onTimeoutConnection()
                        viewListener?.onRequestError(ErrorResponse.netWorkError(context), 0)
                    }
                }
            }
        compositeDisposable.add(disposable)
    }

    /**
     * clear() is used rather than dispose(), so the same CompositeDisposable still accepts
     * requests made after unbind.
     */
    override fun unbind() {
        compositeDisposable.clear()
    }
}
