/*
 * Requests the payment-method view makes: load, select and delete methods, switch wallet use,
 * release work.
 */
package com.dorvolin.client.ui.dialog.mypayment;

public interface Presenter {
    void unbind();
    void getPaymentMethods();
    void changeWallet(boolean wallet);
    void deletePaymentMethod(String methodId);
    void selectPaymentMethod(String methodId);
}
