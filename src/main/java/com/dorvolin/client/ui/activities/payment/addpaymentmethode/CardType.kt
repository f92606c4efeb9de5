/*
 * Lists the card brands the form recognises, each with its uppercase brand code.
 */
package com.dorvolin.client.ui.activities.payment.addpaymentmethode

enum class CardType(val brand: String) {
    mada("MADA"), visa("VISA"), masterCard("MASTER"), amex("AMEX"), unknown("unknown");
}
