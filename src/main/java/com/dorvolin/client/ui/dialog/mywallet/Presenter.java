/*
 * Contract the wallet dialog uses to request payment methods and to release pending requests.
 */
package com.dorvolin.client.ui.dialog.mywallet;

public interface Presenter {
    void getPaymentMethods();
    void unbind();
}
