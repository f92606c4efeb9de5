// Stand-in for the OPPWA mobile SDK's OppPaymentProvider. There is no payment service here, so it
// answers UNPAID: a submitted transaction is reported through transactionFailed with an error
// saying the payment was not completed, and requestCheckoutInfo through paymentConfigRequestFailed.
// Only a test may change that, with the static hook completeNextTransactions(true): then
// transactions are reported completed (TransactionType.SYNC), a completed card payment leaves the
// card stored as a token, and requestCheckoutInfo reports those tokens. Outcomes are posted to the
// main looper, as the real provider reports asynchronously. No 3-D Secure challenge is ever asked
// for, so the ThreeDSWorkflowListener is not kept.
package com.oppwa.mobile.connect.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.payment.PaymentParams;
import com.oppwa.mobile.connect.payment.card.CardPaymentParams;
import com.oppwa.mobile.connect.payment.token.Token;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OppPaymentProvider {

    private static volatile boolean completeTransactions = false;
    private static final List<Token> storedTokens = new CopyOnWriteArrayList<>();

    private final Connect.ProviderMode providerMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OppPaymentProvider(Context context, Connect.ProviderMode providerMode) {
        this.providerMode = providerMode;
    }

    /**
     * Test hook: true makes later transactions and checkout-info requests succeed, false (the
     * default) makes them fail as unpaid. Nothing in the app or its start calls it.
     */
    public static void completeNextTransactions(boolean complete) {
        completeTransactions = complete;
        if (!complete) storedTokens.clear();
    }

    public void setThreeDSWorkflowListener(ThreeDSWorkflowListener threeDSWorkflowListener) {
    }

    public void submitTransaction(Transaction transaction, ITransactionListener listener) throws PaymentException {
        if (transaction == null || listener == null) {
            throw new PaymentException(new PaymentError("The transaction could not be submitted.",
                    "transaction and listener are required"));
        }
        final boolean complete = completeTransactions;
        PaymentParams params = transaction.getPaymentParams();
        mainHandler.post(() -> {
            if (complete) {
                if (params instanceof CardPaymentParams) {
                    storedTokens.add(new Token("token-" + (storedTokens.size() + 1)));
                }
                transaction.setTransactionType(TransactionType.SYNC);
                listener.transactionCompleted(transaction);
            } else {
                listener.transactionFailed(transaction, new PaymentError(
                        "The payment was not completed.",
                        "checkout " + params.getCheckoutId() + ", brand " + params.getPaymentBrand()
                                + ", mode " + providerMode + ": no payment was taken"));
            }
        });
    }

    public void requestCheckoutInfo(String checkoutId, ITransactionListener listener) throws PaymentException {
        if (checkoutId == null || checkoutId.trim().isEmpty() || listener == null) {
            throw new PaymentException(new PaymentError("The checkout id is missing.", "checkoutId is empty"));
        }
        final boolean complete = completeTransactions;
        mainHandler.post(() -> {
            if (complete) {
                listener.paymentConfigRequestSucceeded(
                        new CheckoutInfo(storedTokens.toArray(new Token[0])));
            } else {
                listener.paymentConfigRequestFailed(new PaymentError(
                        "The payment was not completed.",
                        "checkout " + checkoutId + ", mode " + providerMode + ": checkout information unavailable"));
            }
        });
    }
}
