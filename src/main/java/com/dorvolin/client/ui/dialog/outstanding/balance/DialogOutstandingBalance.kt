/*
 * Shows a bottom sheet where the client can pay a negative wallet balance with a saved payment
 * method, after cash methods are removed, or add a new one. On view creation it shows the amount
 * from the supplied client data. It then asks the presenter for fresh client data and for the
 * payment methods, and the results come back through the View callbacks below. A shared onProgress
 * flag, set by playProgress, blocks closing, the back key, adding a card and dismissal while a
 * request runs. The listener is told when a card is added and when payment succeeds.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogOutstandingBalanceBinding
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.ActivityAddPaymentMethod
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentData
import com.ixlanex.common.pojo.payment.PaymentResponse
import java.io.Serializable
import kotlin.jvm.JvmStatic

class DialogOutstandingBalance : BottomSheetDialogFragment(), View {
    // Created lazily on first access
    var presenter: Presenter? = null
        get() {
            if (field == null) {
                // Receives this dialog as its View, the interface whose callbacks are implemented
                // below.
                field = Model(context, this)
            }
            return field
        }

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    var clientData: ClientData? = null

    var payOutstandingBalanceLister: PayOutstandingBalanceLister? = null
    private var paymentAdapter: PaymentMethodAdapter? = null
    private lateinit var binding: DialogOutstandingBalanceBinding

    /**
     * The adapter gets this object's data list when it is created, and onPaymentMethodsResponse
     * loads each response into this same instance.
     */
    val paymentResponse = PaymentResponse()

    /**
     * The positive amount owed, taken from a negative wallet in setAmount. It stays 0.0 when the
     * wallet is zero or positive, and then the pay button does nothing.
     */
    var outstandingBalance = 0.0
    /**
     * True while a presenter request runs. It is checked by the back key, close, add-card, dismiss
     * and onDismiss.
     */
    var onProgress = false


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The bottom sheet's view is only available once the dialog is shown, so it is expanded
        // here.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val d =
                dialogInterface as BottomSheetDialog
            setBottomSheetExpanded(d)
        }
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning false leaves the key to the dialog, which will not cancel because
                // playProgress made it non-cancelable.
                if (onProgress) return@setOnKeyListener false
                dismiss()
                return@setOnKeyListener true
            }
            false
        }
        return dialog
    }

    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)

            bottomSheet.layoutParams = bottomSheet.layoutParams

            // Set the behavior to be fully expanded but not draggable
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Because the sheet is not draggable, a swipe cannot close it, so closing always goes
            // through dismiss and its onProgress guard.
            behavior.isDraggable = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, which passes this style's theme to
        // BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // The title feature has to be requested before the dialog gets its content, which happens
        // after this method returns the view.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.getWindow()!!.setStatusBarColor(
            requireContext().getColor(
                R.color.status_bar_offline
            )
        )

        // Inflate the layout for this fragment
        binding = DialogOutstandingBalanceBinding.inflate(
            inflater,
            container,
            false
        )
        initViews()
        return binding.getRoot()
    }

    private fun initViews() {
        setAmount()

        // Registered during view creation, before the fragment starts, as the Activity Result API
        // requires.
        activityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val resultCode = result.resultCode
            val data = result.data

            // 100: a new payment method was added
            if (resultCode == ActivityAddPaymentMethod.CARD_ADDED_SUCCESSFULLY) {
                getPaymentMethods()
                if (payOutstandingBalanceLister != null) payOutstandingBalanceLister!!.addedNewPaymentMethode()
            } else if (resultCode == 2) {
                Autocomplete.getStatusFromIntent(data)
            }
        }

        binding.addNewCard.setOnClickListener { view: android.view.View? ->
            if (onProgress) return@setOnClickListener
            // Adding a card needs client data to pass along, so the tap is ignored until that data
            // is known.
            if (clientData == null) return@setOnClickListener
            val intent = Intent(context, ActivityAddPaymentMethod::class.java)
            val bundle = Bundle()
            // The cast throws ClassCastException if ClientData is not Serializable.
            bundle.putSerializable("client_data", clientData as Serializable?)
            intent.putExtras(bundle)
            activityResultLauncher?.launch(intent)
        }
        // No onProgress check is needed here because playProgress hides this button while a
        // request runs.
        binding.pay.setOnClickListener { view: android.view.View? ->
            val payment = if (paymentAdapter == null) null else paymentAdapter!!.currentPayment
            if (payment == null || payment.id == null) {
                setErrorMessage(getString(R.string.select_payment_method))
                return@setOnClickListener
            }

            // Example: a wallet of -12.5 gives an outstandingBalance of 12.5 and a payment is
            // requested. A zero balance does nothing even after a method is chosen.
            if (outstandingBalance > 0) payOutstandingBalance(payment.id)
        }
        binding.close.setOnClickListener { view: android.view.View? ->
            if (onProgress) return@setOnClickListener
            dismiss()
        }
        // Both requests show progress. It is cleared by the payment methods response or by an
        // error, not by the client data response.
        fetchClientData()
        initAdapter()
    }

    private fun setAmount() {
        if (clientData != null) {
            // Only a negative wallet counts as owed. A wallet of -8.0 becomes 8.0, shown in both
            // amount fields.
            if (clientData!!.wallet < 0) {
                outstandingBalance = clientData!!.wallet * -1
                binding.amount.text = outstandingBalance.toString()
                binding.amount2.text = outstandingBalance.toString()
            }
        }
    }

    private fun initAdapter() {
        // Edit does nothing and onClick returns true. The pay button later reads the adapter's
        // currentPayment.
        paymentAdapter = object : PaymentMethodAdapter(getContext(), paymentResponse.data) {
            override fun onEdit(paymentData: PaymentData) {
            }

            override fun onClick(paymentData: PaymentData): Boolean {
                return true
            }
        }
        paymentAdapter!!.enableEditMethod = false
        val layoutManager: RecyclerView.LayoutManager =
            object : LinearLayoutManager(getContext(), VERTICAL, false) {
            }
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(paymentAdapter)
        getPaymentMethods()
    }

    private fun getPaymentMethods() {
        playProgress(true)
        if (this.presenter != null) presenter!!.getPaymentMethods()
    }

    private fun fetchClientData() {
        playProgress(true)
        if (this.presenter != null) presenter!!.fetchClientData()
    }

    private fun payOutstandingBalance(paymentMethodId: String) {
        playProgress(true)
        if (this.presenter != null) presenter!!.payOutstandingBalance(paymentMethodId)
    }

    private fun playProgress(show: Boolean) {
        binding.progress.isIndeterminate = show
        binding.progress.visibility = if (show) android.view.View.VISIBLE
        else android.view.View.GONE
        binding.pay.visibility = if (show) android.view.View.GONE
        else android.view.View.VISIBLE
        binding.progressPay.visibility = if (show) android.view.View.VISIBLE
        else android.view.View.GONE
        // While busy, the dialog cannot be cancelled by the back key or an outside touch.
        this.isCancelable = !show
        onProgress = show
        // Every progress change clears the old error, so callers must set a new message after
        // calling this.
        setErrorMessage(null)
    }

    override fun onRequestError(errorResponse: ErrorResponse?) {
        // Progress is stopped first because playProgress clears the error message.
        playProgress(false)
        setErrorMessage(errorResponse?.message)
    }

    override fun onFetchClientData(responseData: ClientDataResponse?) {
        clientData = if (responseData == null) null
        else responseData.data
        setAmount()
    }

    override fun onPaymentMethodsResponse(response: PaymentResponse?) {
        // The adapter was built on paymentResponse.data, so the response is loaded into this same
        // object before the adapter is notified.
        paymentResponse.data?.clear()
        paymentResponse.set(response)
        paymentResponse.removeCashMethod()
        if (paymentAdapter != null) paymentAdapter!!.notifyDataSetChanged()
        playProgress(false)
    }

    override fun onPaidOutstandingBalance(clientData: ClientData?) {
        // Progress is cleared first, or the onProgress guard in dismiss would block closing.
        playProgress(false)
        dismiss()
        // Reports the amount as text, so 12.5 becomes "12.5".
        if (payOutstandingBalanceLister != null) payOutstandingBalanceLister!!.successfullyPaid(
            outstandingBalance.toString()
        )
    }

    private fun setErrorMessage(msg: String?) {
        // Callbacks can arrive after the fragment is detached, and then the view updates are
        // skipped.
        if (!isAdded) return
        binding.error.visibility = android.view.View.GONE
        if (msg != null) {
            binding.error.text = msg
            binding.error.visibility = android.view.View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) presenter!!.unbind()
    }

    override fun dismiss() {
        // Keeps the sheet open during a request, which also ignores any dismissal calls from
        // outside.
        if (onProgress) return

        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (onProgress) {
            return
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "OutstandingBalance"
        @JvmStatic
        fun instance(
            clientData: ClientData?,
            payOutstandingBalanceLister: PayOutstandingBalanceLister?
        ): DialogOutstandingBalance {
            val dialogOutstandingBalance = DialogOutstandingBalance()
            // Set directly on the instance. A null clientData leaves the amount empty until
            // fetchClientData returns.
            dialogOutstandingBalance.clientData = clientData
            dialogOutstandingBalance.payOutstandingBalanceLister = payOutstandingBalanceLister
            return dialogOutstandingBalance
        }
    }
}
