/*
 * Runs card payments through the OPPWA mobile SDK. onCreate builds an OppPaymentProvider in LIVE
 * mode with a 3-D Secure listener, and the caller then invokes an onCheckoutIdReceived overload
 * once the backend has issued a checkout id. Adding a card submits card params directly. Charging
 * a stored card first requests checkout info, then takes its first token and submits token params
 * with the CVV. Sync transactions go straight to requestPaymentStatus, and async ones open a
 * redirect dialog whose onRedirectUrl callback leads to the same status check.
 */
package com.dorvolin.client.ui.activities.mywallet.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.dorvolin.client.R
import com.dorvolin.client.ui.activities.mywallet.addpaymentmethode.CardData
import com.dorvolin.client.ui.dialog.mypayment.DialogPaymentRedirectUrl
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.exception.PaymentException
import com.oppwa.mobile.connect.payment.CheckoutInfo
import com.oppwa.mobile.connect.payment.PaymentParams
import com.oppwa.mobile.connect.payment.card.CardPaymentParams
import com.oppwa.mobile.connect.payment.token.Token
import com.oppwa.mobile.connect.payment.token.TokenPaymentParams
import com.oppwa.mobile.connect.provider.Connect
import com.oppwa.mobile.connect.provider.ITransactionListener
import com.oppwa.mobile.connect.provider.OppPaymentProvider
import com.oppwa.mobile.connect.provider.ThreeDSWorkflowListener
import com.oppwa.mobile.connect.provider.Transaction
import com.oppwa.mobile.connect.provider.TransactionType
import com.oppwa.mobile.connect.threeds.OppThreeDSConfig
import com.oppwa.mobile.connect.threeds.OppThreeDSService
import com.ixlanex.common.pojo.payment.PaymentData
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity

open class ActivityBasePayment: InternetConnectivityDialogsActivity(),ITransactionListener,PaymentProcessListener,RedirectUrlListener{
    private val TAG:String = "ActivityBasePayment"
    /**
     * Set by either onCheckoutIdReceived overload before any params are built; both param builders
     * assert it non-null.
     */
    var checkoutId:String?=null
    /**
     * CVV for the token flow, passed unchanged into TokenPaymentParams.
     */
    var cvv:String?=null
    /**
     * Forwarded to requestPaymentStatus after a sync completion or a redirect.
     */
    var resourcePath:String?=null
    /**
     * Starts as an empty CardData and is replaced only on the addCard path.
     */
    var cardData:CardData = CardData()
    /**
     * Stored card used when charging; its brandDisplay becomes the token payment brand.
     */
    var paymentData:PaymentData?=null
    var paymentProvider:OppPaymentProvider?=null
    /**
     * Fixed at construction and used when the provider is built in onCreate.
     */
    val PROVIDER_MODE: Connect.ProviderMode = Connect.ProviderMode.LIVE
    /**
     * Records which flow the current checkout id belongs to.
     */
    var processType:ProcessType?=null
    /**
     * Handed to the provider in onCreate so the SDK can run 3-D Secure 2 challenges from this
     * activity.
     */
    public val threeDSWorkflowListener: ThreeDSWorkflowListener = object: ThreeDSWorkflowListener {

        public override fun onThreeDSChallengeRequired(): Activity? {
            // provide an Activity reference from which the SDK
            // can open the
            // ThreeDS2 challenge UI
            return this@ActivityBasePayment
        }

        public override fun onThreeDSConfigRequired(): OppThreeDSConfig {
            // provide the required ThreeDS2 configuration
            return OppThreeDSService.getInstance().getConfig()
        }
    }

    /**
     * URL scheme used to build the shopper result URL.
     */
    public val SHOPPER_RESULT_URL: String
        get() = getString(R.string.ego_payments_result_url_scheme)


