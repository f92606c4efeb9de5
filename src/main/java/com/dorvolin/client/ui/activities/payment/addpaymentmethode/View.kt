/*
 * Callbacks Model uses to return a checkout id, a payment status, or an error with its code (0 for
 * timeouts).
 */
package com.dorvolin.client.ui.activities.payment.addpaymentmethode

import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentResponse

interface View {
    fun checkoutIdResponse(checkoutIdResponse: CheckoutIdResponse)
    fun requestPaymentStatusResponse(paymentResponse: PaymentResponse)
    fun onRequestError(error: ErrorResponse?, code: Int)
}
