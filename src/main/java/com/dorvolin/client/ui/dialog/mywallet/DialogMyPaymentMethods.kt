/*
 * Bottom sheet that lists the user's saved payment methods so one can be picked to top up the
 * wallet. On view creation it styles the dialog window, inflates the binding and attaches an
 * adapter over the shared paymentResponse, then asks the lazily built presenter to load methods
 * while showing progress. The presenter answers through onPaymentMethodsResponse or
 * onRequestError, and either one hides the progress bar. Choosing a method or the add button
 * dismisses the sheet first and then calls walletProcessListener.
 */
package com.dorvolin.client.ui.dialog.mywallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogMyPaymentMethodsBinding
import com.dorvolin.client.ui.dialog.mypayment.PaymentAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentData
import com.ixlanex.common.pojo.payment.PaymentResponse

class DialogMyPaymentMethods : BottomSheetDialogFragment(), View {

    var presenter: Presenter? = null
        get() {
            // Built on first read with this fragment as its view; getContext() is null until the
            // fragment is attached, so the first read should come after that.
            if (null == field) field = Model(getContext(), this)
            return field
        }
    /**
     * A val, so the adapter and the response callback always work on this same object.
     */
    val paymentResponse: PaymentResponse = PaymentResponse()
    private var paymentAdapter: PaymentAdapter? = null
    var clientData: ClientData? = null
    var walletProcessListener: walletProcessListener? = null
    private lateinit var binding: DialogMyPaymentMethodsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        // Window features must be requested before content is set, which is why this runs here and
        // not later.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor = requireContext().getColor(R.color.status_bar_offline)
        binding = DialogMyPaymentMethodsBinding.inflate(inflater, container, false)
        initViews()
        return binding.getRoot()
    }

    private fun initViews() {
        binding.topLayout.title.text = getContext()?.getString(R.string.payment_options)
        binding.topLayout.title.visibility = android.view.View.VISIBLE
        initAdapter()
        binding.addNewCredit.setOnClickListener(android.view.View.OnClickListener { v: android.view.View? ->
            dismiss()
            // Safe call: with no listener set, the tap only closes the sheet.
            walletProcessListener?.addNewPaymentMethode()
        })
    }

    private fun initAdapter() {
        paymentAdapter = object : PaymentAdapter(getContext(), paymentResponse.data) {
            override fun onEdit(paymentData: PaymentData) {}
            override fun onClick(paymentData: PaymentData) {
                // Clears the adapter's selection before closing, so the list is not left with a
                // highlighted method.
                paymentAdapter?.setCurrentPayment(null)
                dismiss()
                walletProcessListener?.onWalletRecharge(paymentData)
            }
        }
        // onEdit above is empty, and this flag is set to false on the same adapter.
        paymentAdapter!!.enableEditMethod = false
        binding.recyclerView.layoutManager = PaymentLayoutManager(getContext())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = paymentAdapter
        getPaymentMethods()
    }

    // PaymentMethods
    private fun getPaymentMethods() {
        playProgress(true)
        presenter?.getPaymentMethods()
    }

    private fun playProgress(show: Boolean) {
        binding.progress.isIndeterminate = show
        binding.progress.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun onPaymentMethodsResponse(response: PaymentResponse?) {
        paymentResponse.set(response)
        // Cash entries are dropped after each fill, so the list never offers cash as a way to
        // recharge.
        paymentResponse.removeCashMethod()
        paymentAdapter?.notifyDataSetChanged()
        playProgress(false)
    }

    /**
     * On failure the list keeps whatever it already held; only the spinner stops.
     */
    override fun onRequestError(errorType: View.ErrorType?, errorResponse: ErrorResponse?) {
        playProgress(false)
    }

    companion object {
        const val TAG = "DialogMyPaymentMethods"
        @JvmStatic
        fun instance(clientData: ClientData?, listener: walletProcessListener?): DialogMyPaymentMethods {
            val dialogMyPayment = DialogMyPaymentMethods()
            dialogMyPayment.clientData = clientData
            dialogMyPayment.walletProcessListener = listener
            return dialogMyPayment
        }
    }
}