    /**
     * The provider must exist before any submit or checkout-info call, since those use
     * paymentProvider!!, and the 3-D Secure listener is attached before any transaction starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentProvider = OppPaymentProvider(this as Context, PROVIDER_MODE)

        paymentProvider!!.setThreeDSWorkflowListener(threeDSWorkflowListener)
    }

    /**
     * Card-adding entry point. It returns silently once the activity is destroyed and shows a
     * generic error for a null checkout id. Only addCard continues, and then _cardData must be
     * non-null or the !! throws.
     */
    public fun onCheckoutIdReceived(_processType:ProcessType,_checkoutId: String?,_cardData:CardData?) {
        Log.d(TAG, "onCheckoutIdReceived: $_checkoutId, $_cardData")

        if(isDestroyed) {
            return
        }

        // Recorded before the null check, so processType changes even when the call ends in an
        // error.
        processType = _processType

        if (_checkoutId == null) {
            showErrorMessage(null, getString(R.string.oops)){ view -> dismissErrorDialog()}
           return
        }

        checkoutId = _checkoutId

        if (_processType == ProcessType.addCard) {
            cardData = _cardData!!

            submitTransaction(collectCardPaymentParams() as PaymentParams)
        }else {
            showErrorMessage(null, getString(R.string.error_defining_type_operation)){ view -> dismissErrorDialog()}
        }
    }

    /**
     * Charge entry point. processType, paymentData and cvv are stored before the null check. Both
     * charge and outstandingBalance request checkout info, whose result arrives in
     * paymentConfigRequestSucceeded.
     */
    public fun onCheckoutIdReceived(_processType:ProcessType,_checkoutId: String?,_paymentData: PaymentData,cvv: String) {
        Log.d(TAG, "onCheckoutIdReceived: $_checkoutId, $_paymentData")

        if(isDestroyed) {
            return
        }

        processType = _processType
        paymentData = _paymentData
        this.cvv=cvv

        if (_checkoutId == null) {
            showErrorMessage(null, getString(R.string.oops)){ view -> dismissErrorDialog()}
            return
        }

        checkoutId = _checkoutId

        // processType was just assigned from _processType, so both halves test the same value.
        if (_processType ==ProcessType.charge || processType == ProcessType.outstandingBalance) {
            requestCheckoutInfo(checkoutId!!)
        }else {
            showErrorMessage(null, getString(R.string.error_defining_type_operation)){ view -> dismissErrorDialog()}
        }
    }

    /**
     * Builds card params from cardData and throws through !! if checkoutId, type or number is
     * null. The two-digit expiryYear gets a "20" prefix, so "27" becomes "2027".
     */
    public fun collectCardPaymentParams(): CardPaymentParams {
        Log.d(TAG, "collectCardPaymentParams: "+SHOPPER_RESULT_URL+ ", "+cardData.type!!.brand)
        val params =
            CardPaymentParams(checkoutId!!,
                cardData.type!!.brand,
                cardData.number!!, cardData.name, cardData.expiryMonth,
                "20" + cardData.expiryYear,
                cardData.cvv
            )

        // set shopper result URL
        params.shopperResultUrl = "$SHOPPER_RESULT_URL://result"


        return params
    }

    /**
     * Combines the SDK token id, the stored card's brandDisplay and the saved cvv; paymentData
     * must already have been set by the charge overload.
     */
    public fun collectTokenPaymentParams(tokenID: Token): TokenPaymentParams {
        Log.d(TAG, "collectTokenPaymentParams: "+tokenID.tokenId)
        val paymentParams =
            TokenPaymentParams(checkoutId!!, tokenID.tokenId, paymentData!!.brandDisplay, cvv)

        // set shopper result URL
        paymentParams.setShopperResultUrl("$SHOPPER_RESULT_URL://result")

        return paymentParams
    }

    /**
     * A PaymentException from building or submitting becomes an error dialog; otherwise the SDK
     * reports back through transactionCompleted or transactionFailed.
     */
    public fun submitTransaction(paymentParams:PaymentParams) {
        Log.d(TAG, "submitTransaction: paymentParams: $paymentParams")
        try {
            val transaction = Transaction(paymentParams)

            paymentProvider!!.submitTransaction(transaction, this as ITransactionListener)

        } catch (e: PaymentException) {
            Log.d(TAG, "submitTransaction: error: "+e.message )
            showErrorMessage(null, e.message){ view -> dismissErrorDialog()}
        }
    }

