/*
 * Collects a payment card from the user, either typed in or scanned with the card.io camera,
 * checks the fields and registers the card through a two-step server exchange. Save validates the
 * form, fills the shared mCardData and asks the presenter for a checkout id. checkoutIdResponse
 * hands that id, with mCardData, to the base class. The payment-status reply then sets
 * CARD_ADDED_SUCCESSFULLY and closes the screen. While a request runs, playProgress locks the
 * form, and finish refuses to close while the progress bar shows.
 */
package com.dorvolin.client.ui.activities.payment.addpaymentmethode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogAddPaymentMethodBinding
import com.dorvolin.client.ui.activities.payment.payment.ActivityBasePayment
import com.dorvolin.client.ui.activities.payment.payment.ProcessType
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentResponse
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class ActivityAddPaymentMethod : ActivityBasePayment(), View {
    private val TAG = "ActivityAddPaymentMetho"
    /**
     * Set in onCreate and cleared in onDestroy, so every !! access assumes it runs between those
     * two calls.
     */
    private var binding: DialogAddPaymentMethodBinding? = null
    var clientData: ClientData? = null
    /**
     * Shared card state. Its type is refreshed on every card-number edit, the other fields are
     * filled only on Save, and the whole object is passed on with the checkout id.
     */
    var mCardData: CardData = CardData()
    /**
     * Created on first read as a Model that gets this activity in both of its arguments, so any
     * read creates it if it is not set yet.
     */
    var presenter: Presenter? = null
        get() {
            if (field == null) field =
                Model(this, this)
            return field
        }
    /**
     * Registered in initViews during onCreate, because the Activity Result API needs registration
     * before the activity is started.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null


    companion object {
        const val CLIENT_DATA = "client_data"
        /**
         * Result code returned to the caller once the card has been stored.
         */
        const val CARD_ADDED_SUCCESSFULLY = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews attaches listeners to its views.
        binding = DialogAddPaymentMethodBinding.inflate(layoutInflater)
        getIncomingBundle()
        initViews()
        setContentView(binding!!.root)
    }

    private fun getIncomingBundle() {
        try {
            val b = intent.extras
            if (b != null && b.containsKey(CLIENT_DATA)) {
                // A missing key leaves clientData null, and so does a wrong type, whose
                // ClassCastException is swallowed.
                clientData = b.getSerializable(CLIENT_DATA) as ClientData?
            }
        } catch (e: ClassCastException) {
        }
    }

    private fun initViews() {
        binding!!.toolbar.title = getString(R.string.add_credit)
        binding!!.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The end icon of the card-number field starts the camera scan.
        binding!!.cardNumberTextLayout.setEndIconOnClickListener { openScanCardCamera() }
        binding!!.cardNumberTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding!!.cardNumberTextLayout.error = null
                // The type is re-detected on every edit, so the brand icon and the later
                // validation always match the current text.
                mCardData.type = identifyCreditCardType(binding!!.cardNumberTextField.text.toString())
            }
        })
        binding!!.expDateTextField.addTextChangedListener(object : TextWatcher {
            // Text length seen on the previous call. Comparing against it tells typing apart from
            // deleting, so a slash is added automatically only while the text grows.
            private var count = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding!!.expDateTextLayout.error = null
                // Keeps the "MM/YY" format: the separator always follows the two month digits
                val text1 = binding!!.expDateTextField.text.toString()
                // When the slash is missing or misplaced after more than two characters, all
                // slashes are stripped and one is reinserted after the month: "123" becomes "12/3"
                // and "1/23" becomes "12/3". The setText re-enters this watcher, but the new text
                // already has its slash at index 2, so nothing changes a second time.
                if (text1.length > 2 && text1.indexOf("/") != 2 && text1.replace("/", "").length >= 2) {
                    val text = text1.replace("/", "")
                    binding!!.expDateTextField.setText(
                        text.substring(
                            0,
                            2
                        ) + "/" + (if (text.length == 2) "" else text.substring(
                            2,
                            text.length
                        ))
                    )
                    // The cursor is moved to the end because setText resets its position.
                    binding!!.expDateTextField.setSelection(binding!!.expDateTextField.text!!.length)
                } else if (text1.length == 2
                    && !text1.contains("/")
                    && count < text1.length
                ) {
                    // Reaching exactly two characters by typing (for example "1" to "12") appends
                    // the slash. Deleting from "12/" to "12" leaves count at 3, so the slash is
                    // not re-added and backspace still works.
                    binding!!.expDateTextField.setText(text1 + "/")
                    binding!!.expDateTextField.setSelection(binding!!.expDateTextField.text!!.length)
                }
                count = text1.length
            }
        })
        binding!!.cvvTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding!!.cvvTextLayout.error = null
            }
        })
        binding!!.holderNameTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding!!.holderNameTextLayout.error = null
            }
        })
        binding!!.buttonSave.setProgressColor(ContextCompat.getColor(this, R.color.white))
        binding!!.buttonSave.setOnClickListener {
            KeyBoard.hideKeyboard(this)
            // Nothing is sent unless every field passes; validations marks the first field that
            // fails.
            if (validations()) {
                val cardNumber =
                    binding!!.cardNumberTextField.text.toString().replace("\\s".toRegex(), "")
                val holderName = binding!!.holderNameTextField.text.toString()
                val cvv = binding!!.cvvTextField.text.toString()
                val expDate =
                    binding!!.expDateTextField.text.toString().replace("/", "").chunked(2)

                mCardData.number = cardNumber
                mCardData.cvv = cvv
                mCardData.name = holderName
                mCardData.expiryMonth = expDate[0]
                mCardData.expiryYear = expDate[1]
                // mCardData must be complete before this call, because it travels with the
                // checkout id into the base class.
                createCheckoutId(mCardData)
            }
        }

        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { activityResult ->
                val resultCode = activityResult.resultCode
                val data = activityResult.data

                var resultDisplayStr: String
                // Only a result that carries a card.io scan fills the form; any other result is
                // logged as a cancelled scan.
                if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    val scanResult: CreditCard? =
                        data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)

                    resultDisplayStr = "Card Number: ${scanResult?.redactedCardNumber}\n"
                    if (scanResult != null) {
                        // Setting the number fires the card-number watcher, which re-detects the
                        // type. Expiry and postal code are only logged, not written into the form,
                        // so the user must still type the expiry date.
                        binding!!.cardNumberTextField.setText(scanResult.cardNumber)
                        if (scanResult.isExpiryValid) {
                            resultDisplayStr += "Expiration Date: ${scanResult.expiryMonth}/${scanResult.expiryYear}\n"
                        }
                        if (scanResult.cvv != null) {
                            val cvv = scanResult.cvv
                            resultDisplayStr += "CVV has ${cvv.length} digits.\n"
                            binding!!.cvvTextField.setText(scanResult.cvv)
                        }
                        if (scanResult.cardholderName != null) {
                            binding!!.holderNameTextField.setText(scanResult.cardholderName)
                        }
                        if (scanResult.postalCode != null) {
                            val postalCode = scanResult.postalCode
                            resultDisplayStr += "Postal Code: $postalCode\n"
                        }
                    }
                } else {
                    resultDisplayStr = "Scan was canceled."
                }
                Log.d(TAG, "initViews: $resultDisplayStr")

                // Handle the Autocomplete error.
                if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    Autocomplete.getStatusFromIntent(data)
                }
            }
    }

    private fun openScanCardCamera() {
        // Without camera permission this only requests it, with request code 0, and returns, so
        // the user must tap the icon again after granting it.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        )
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                0
            )
        else {
            val scanIntent = Intent(this, CardIOActivity::class.java)
            // The scanner is asked for the expiry date but not for the CVV or the postal code.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
            scanIntent.putExtra(
                CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,
                false
            )
            activityResultLauncher?.launch(scanIntent)
        }
    }


    /**
     * Checks the fields in form order and stops at the first failure, setting that field's error
     * and clearing the errors of the fields that passed. The card-number length includes any
     * spaces, since 13 is tested against the raw text.
     */
    private fun validations(): Boolean {
        binding!!.cardNumberTextField.text?.apply {
            if (length < 13) {
                binding!!.cardNumberTextLayout.error = getString(R.string.card_number_error)
                return false
            }
            binding!!.cardNumberTextLayout.error = null
        }
        // A recognised brand is required, so a long number that matches no brand still fails here.
        if (mCardData.type == null || mCardData.type == CardType.unknown) {
            binding!!.cardNumberTextLayout.error = getString(R.string.card_number_error)
            return false
        }

        binding!!.expDateTextField.text?.apply {
            // Only the characters left after removing the slash are counted, so "12/34" passes and
            // "1/23" fails.
            if (this.toString().replace("/", "").length != 4) {
                binding!!.expDateTextLayout.error = getString(R.string.exp_date_error)
                return false
            }
            binding!!.expDateTextLayout.error = null
        }
        binding!!.cvvTextField.text?.apply {
            // The CVV must be 3 or 4 characters long.
            if (length < 3 || length > 4) {
                binding!!.cvvTextLayout.error = getString(R.string.cvv_error)
                return false
            }
            binding!!.cvvTextLayout.error = null
        }

        binding!!.holderNameTextField.text?.apply {
            if (length == 0) {
                binding!!.holderNameTextLayout.error = getString(R.string.holder_name_error)
                return false
            }
            binding!!.holderNameTextLayout.error = null
        }

        return true
    }

    /**
     * Asks mCardData for the brand and shows that brand's drawable, or hides the icon for unknown.
     * The returned brand becomes mCardData.type.
     */
    private fun identifyCreditCardType(card: String): CardType {
        val type = mCardData.getCardType(card)
        val cardType = when (type) {
            CardType.mada -> R.drawable.mada
            CardType.visa -> R.drawable.visa
            CardType.masterCard -> R.drawable.master
            CardType.amex -> R.drawable.amex
            CardType.unknown -> null
        }
        binding!!.typeCardIcon.visibility =
            if (cardType == null) android.view.View.GONE else android.view.View.VISIBLE
        cardType?.apply {
            binding!!.typeCardIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@ActivityAddPaymentMethod,
                    this
                )
            )
        }

        return type
    }

    /**
     * Besides the progress bar, this disables the save button and all four inputs, so the card
     * data cannot change during a request.
     */
    override fun playProgress(show: Boolean) {
        super.playProgress(show)
        binding!!.buttonSave.setProgress(show)
        binding!!.buttonSave.enable(!show)

        binding!!.progress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
        binding!!.progress.isIndeterminate = show

        binding!!.cardNumberTextField.isEnabled = !show
        binding!!.cvvTextField.isEnabled = !show
        binding!!.expDateTextField.isEnabled = !show
        binding!!.holderNameTextField.isEnabled = !show

    }

    fun createCheckoutId(cardData: CardData) {
        playProgress(true)
        // Mada cards use their own endpoint and method name; every other brand uses the generic
        // credit-card ones.
        val endPoint = if (cardData.type == CardType.mada) "add-mada-payment-method" else "add-payment-method"
        val method = if (cardData.type == CardType.mada) "mada" else "credit-card"
        presenter?.getCheckoutId(endPoint, method, null)
    }

    /**
     * First reply: the id is passed to the base class together with mCardData under
     * ProcessType.addCard.
     */
    override fun checkoutIdResponse(response: CheckoutIdResponse) {
        val checkoutId: String? = response.checkoutId
        onCheckoutIdReceived(ProcessType.addCard, checkoutId, mCardData)
    }

    override fun requestPaymentStatus(resourcePath: String?) {
        Log.d("ActivityBasePayment", "requestPaymentStatus1: $resourcePath")
        playProgress(true)
        // The endpoint and method are chosen with the same mada rule as in createCheckoutId.
        val endPoint = if (cardData.type == CardType.mada) "add-mada-payment-method" else "add-payment-method"
        val method = if (cardData.type == CardType.mada) "mada" else "credit-card"
        presenter?.requestPaymentStatus(endPoint, checkoutId!!, method)
    }

    override fun requestPaymentStatusResponse(response: PaymentResponse) {
        // Progress must be hidden before finish, otherwise the finish override would keep the
        // screen open.
        playProgress(false)
        setResult(CARD_ADDED_SUCCESSFULLY)
        finish()
    }

    override fun onRequestError(error: ErrorResponse?, code: Int) {
        // Unlocks the form so the user can correct the data and retry; a generic message is shown
        // when the error carries none.
        playProgress(false)
        showErrorMessage(
            null,
            if (error?.message != null) error.message else getString(R.string.oops)
        ) { dismissErrorDialog() }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unbound before the binding is cleared.
        if (presenter != null) {
            presenter!!.unbind()
        }
        binding = null
    }

    override fun finish() {
        // While the progress bar is visible, back navigation and every finish call are ignored.
        // The screen closes only after playProgress(false) has hidden the bar.
        if (binding!!.progress.visibility == android.view.View.GONE)
            super.finish()
    }
}
