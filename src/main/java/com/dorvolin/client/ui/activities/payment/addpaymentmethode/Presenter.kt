/*
 * Operations the screen asks of Model: fetch checkout id, check status, unbind.
 */
package com.dorvolin.client.ui.activities.payment.addpaymentmethode

interface Presenter {
    fun getCheckoutId(operation: String?, method: String?, amount: String?)
    fun requestPaymentStatus(operation: String, checkoutId: String, method: String)
    fun unbind()
}
