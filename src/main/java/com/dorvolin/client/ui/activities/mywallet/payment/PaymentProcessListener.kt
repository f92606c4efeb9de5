/*
 * Hooks that ActivityBasePayment implements for showing progress and checking payment status.
 */
package com.dorvolin.client.ui.activities.mywallet.payment

interface PaymentProcessListener {
    fun playProgress(show:Boolean);
    fun requestPaymentStatus(resourcePath:String?);
}
