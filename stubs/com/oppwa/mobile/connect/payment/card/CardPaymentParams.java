// Stand-in for the OPPWA mobile SDK's CardPaymentParams: a card payment. Plainly invalid input
// (number not 12-19 digits, month not 01-12, year not 4 digits, CVV given but not 3-4 digits)
// is rejected with a PaymentException, as the real SDK's checks would.
package com.oppwa.mobile.connect.payment.card;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class CardPaymentParams extends PaymentParams {

    public CardPaymentParams(String checkoutId, String paymentBrand, String number, String holder,
                             String expiryMonth, String expiryYear, String cvv) throws PaymentException {
        super(checkoutId, paymentBrand);
        if (!isDigits(number, 12, 19)) {
            throw invalid("The card number is not valid.", "number must be 12-19 digits");
        }
        if (!isDigits(expiryMonth, 1, 2) || Integer.parseInt(expiryMonth) < 1 || Integer.parseInt(expiryMonth) > 12) {
            throw invalid("The expiry month is not valid.", "expiryMonth must be 01-12");
        }
        if (!isDigits(expiryYear, 4, 4)) {
            throw invalid("The expiry year is not valid.", "expiryYear must be 4 digits");
        }
        if (cvv != null && !isDigits(cvv, 3, 4)) {
            throw invalid("The CVV is not valid.", "cvv must be 3-4 digits");
        }
    }
}
