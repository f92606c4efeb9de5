/*
 * Actions the screen calls on Model: two backend requests, then unbind to cancel pending ones.
 */
package com.dorvolin.client.ui.activities.mywallet.addpaymentmethode

interface Presenter {
    fun getCheckoutId(operation:String?,method:String?,amount:String?)
    fun requestPaymentStatus(operation: String,checkoutId:String,method:String)
    fun unbind()
}
