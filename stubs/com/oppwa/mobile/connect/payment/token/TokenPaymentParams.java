// Stand-in for the OPPWA mobile SDK's TokenPaymentParams: a payment with a stored card's token.
// An empty token id, or a CVV given but not 3-4 digits, is rejected with a PaymentException.
package com.oppwa.mobile.connect.payment.token;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class TokenPaymentParams extends PaymentParams {

    public TokenPaymentParams(String checkoutId, String tokenId, String paymentBrand, String cvv) throws PaymentException {
        super(checkoutId, paymentBrand);
        if (tokenId == null || tokenId.trim().isEmpty()) {
            throw invalid("The stored card is missing.", "tokenId is empty");
        }
        if (cvv != null && !isDigits(cvv, 3, 4)) {
            throw invalid("The CVV is not valid.", "cvv must be 3-4 digits");
        }
    }
}
