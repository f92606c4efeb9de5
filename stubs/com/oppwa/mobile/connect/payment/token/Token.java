// Stand-in for the OPPWA mobile SDK's Token: a card stored by the payment service, referred to by
// its token id.
package com.oppwa.mobile.connect.payment.token;

public class Token {

    private final String tokenId;
    private final String paymentBrand;

    public Token(String tokenId, String paymentBrand) {
        this.tokenId = tokenId;
        this.paymentBrand = paymentBrand;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getPaymentBrand() {
        return paymentBrand;
    }

    @Override
    public String toString() {
        return paymentBrand + ":" + tokenId;
    }
}
