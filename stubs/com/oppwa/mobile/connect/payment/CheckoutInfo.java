// Stand-in for the OPPWA mobile SDK's CheckoutInfo: what the payment service knows about a
// checkout, here the shopper's stored cards (tokens).
package com.oppwa.mobile.connect.payment;

import com.oppwa.mobile.connect.payment.token.Token;

public class CheckoutInfo {

    private final Token[] tokens;

    public CheckoutInfo(Token[] tokens) {
        this.tokens = tokens;
    }

    public Token[] getTokens() {
        return tokens;
    }
}
