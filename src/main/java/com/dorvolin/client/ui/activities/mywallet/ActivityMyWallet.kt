/*
 * Shows the client's wallet balance and a paged transaction history, and turns the single action
 * button into either an outstanding-balance payment or a recharge through a chosen payment method.
 * onCreate reads ClientData from the intent, builds the presenter and requests the first history
 * page. Results come back through onWalletHistoryData, onFetchClientData and onRequestError. page,
 * onLoadingData and thereIsMore are shared by the scroll listener and those callbacks to
 * coordinate paging. updateClientData records whether client data was refetched, and finish
 * reports that to the caller.
 */
package com.dorvolin.client.ui.activities.mywallet

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.dorvolin.client.R
import com.dorvolin.client.databinding.ActivityMyWalletBinding
import com.dorvolin.client.ui.activities.home.ActivityHome
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.ActivityAddPaymentMethod
import com.dorvolin.client.ui.activities.mywallet.recharge.DialogThanksForCharge
import com.dorvolin.client.ui.dialog.mypayment.ActivityRechargeWallet
import com.dorvolin.client.ui.dialog.mywallet.DialogMyPaymentMethods
import com.dorvolin.client.ui.dialog.mywallet.walletProcessListener
import com.dorvolin.client.ui.dialog.outstanding.balance.DialogOutstandingBalance
import com.dorvolin.client.ui.dialog.outstanding.balance.PayOutstandingBalanceLister
import com.dorvolin.ixlanex_analytics.providers.appsflyer.ConversionOption
import com.dorvolin.ixlanex_analytics.providers.appsflyer.DeepLinkHandler
import com.google.android.libraries.places.widget.Autocomplete
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentData
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity

class ActivityMyWallet : InternetConnectivityDialogsActivity(), View {

    /**
     * Set to null in onDestroy, so every use goes through ?. and does nothing once the activity is
     * destroyed.
     */
    var binding: ActivityMyWalletBinding? = null
    var presenter: Presenter? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    var adapter: WalletHistoryAdapter? = null
    var clientData: ClientData? = null
    /**
     * Becomes true after any payment flow that refetches client data, and finish turns it into the
     * result code.
     */
    var updateClientData = false

    /**
     * Holds the last balance shown; a negative value switches the button to outstanding-balance
     * mode.
     */
    var balance: Double = 0.0
    /**
     * One-based page number. loadMore increments it before requesting, and onRequestError steps it
     * back if that request fails.
     */
    var page: Int = 1
    val perPage: Int = 10
    /**
     * Blocks further loadMore calls while a next-page request is pending; the history and error
     * callbacks clear it.
     */
    private var onLoadingData: Boolean = false
    /**
     * True only if the last page had exactly perPage items: 10 items means another page may exist,
     * 7 items means paging stops.
     */
    var thereIsMore: Boolean = false
    var currency: String = ""

    companion object {

        const val CLIENT_DATA = "CLIENT_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyWalletBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Null when the extra is missing or is not ClientData, so the balance starts at 0.0.
        clientData = intent?.extras?.getSerializable(CLIENT_DATA) as? ClientData
        // The presenter delivers its results to the View overrides further down.
        presenter = Model(this, this)

        // inflateData must run first because it sets currency, which the adapter receives when it
        // is built.
        inflateData()
        setupWalletHistoryAdapter()
        fetchWalletHistory()
        // Runs after the views are ready because it may open the recharge flow right away.
        checkDeepLinkData()
    }

    private fun inflateData() {
        binding?.toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        currency = PreferenceClient.open(this).currency ?: getString(R.string.currency_sar)
        binding?.currency?.text = currency
        setWalletBalance(clientData?.wallet ?: 0.0)
        binding?.walletValueText?.isSelected = true

        // refreshes the wallet when the payment screens return
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            val data = result.data
            when(resultCode) {
                // Refetches client data only; the history list is left as it is.
                100 -> {
                    updateClientData = true
                    fetchClientData()
                }
                // Also restarts the history from page 1 and shows a thank-you dialog with the
                // "AMOUNT" extra from the returned intent.
                200 -> {
                    updateClientData = true
                    fetchClientData()
                    reset()
                    fetchWalletHistory()
                    DialogThanksForCharge.instance(data?.getStringExtra("AMOUNT")).show(supportFragmentManager, "DialogThanksForCharge")
                }
                2 -> {
                    Autocomplete.getStatusFromIntent(data)
                }
            }
        }

