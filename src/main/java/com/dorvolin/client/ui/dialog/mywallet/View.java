/*
 * Callbacks the wallet presenter reports to: either a parsed payment-method list or an error
 * tagged with the request that failed.
 */
package com.dorvolin.client.ui.dialog.mywallet;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentResponse;

public interface View {
    enum ErrorType {
        wallet,
        get_payment_method
    }
    void onPaymentMethodsResponse(PaymentResponse data);
    void onRequestError(ErrorType error, ErrorResponse errorResponse);
}
