// Stand-in for the OPPWA mobile SDK's Token: a card stored by the payment service, referred to by
// its token id.
package com.oppwa.mobile.connect.payment.token;

public class Token {

    private final String tokenId;

    public Token(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenId() {
        return tokenId;
    }
}
