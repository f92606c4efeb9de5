/*
 * Callbacks the balance dialog uses to report a new payment method or a payment.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance

interface PayOutstandingBalanceLister {
    fun addedNewPaymentMethode()
    fun successfullyPaid(amount: String?)
}
