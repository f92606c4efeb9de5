/*
 * Charges the wallet, or pays an outstanding balance, with a chosen card. onCreate reads the
 * intent extras into balanceChargeData and sets up the views, and a deep link may then prefill the
 * amount. The button checks the input, stores the CVV and amount, and asks the presenter for a
 * checkout id. That id goes to onCheckoutIdReceived. A later status request ends in result code
 * 200 carrying the amount. While a request runs, the progress bar's visibility blocks finish.
 */
package com.dorvolin.client.ui.dialog.mypayment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogRechargeWalletBinding
import com.dorvolin.client.interfaces.OnDismissDialog
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.CardType
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.CheckoutIdResponse
import com.dorvolin.client.ui.activities.payment.payment.ActivityBasePayment
import com.dorvolin.client.ui.activities.payment.payment.ProcessType
import com.dorvolin.client.ui.activities.mywallet.recharge.Model
import com.dorvolin.client.ui.activities.mywallet.recharge.Presenter
import com.dorvolin.ixlanex_analytics.providers.appsflyer.ConversionOption
import com.dorvolin.ixlanex_analytics.providers.appsflyer.DeepLinkHandler
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentData
import com.ixlanex.common.pojo.payment.PaymentResponse
import com.squareup.picasso.Picasso

class ActivityRechargeWallet : ActivityBasePayment(), com.dorvolin.client.ui.activities.mywallet.recharge.View {
    private val TAG = "ActivityRechargeWallet"
    var dismissDialog: OnDismissDialog? = null
    lateinit var binding: DialogRechargeWalletBinding
    var options: ArrayList<RadioButton> = ArrayList()
    var method: PaymentData? = null
    /**
     * Used when no operation extra is given; outstanding_balance_operation switches initViews to
     * pay-now mode.
     */
    var paymentOperation: String = balance_charge_operation
    var clientData: ClientData? = null

    var presenter: Presenter? = null
        get() {
            // Built on the first read, so a read never returns null; setting it to null makes the
            // next read build a new Model.
            if (field == null) field = Model(this, this)
            return field
        }

    companion object {
        /**
         * Passed to setResult in place of RESULT_OK after a successful status response.
         */
        const val WALLET_RECHARGE_SUCCESSFULLY = 200
        const val PAYMENT_DATA = "payment_data"
        const val PAYMENT_OPERATION = "payment_operation"
        const val balance_charge_operation = "balance-charge"
        const val outstanding_balance_operation = "outstanding-balance"
        const val BALANCE_CHARGE_DATA = "balance_charge_data"
        const val CLIENT_DATA = "client_data"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRechargeWalletBinding.inflate(layoutInflater)
        // Must run before initViews, which reads method, paymentOperation and
        // balanceChargeData.amount.
        getIncomingBundle()
        initViews()
        // Runs after initViews, so a valid deep-link amount replaces whatever initViews put in the
        // amount field.
        checkDeepLinkData()
        setContentView(binding.root)
    }

    /**
     * Holds the card, amount and CVV between the click and the later checkout and status
     * callbacks; a bundled instance replaces it.
     */
    var balanceChargeData = BalanceChargeData()

    private fun getIncomingBundle() {
        try {
            intent.extras?.let {
                // A wrong-typed extra becomes null through as?; any ClassCastException is
                // swallowed, so the defaults stay.
                clientData = it.getSerializable(CLIENT_DATA) as? ClientData
                method = it.getSerializable(PAYMENT_DATA) as? PaymentData
                paymentOperation = it.getString(PAYMENT_OPERATION) ?: balance_charge_operation
                (it.getSerializable(BALANCE_CHARGE_DATA) as? BalanceChargeData)?.let {
                    balanceChargeData = it
                }
            }
        } catch (e: ClassCastException) {
        }
    }

    private fun initViews() {
        binding.toolbar.title = getString(R.string.recharge_wallet)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.currency.text =
            PreferenceClient.open(this).currency ?: ""
        // A card passed as PAYMENT_DATA replaces any card inside the bundled BalanceChargeData.
        method?.let {
            setPaymentMethodeChoosed(it)
            balanceChargeData.paymentData = it
        }
        binding.buttonRecharge.setProgressColor(
            ContextCompat.getColor(
                this,
                R.color.pf_white
            )
        )

        binding.buttonRecharge.setOnClickListener {
            if (validations()) {
                // Without a card nothing happens, which guarantees the paymentData!! calls later
                // on.
                balanceChargeData.paymentData?.let {
                    balanceChargeData.cvv = binding.cvvTextField.text.toString()
                    balanceChargeData.amount = binding.amount.text.toString()
                    createCheckoutId()
                }
            }
        }

        // Outstanding mode fixes the amount from the bundle, shows "0" when it is missing, and
        // locks the field.
        if (paymentOperation == outstanding_balance_operation) {
            binding.toolbar.title = getString(R.string.pay_outstanding_balance)
            binding.textEnterAmount.text = getString(R.string.outstanding_balance)
            binding.buttonRecharge.setText(getString(R.string.pay_now))
            binding.amount.setText(balanceChargeData.amount ?: "0")
            binding.amount.isEnabled = false
        }

    }

