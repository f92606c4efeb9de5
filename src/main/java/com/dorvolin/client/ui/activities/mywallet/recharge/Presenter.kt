/*
 * Actions the recharge screen asks of its Model: get a checkout id, query payment status, unbind.
 */
package com.dorvolin.client.ui.activities.mywallet.recharge

interface Presenter {

    fun getCheckoutId(operation: String?, 
                      method: String?,
                      amount: String?, 
    )


    fun requestPaymentStatus(operation: String,
                      checkoutId: String,
                      method: String,
                      )

    fun unbind()
}
