/*
 * Callback that hands a redirect URL string to its implementer.
 */
package com.dorvolin.client.ui.activities.mywallet.payment

interface RedirectUrlListener {

    fun onRedirectUrl(url: String)
}
