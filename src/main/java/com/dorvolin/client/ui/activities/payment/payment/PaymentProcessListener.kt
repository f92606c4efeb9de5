/*
 * Callbacks for checking payment status and for showing or hiding progress.
 */
package com.dorvolin.client.ui.activities.payment.payment

interface PaymentProcessListener {
    fun requestPaymentStatus(resourcePath: String?)
    fun playProgress(show: Boolean)
}
