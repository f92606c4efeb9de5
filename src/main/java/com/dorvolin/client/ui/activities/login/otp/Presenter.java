/*
 * Requests the screen sends to its presenter: verify a code, resend one, and release resources.
 */
package com.dorvolin.client.ui.activities.login.otp;

interface Presenter {
    void verifyPhoneSessionsOtp(String dialCode, String phone, String pin, boolean isResetPassword);
    void resendPhoneSessionsOtp(String dialCode, String phone, boolean isResetPassword);
    void unbind();
}
