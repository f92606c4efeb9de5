package com.dorvolin.client.ui.dialog.mywallet

import com.ixlanex.common.pojo.payment.PaymentData

/**
 * What the wallet screen does after the payment-methods sheet closes: add a new method, recharge
 * with the chosen one, or refresh after a recharge.
 */
interface walletProcessListener {
    fun addNewPaymentMethode()

    fun onWalletRecharge(paymentData: PaymentData)

    fun onWalletRecharged()
}
