// Stand-in for the OPPWA mobile SDK's ITransactionListener: the outcome of submitTransaction and
// requestCheckoutInfo. The three methods the app implements are abstract; the rest default to
// doing nothing.
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.payment.CheckoutInfo;

public interface ITransactionListener {

    void transactionCompleted(Transaction transaction);

    void transactionFailed(Transaction transaction, PaymentError error);

    void paymentConfigRequestSucceeded(CheckoutInfo checkoutInfo);

    default void paymentConfigRequestFailed(PaymentError error) {
    }
}
