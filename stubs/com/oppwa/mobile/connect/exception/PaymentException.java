// Stand-in for the OPPWA mobile SDK's PaymentException: thrown when payment parameters or a
// request are invalid, with the PaymentError's message.
package com.oppwa.mobile.connect.exception;

public class PaymentException extends Exception {

    public PaymentException(PaymentError error) {
        super(error.getErrorMessage());
    }
}
