/*
 * Requests the outstanding-balance dialog makes: load client data and methods, pay, release work.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance;

public interface Presenter {
    void unbind();
    void fetchClientData();
    void getPaymentMethods();
    void payOutstandingBalance( String methodId);
}
