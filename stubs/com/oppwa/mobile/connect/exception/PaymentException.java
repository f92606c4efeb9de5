// Stand-in for the OPPWA mobile SDK's PaymentException: thrown when payment parameters or a
// request are invalid; carries the PaymentError.
package com.oppwa.mobile.connect.exception;

public class PaymentException extends Exception {

    private final PaymentError error;

    public PaymentException(PaymentError error) {
        super(error.getErrorMessage());
        this.error = error;
    }

    public PaymentError getError() {
        return error;
    }
}
