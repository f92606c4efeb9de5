/*
 * Callbacks the payment-method screen receives with loaded methods, wallet changes or errors.
 * ErrorType tells which request failed: the wallet change or the method loading.
 */
package com.dorvolin.client.ui.dialog.mypayment;

import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentResponse;

public interface View {
    void onPaymentMethodsResponse(PaymentResponse response);
    void onWalletChange(ClientDataResponse response);
    enum ErrorType{
        wallet,
        get_payment_method
    }
    void onRequestError(ErrorType type, ErrorResponse response);
}
