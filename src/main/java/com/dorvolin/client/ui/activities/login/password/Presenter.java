/*
 * Actions the password screen asks of its model, plus release on destroy.
 */
package com.dorvolin.client.ui.activities.login.password;

interface Presenter {
    void login(String dialCode, String phone, String password);

    void sendPhoneSessionsOtp(String dialCode, String phone);

    void unbind();
}
