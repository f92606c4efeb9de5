/*
 * Open base activity that drives a card payment through the OPPWA payment provider. A checkout id
 * arrives through one of the two onCheckoutIdReceived overloads. A new card (addCard) is submitted
 * at once as CardPaymentParams. A charge or outstanding balance first requests checkout info, then
 * takes the first saved token and submits TokenPaymentParams with the stored cvv. A synchronous
 * transaction then goes straight to a status check. An asynchronous one first shows the redirect
 * page, whose onRedirectUrl result leads to the same check. Every failure ends in an error dialog
 * through showErrorMessage.
 */
package com.dorvolin.client.ui.activities.payment.payment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import com.dorvolin.client.R
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.CardData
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

open class ActivityBasePayment : InternetConnectivityDialogsActivity(), ITransactionListener,
    PaymentProcessListener, RedirectUrlListener {
    private val TAG = "ActivityBasePayment"
    /**
     * Created in onCreate; every method that uses it asserts it non-null, so none of them may run
     * before onCreate.
     */
    var paymentProvider: OppPaymentProvider? = null

    val SHOPPER_RESULT_URL: String get() = getString(R.string.ego_payments_result_url_scheme)
    /**
     * Payments go against the live environment, not test.
     */
    val PROVIDER_MODE = Connect.ProviderMode.LIVE

    /**
     * Set by either onCheckoutIdReceived before the checkout id is checked, so it holds the latest
     * type even when that id was null.
     */
    var processType: ProcessType? = null
    var checkoutId: String? = null

    /**
     * Starts empty and is replaced by the card passed for addCard; collectCardPaymentParams needs
     * its type and number to be set.
     */
    var cardData = CardData()
    /**
     * Set only by the saved-card overload; collectTokenPaymentParams needs it non-null for the
     * brand.
     */
    var paymentData: PaymentData? = null
    var resourcePath: String? = null
    /**
     * Cvv for the saved-card payment, kept until the token arrives in
     * paymentConfigRequestSucceeded.
     */
    var cvv: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 3-D Secure listener is attached right after construction, so the provider can ask
        // for config and a host activity during any later transaction.
        paymentProvider = OppPaymentProvider(this, PROVIDER_MODE)
        paymentProvider!!.setThreeDSWorkflowListener(threeDSWorkflowListener)
    }

    /**
     * A property initializer, so it already exists when onCreate reads it. It supplies the shared
     * 3-D Secure config and this activity as the screen for challenges.
     */
    val threeDSWorkflowListener = object : ThreeDSWorkflowListener {
        override fun onThreeDSConfigRequired(): OppThreeDSConfig {
            return OppThreeDSService.getInstance().config
        }

        override fun onThreeDSChallengeRequired(): Activity {
            return this@ActivityBasePayment
        }
    }

    /**
     * New-card path: only addCard goes on; any other type passed to this overload shows an
     * operation-type error.
     */
    fun onCheckoutIdReceived(
        _processType: ProcessType,
        _checkoutId: String?,
        _cardData: CardData?
    ) {
        Log.d(TAG, "onCheckoutIdReceived: $_checkoutId, $_cardData")
        // A callback may come after the activity is gone; then nothing is stored or shown.
        if (isDestroyed) return
        processType = _processType
        if (_checkoutId == null) {
            showErrorMessage(
                null, getString(R.string.oops),
                { dismissErrorDialog() })
        } else {
            checkoutId = _checkoutId
            if (_processType == ProcessType.addCard) {
                // addCard needs card data; a null here throws.
                cardData = _cardData!!
                submitTransaction(collectCardPaymentParams())
            } else showErrorMessage(
                null, getString(R.string.error_defining_type_operation),
                { dismissErrorDialog() })
        }

    }

    /**
     * A charge or outstanding-balance payment with a saved card: its token is fetched first
     * (paymentConfigRequestSucceeded goes on from there) and paid with the card's cvv.
     */
    fun onCheckoutIdReceived(
        _processType: ProcessType,
        _checkoutId: String?,
        _paymentData: PaymentData,
        cvv: String
    ) {
        Log.d(TAG, "onCheckoutIdReceived: $_checkoutId, $_paymentData")
        if (isDestroyed) return
        processType = _processType
        paymentData = _paymentData
        this.cvv = cvv
        if (_checkoutId == null) {
            showErrorMessage(
                null, getString(R.string.oops),
                { dismissErrorDialog() })
        } else {
            checkoutId = _checkoutId
            if (_processType == ProcessType.charge || _processType == ProcessType.outstandingBalance) {
                // The token lookup goes on asynchronously in paymentConfigRequestSucceeded.
                requestCheckoutInfo(_checkoutId)
            } else showErrorMessage(
                null, getString(R.string.error_defining_type_operation),
                { dismissErrorDialog() })
        }
    }

    /**
     * Builds the params from cardData. The two-digit expiry year gets a "20" prefix, so expiryYear
     * "27" is sent as "2027".
     */
    fun collectCardPaymentParams(): CardPaymentParams {
        Log.d(TAG, "collectCardPaymentParams: $SHOPPER_RESULT_URL, ${cardData.type!!.brand}")

        return CardPaymentParams(
            checkoutId!!,
            cardData.type!!.brand,
            cardData.number!!, cardData.name, cardData.expiryMonth, "20${cardData.expiryYear}",
            cardData.cvv
        ).apply {
            /*
                Set Shopper Result URL.
             */
            shopperResultUrl = "${SHOPPER_RESULT_URL}://result"
        }
    }

    /**
     * Pays with a saved token. The brand comes from paymentData and the cvv from the saved-card
     * overload, so that overload must have run first.
     */
    fun collectTokenPaymentParams(tokenID: Token): TokenPaymentParams {
        Log.d(TAG, "collectTokenPaymentParams: ${tokenID.tokenId}")

        return TokenPaymentParams(
            checkoutId!!,
            tokenID.tokenId,
            paymentData!!.brandDisplay, cvv
        ).apply {
            /*
                Set Shopper Result URL.
             */
            shopperResultUrl = "${SHOPPER_RESULT_URL}://result"
        }
    }

    /**
     * Building or submitting the transaction may throw PaymentException; it becomes an error
     * dialog rather than a crash. The outcome comes back through transactionCompleted or
     * transactionFailed.
     */
    fun submitTransaction(paymentParams: PaymentParams) {
        Log.d(TAG, "submitTransaction: paymentParams: $paymentParams")
        try {
            val transaction = Transaction(paymentParams)
            paymentProvider!!.submitTransaction(transaction, this)
        } catch (e: PaymentException) {
            Log.d(TAG, "submitTransaction: error: ${e.message}")
            showErrorMessage(
                null, e.message,
                { dismissErrorDialog() })
        }
    }

    /**
     * Overload resolution picks this one when the argument is typed TokenPaymentParams, as in
     * paymentConfigRequestSucceeded.
     */
    fun submitTransaction(paymentParams: TokenPaymentParams) {
        Log.d(TAG, "submitTransaction: Token: $paymentParams")
        try {

            val transaction = Transaction(paymentParams)
            paymentProvider!!.submitTransaction(transaction, this)
        } catch (e: PaymentException) {
            Log.d(TAG, "submitTransaction: error: ${e.message}")
            showErrorMessage(
                null, e.message,
                { dismissErrorDialog() })
        }
    }

    /**
     * A successful reply arrives in paymentConfigRequestSucceeded.
     */
    fun requestCheckoutInfo(checkoutId: String) {

        Log.d(TAG, "requestCheckoutInfo: ${PROVIDER_MODE.name}, $checkoutId")
        try {
            paymentProvider!!.requestCheckoutInfo(checkoutId, this)
        } catch (e: PaymentException) {
            Log.d(TAG, "submitTransaction: error: ${e.message}")
            showErrorMessage(
                null, e.message,
                { dismissErrorDialog() })
        }
    }


    override fun transactionCompleted(transaction: Transaction) {
        Log.d(TAG, "transactionCompleted: ${transaction.redirectUrl}, ${transaction.transactionType}")


        // A synchronous transaction goes straight to the status check; any other first shows the
        // redirect page.
        if (transaction.transactionType == TransactionType.SYNC) {
            /* check the status of synchronous transaction */
            requestPaymentStatus(resourcePath)
        } else {
            /* asynchronous transaction: show the redirect page */
            if (isFinishing || isDestroyed) return
            // Runs only while the activity is not finishing or destroyed; commitAllowingStateLoss
            // lets the add go through even after the state was saved.
            supportFragmentManager.beginTransaction()
                .add(
                    DialogPaymentRedirectUrl.instance(
                        transaction.redirectUrl, this@ActivityBasePayment
                    ) {
                    }, "DialogPaymentRedirectUrl"
                )
                .commitAllowingStateLoss()
        }
    }

    override fun paymentConfigRequestSucceeded(checkoutInfo: CheckoutInfo) {
        Log.d(TAG, "paymentConfigRequestSucceeded: ${checkoutInfo.tokens}")

        // A null or empty token list means no saved card can pay this checkout.
        val cards = checkoutInfo.tokens
        if (cards == null || cards.size == 0) {
            showErrorMessage(
                "", getString(R.string.this_type_card_cannot_used),
                { dismissErrorDialog() })

        } else {
            // Only the first token is used; with tokens [A, B], A is charged.
            val token = cards[0]
            submitTransaction(collectTokenPaymentParams(token))
        }
    }

    /**
     * Called with the redirect page's result; any non-null url leads to the status check.
     */
    override fun onRedirectUrl(url: String?) {
        Log.d(TAG, "onRedirectUrl: $url")
        if (url == null) showErrorMessage(
            null, getString(R.string.oops),
            { dismissErrorDialog() })
        else requestPaymentStatus(resourcePath)
    }

    /**
     * Shows the provider's error message in the error dialog.
     */
    override fun transactionFailed(transaction: Transaction, error: PaymentError) {
        Log.d(TAG, "transactionFailed: ${error.errorMessage}, ${error.errorInfo}")
        showErrorMessage(
            null, error.errorMessage,
            { dismissErrorDialog() })
    }

    /**
     * Only logs here; as an override it stays open, so a subclass can replace it.
     */
    override fun requestPaymentStatus(resourcePath: String?) {
        Log.d(TAG, "requestPaymentStatus: ${resourcePath}")
    }


    /**
     * Wrapped in runOnUiThread so it can be called from any thread; progress is stopped before the
     * dialog appears.
     */
    fun showErrorMessage(
        title: String?, message: String?,
        listener: View.OnClickListener
    ) {
        runOnUiThread {
            playProgress(false)
            showErrorMessageDialog(title, message, listener)
        }
    }

    /**
     * The error dialog's button only dismisses it.
     */
    fun showErrorMessage(title: String?, message: String?) {
        showErrorMessage(title, message, { dismissErrorDialog() })
    }

    /**
     * Every error dialog in this class uses this as its button action.
     */
    fun dismissErrorDialog() {
        dismiss()
    }

    /**
     * Empty here; subclasses may override it to show progress.
     */
    override fun playProgress(show: Boolean) {
    }
}
