/*
 * Holds the server's first-step reply: a numeric code and the checkout id.
 */
package com.dorvolin.client.ui.activities.payment.addpaymentmethode

class CheckoutIdResponse {
    var code: Int? = null
    var checkoutId: String? = null
}
