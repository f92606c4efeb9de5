/*
 * Callbacks Model uses to deliver client data, payment methods, or the client after paying the
 * balance. It sends an ErrorResponse for any failed request or timeout.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentResponse;

interface View {
    void onFetchClientData(ClientDataResponse response);
    void onPaymentMethodsResponse(PaymentResponse response);
    void onPaidOutstandingBalance( ClientData data);
    void onRequestError(ErrorResponse response);

}
