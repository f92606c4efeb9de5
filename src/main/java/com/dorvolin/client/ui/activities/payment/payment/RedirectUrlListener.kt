/*
 * Receives the outcome url of the payment redirect page.
 */
package com.dorvolin.client.ui.activities.payment.payment

interface RedirectUrlListener {
    fun onRedirectUrl(url: String?)
}
