/*
 * A serializable holder for the chosen card, amount and CVV, passed between screens in intent
 * extras.
 */
package com.dorvolin.client.ui.dialog.mypayment

import com.ixlanex.common.pojo.payment.PaymentData
import java.io.Serializable

class BalanceChargeData: Serializable{
    var paymentData: PaymentData? = null
    var amount: String? = null
    var cvv: String? = null
}