    private fun checkDeepLinkData() {
        DeepLinkHandler.instance().conversionData?.parameters?.let { conversionOptions ->
            conversionOptions[ConversionOption.balance]?.let {
                // Only positive whole-digit values are accepted: "50" fills the field, while "5.5"
                // and "0" are ignored. Clearing the conversion data makes the value apply once.
                if (it.isNotEmpty() && TextUtils.isDigitsOnly(it) && it.toDouble() > 0) {
                    binding.amount.setText(it)
                    DeepLinkHandler.instance().clearConversionData()
                }
            }
        }
    }


    private fun validations(): Boolean {
        // Empty text fails here with the enter_amount message.
        if (binding.amount.text != null && binding.amount.text.toString().isEmpty()) {
            showErrorMessage(getString(R.string.enter_amount), null)
            return false
        }
        // A parsed amount of zero or less, such as "0", fails with the same message.
        binding.amount.text?.toString()?.toDouble()?.let { amount ->
            if (amount <= 0) {
                showErrorMessage(getString(R.string.enter_amount), null)
                return false
            }
        }

        binding.cvvTextField.text?.let {
            // The CVV must be 3 or 4 characters, so an empty field fails.
            if (it.length < 3 || it.length > 4) {
                showErrorMessage(getString(R.string.cvv_error), null)
                return false
            }
        }
        return binding.cvvTextField.text != null || binding.amount.text != null
    }

    private fun setPaymentMethodeChoosed(payment: PaymentData?) {
        binding.paymentMethodDisplay.text = payment?.display
        if (!TextUtils.isEmpty(payment?.imgUrl)) {
            Picasso.with(this).load(payment?.imgUrl).into(binding.paymentMethodIcon)
        }
    }

    /**
     * Blocks the recharge button and the radio buttons in options while a request runs.
     */
    override fun playProgress(show: Boolean) {
        super.playProgress(show)
        binding.buttonRecharge.setProgress(show)
        binding.buttonRecharge.enable(!show)
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.isIndeterminate = show
        for (button in options) {
            button.isEnabled = !show
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Keeps the screen open while a payment request is in progress
    override fun finish() {
        // Back and close are ignored while progress is shown, so callers must call
        // playProgress(false) first.
        if (binding.progress.visibility == View.GONE)
            super.finish()
    }

    fun createCheckoutId() {
        playProgress(true)
        // The reply arrives through checkoutIdResponse or onRequestError.
        presenter?.getCheckoutId(
            paymentOperation,
            balanceChargeData.paymentData!!.id,
            balanceChargeData.amount
        )
    }

    override fun checkoutIdResponse(checkoutIdResponse: CheckoutIdResponse) {
        Log.d(TAG, "checkoutIdResponse: " + checkoutIdResponse.checkoutId)
        // The cvv was set on click, together with the card check.
        onCheckoutIdReceived(
            ProcessType.charge,
            checkoutIdResponse.checkoutId,
            balanceChargeData.paymentData!!,
            balanceChargeData.cvv!!
        )
    }

    override fun requestPaymentStatus(resourcePath: String?) {
        Log.d(TAG, "requestPaymentStatus1: " + resourcePath)
        playProgress(true)
        presenter?.let {
            // Always sends balance_charge_operation, whatever paymentOperation is. It passes
            // "mada" only for mada-branded cards and an empty string otherwise.
            it.requestPaymentStatus(
                balance_charge_operation,
                checkoutId!!,
                if (balanceChargeData.paymentData!!.brandDisplay == CardType.mada.brand) "mada" else ""
            )
        }

    }

    override fun requestPaymentStatusResponse(paymentResponse: PaymentResponse) {
        Log.d(TAG, "requestPaymentStatusResponse: " + paymentResponse)
        // Hides progress before finish, since finish does nothing while progress is visible.
        playProgress(false)
        setResult(
            WALLET_RECHARGE_SUCCESSFULLY, Intent()
                .putExtra("AMOUNT", balanceChargeData.amount)
        )
        finish()
    }

    override fun onRequestError(errorResponse: ErrorResponse, type: Int) {
        Log.d(TAG, "onRequestError: " + errorResponse.message)
        playProgress(false)
        // Clears progress so the user can retry after closing the error.
        showErrorMessage(null, errorResponse.message) { dismissErrorDialog() }
    }
}
