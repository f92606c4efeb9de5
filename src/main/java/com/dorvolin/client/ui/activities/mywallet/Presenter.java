/*
 * Model operations the wallet screen calls: load client data, load a history page, and cancel
 * requests.
 */
package com.dorvolin.client.ui.activities.mywallet;

public interface Presenter {
    void fetchClientData();
    void fetchWalletHistory(int page,int perPage);

    void unbind();
}
