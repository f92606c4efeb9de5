/*
 * Callbacks through which Model delivers parsed checkout-id or payment-status results, or an
 * ErrorResponse, with code 0 for timeouts.
 */
package com.dorvolin.client.ui.activities.mywallet.addpaymentmethode

import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentResponse

interface View {
    fun checkoutIdResponse(response: CheckoutIdResponse)
    fun requestPaymentStatusResponse(response: PaymentResponse)
    fun onRequestError(error: ErrorResponse?, code: Int)
}
