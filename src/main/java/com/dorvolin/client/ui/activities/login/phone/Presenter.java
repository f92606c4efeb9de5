/*
 * Actions the phone login screen asks of its model: sending the code and unbinding.
 */
package com.dorvolin.client.ui.activities.login.phone;

interface Presenter {
    void sendPhoneSessionsOtp(String dialCode, String phone);

    void unbind();
}
