package com.dorvolin.client.ui.activities.payment.addpaymentmethode

/**
 * The card the client typed, handed to the payment SDK once a checkout id is received.
 * expiryYear holds two digits ("26"); the payment code prefixes "20".
 */
class CardData {
    var type: CardType? = null
    var number: String? = null
    var name: String? = null
    var cvv: String? = null
    var expiryMonth: String? = null
    var expiryYear: String? = null

    /**
     * The network of a card number from its leading digits (spaces and dashes ignored). mada is
     * checked first, as Saudi mada cards have their own prefixes; then Visa (4), Mastercard (51-55,
     * 2221-2720) and Amex (34, 37).
     */
    fun getCardType(cardNumber: String): CardType {
        val digits = cardNumber.filter { it.isDigit() }
        if (MADA_PREFIXES.any { digits.startsWith(it) }) return CardType.mada
        if (digits.startsWith("4")) return CardType.visa
        if (digits.take(2).toIntOrNull() in 51..55) return CardType.masterCard
        if (digits.take(4).toIntOrNull() in 2221..2720) return CardType.masterCard
        if (digits.startsWith("34") || digits.startsWith("37")) return CardType.amex
        return CardType.unknown
    }

    private companion object {
        /**
         * Issuer prefixes used only by mada cards.
         */
        val MADA_PREFIXES = listOf(
            "588845", "588846", "588847", "588848", "588849", "588850", "588851",
            "588982", "588983", "589005", "589206", "604906", "636120",
            "968201", "968202", "968203", "968204", "968205", "968206",
            "968207", "968208", "968209", "968210", "968211"
        )
    }
}
