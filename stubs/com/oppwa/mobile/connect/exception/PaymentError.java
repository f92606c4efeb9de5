// Stand-in for the OPPWA mobile SDK's PaymentError: what went wrong with a payment request, as a
// message for the shopper and extra information for the log.
package com.oppwa.mobile.connect.exception;

public class PaymentError {

    private final String errorMessage;
    private final String errorInfo;

    public PaymentError(String errorMessage, String errorInfo) {
        this.errorMessage = errorMessage;
        this.errorInfo = errorInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
