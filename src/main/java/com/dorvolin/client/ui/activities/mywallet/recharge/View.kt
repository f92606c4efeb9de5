/*
 * Callbacks the Model calls on the main thread: one per successful request, plus onRequestError,
 * with code 0 on timeout.
 */
package com.dorvolin.client.ui.activities.mywallet.recharge

import com.dorvolin.client.ui.activities.payment.addpaymentmethode.CheckoutIdResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.payment.PaymentResponse

interface View {

    fun checkoutIdResponse(response: CheckoutIdResponse)


    fun requestPaymentStatusResponse(response: PaymentResponse)

    fun onRequestError(error: ErrorResponse, code: Int)
}