    /**
     * Chosen for TokenPaymentParams arguments; it upcasts and then behaves like the PaymentParams
     * overload.
     */
    public fun submitTransaction(paymentParams:TokenPaymentParams) {
        Log.d(TAG, "submitTransaction: Token: $paymentParams")
        try {
            val transaction = Transaction(paymentParams as PaymentParams)

            paymentProvider!!.submitTransaction(transaction, this as ITransactionListener)

        } catch (e: PaymentException) {
            Log.d(TAG, "submitTransaction: error: "+e.message )
            showErrorMessage(null, e.message){ view -> dismissErrorDialog()}
        }
    }

    /**
     * On success the SDK calls paymentConfigRequestSucceeded, and a PaymentException is shown as
     * an error dialog.
     */
    public fun requestCheckoutInfo(checkoutId:String) {
        Log.d(TAG, "requestCheckoutInfo: "+PROVIDER_MODE.name+", $checkoutId")
        try {

            paymentProvider!!.requestCheckoutInfo(checkoutId, this as ITransactionListener)

        } catch (e: PaymentException) {
            Log.d(TAG, "submitTransaction: error: "+e.message )
            showErrorMessage(null, e.message){ view -> dismissErrorDialog()}
        }
    }

    /**
     * SYNC needs no redirect, so status is requested at once; otherwise the redirect URL opens in
     * DialogPaymentRedirectUrl, which calls onRedirectUrl back.
     */
    public override fun transactionCompleted(transaction: Transaction) {
        Log.d(TAG, "transactionCompleted: "+transaction.redirectUrl+", "+transaction.transactionType)
        if (transaction.transactionType == TransactionType.SYNC) {
            requestPaymentStatus(resourcePath)
        } else {
            // The dialog is skipped for a finishing or destroyed activity, and
            // commitAllowingStateLoss permits the commit even after state has been saved.
            if(!isFinishing && !isDestroyed) {
                supportFragmentManager.beginTransaction()
                    .add(
                        DialogPaymentRedirectUrl.instance(
                            transaction.redirectUrl,this as RedirectUrlListener
                        ){
                        },
                        "DialogPaymentRedirectUrl"
                    )
                    .commitAllowingStateLoss()
            }

        }
    }

    /**
     * The SDK's error message is shown to the user verbatim.
     */
    public override fun transactionFailed(transaction: Transaction, error: PaymentError) {
        Log.d(TAG, "transactionFailed: "+error.errorMessage+", "+error.errorInfo )
        showErrorMessage(null, error.errorMessage){ view -> dismissErrorDialog()}
    }

    public override fun paymentConfigRequestSucceeded(checkoutInfo: CheckoutInfo) {
        Log.d(TAG, "paymentConfigRequestSucceeded: "+checkoutInfo.tokens )
        val tokens = checkoutInfo.tokens
        // A missing or empty token list means this card cannot be charged, which is reported with
        // a fixed message; otherwise only the first token is used.
        if(tokens == null || tokens.isEmpty()) {
            showErrorMessage("", getString(R.string.this_type_card_cannot_used)){ view -> dismissErrorDialog()}
            return
        }
        val token: Token = tokens.get(0)

        submitTransaction(collectTokenPaymentParams(token))
    }

    /**
     * A null url counts as failure, and any other value triggers the status check without the url
     * being inspected.
     */
    override fun onRedirectUrl(url: String?) {
        Log.d(TAG, "onRedirectUrl: $url")
        if(url == null) {
            showErrorMessage(null, getString(R.string.oops)){ view -> dismissErrorDialog()}
        }else {
            requestPaymentStatus(resourcePath)
        }
    }

    /**
     * Empty here, yet showErrorMessage still calls it, so a subclass override can hide its
     * progress indicator.
     */
    override fun playProgress(show: Boolean) {

    }

    /**
     * Only logs here; as an override in an open class, subclasses may replace it.
     */
    override fun requestPaymentStatus(resourcePath: String?) {
        Log.d(TAG, "requestPaymentStatus: $resourcePath")

    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread; progress is hidden before the
     * dialog appears.
     */
    public fun showErrorMessage(title:String?,message:String?,listener:View.OnClickListener) {
        runOnUiThread {
            playProgress(false)
            showErrorMessageDialog(title,message,listener)
        }
    }

    /**
     * Convenience overload whose button simply dismisses the dialog.
     */
    public fun showErrorMessage(title:String?,message:String?) {
       showErrorMessage(title,message){ view -> dismissErrorDialog()}
    }

    public fun dismissErrorDialog() {
        dismiss()
    }
}
