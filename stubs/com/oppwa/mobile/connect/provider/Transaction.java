// Stand-in for the OPPWA mobile SDK's Transaction: payment params submitted to the provider, with
// the type the provider sets when it reports the outcome. It has no redirect URL: only a
// transaction the shopper must finish on a web page has one, and the stand-in reports none.
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class Transaction {

    private final PaymentParams paymentParams;
    private TransactionType transactionType;

    public Transaction(PaymentParams paymentParams) throws PaymentException {
        if (paymentParams == null) {
            throw new PaymentException(new PaymentError("The payment details are missing.", "paymentParams is null"));
        }
        this.paymentParams = paymentParams;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public String getRedirectUrl() {
        return null;
    }
}