        binding?.rechargeWallet?.setOnClickListener {
            onClickRechargeWallet()
        }
    }

    private fun onClickRechargeWallet() {

        // A negative balance sends the user to outstanding-balance payment instead of the
        // payment-method picker.
        if (balance < 0.0) {
            val dialog = DialogOutstandingBalance.instance(null, object : PayOutstandingBalanceLister {
                override fun successfullyPaid(amount: String?) {
                    updateClientData = true
                    fetchClientData()
                    // Reset comes before the fetch so the fresh first page replaces the list
                    // instead of being appended to it.
                    reset()
                    fetchWalletHistory()
                }

                override fun addedNewPaymentMethode() {
                    updateClientData = true
                    fetchClientData()
                }
            })
            dialog.show(supportFragmentManager, "OutstandingBalance")

        } else {
            val paymentMethods = DialogMyPaymentMethods.instance(clientData, object : walletProcessListener {
                override fun addNewPaymentMethode() {
                    val intent = Intent(this@ActivityMyWallet, ActivityAddPaymentMethod::class.java)
                    val bundle = Bundle()
                    // Both child screens get the current clientData under "client_data". They are
                    // started through the launcher so their result codes reach the callback
                    // registered in inflateData.
                    bundle.putSerializable("client_data", clientData)
                    intent.putExtras(bundle)
                    activityResultLauncher?.launch(intent)
                }

                override fun onWalletRecharge(paymentData: PaymentData) {
                    val intent = Intent(this@ActivityMyWallet, ActivityRechargeWallet::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("client_data", clientData)
                    bundle.putSerializable("payment_data", paymentData)
                    intent.putExtras(bundle)
                    activityResultLauncher?.launch(intent)
                }

                override fun onWalletRecharged() {

                }
            })
            paymentMethods.show(supportFragmentManager, "DialogMyPaymentMethods")
        }
    }

    private fun setWalletBalance(newBalance: Double) {
        balance = newBalance
        binding?.walletValueText?.text = "$balance"

        // A balance of exactly zero counts as non-negative and shows the recharge label.
        if (balance < 0.0) {
            binding?.buttonIcon?.visibility = android.view.View.GONE
            binding?.butText?.text = getString(R.string.pay_outstanding_balance)
        } else {
            binding?.buttonIcon?.visibility = android.view.View.VISIBLE
            binding?.butText?.text = getString(R.string.recharge_wallet)
        }
    }

    private fun setupWalletHistoryAdapter() {
        adapter = WalletHistoryAdapter(this, currency)
        binding?.recyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom of the list, and dy > 0 limits
                // this to downward scrolls.
                if (!recyclerView.canScrollVertically(1) && dy > 0 && thereIsMore) {
                    loadMore()
                }
            }
        })
    }

    private fun checkDeepLinkData() {
        DeepLinkHandler.instance().conversionData?.let {
            // Only the presence of the balance parameter is checked; its value is ignored.
            if (it.parameters?.get(ConversionOption.balance) != null)
                onClickRechargeWallet()
        }
    }

    private fun playProgress(play: Boolean) {
        binding?.progress?.visibility = if (play) android.view.View.VISIBLE else android.view.View.GONE
        binding?.progress?.isIndeterminate = play
    }

    private fun loadMoreProgress(play: Boolean) {
        binding?.loadMoreProgress?.visibility = if (play) android.view.View.VISIBLE else android.view.View.GONE
        binding?.loadMoreProgress?.isIndeterminate = play
    }

    /**
     * Only page is reset here; thereIsMore is recomputed when the next response arrives.
     */
    private fun reset() {
        page = 1
        adapter?.reset()
    }

    /**
     * Requests the current page without incrementing it, for the initial load and after a reset.
     */
    private fun fetchWalletHistory() {
        playProgress(true)
        presenter?.fetchWalletHistory(page, perPage)
    }

    private fun loadMore() {
        if (!onLoadingData) {
            onLoadingData = true
            loadMoreProgress(true)
            // The pre-increment means page already holds the requested number while the call is
            // pending.
            presenter?.fetchWalletHistory(++page, perPage)
        }
    }

    private fun fetchClientData() {
        playProgress(true)
        presenter?.fetchClientData()
    }

    override fun onWalletHistoryData(response: WalletHistoryResponse?) {
        playProgress(false)
        onLoadingData = false
        loadMoreProgress(false)
        // Cleared first so that a null response stops further paging.
        thereIsMore = false

        response?.apply {
            // Each history response also refreshes the displayed balance; inside apply, names
            // resolve against the response first.
            setWalletBalance(balance ?: 0.0)
            thereIsMore = (data != null && data.size == perPage)
            adapter?.addTransaction(data)

            if (!thereIsMore) {
                // Gets the size of the final page, or 0 when data is null.
                adapter?.noContent((data?.size ?: 0))
            }
        }
    }

    override fun onRequestError(errorResponse: ErrorResponse?) {
        playProgress(false)
        // Only a failed load-more rolls page back, so the next bottom scroll asks for the same
        // page again.
        if (onLoadingData) {
            page--
            onLoadingData = false
        }
        loadMoreProgress(false)
        showErrorMessageDialog(null, errorResponse?.message) {
            dismiss()
        }
    }

    override fun onFetchClientData(responseData: ClientDataResponse?) {
        playProgress(false)
        // A null response or null data keeps the previous clientData and balance.
        responseData?.data?.let { data ->
            clientData = data
            setWalletBalance(data.wallet)
        }
    }

    override fun finish() {
        // Reports ActivityHome.TAG_UPDATE_DATA if client data changed during this visit, otherwise
        // 0.
        setResult(if (updateClientData) ActivityHome.TAG_UPDATE_DATA else 0)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Unbinds the presenter after the binding is cleared; later callbacks then find no views
        // to update.
        presenter?.unbind()
    }
}
