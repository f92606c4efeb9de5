/*
 * Main-thread callbacks for the wallet screen: client data, one page of wallet history, or a
 * request error.
 */
package com.dorvolin.client.ui.activities.mywallet;

import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onFetchClientData(ClientDataResponse response);
    void onWalletHistoryData(WalletHistoryResponse historyResponse);

    void onRequestError(ErrorResponse error);
}
