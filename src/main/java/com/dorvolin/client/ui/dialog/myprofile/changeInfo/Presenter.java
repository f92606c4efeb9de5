/*
 * Operations the change-info screen can request; each result comes back later through View rather
 * than as a return value, and unbind cancels whatever is still pending.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo;

public interface Presenter {

    void updateInfo(final String firstName, final String lastName, final String email, final String gender,
                    final Long birthDate);

    void updatePassword(final String oldPassword, final String newPassword, final String confirmPassword);

    void uploadUserPhoto(final String path);

    void passwordChecked(final String password);

    void changePhoneOtp(final String phone, final String dialCode, final String operation, final String password);

    void otpChecked(final String phone, final String dialCode, final String otp, final String operation, final String password);

    void changePhone(final String password, final String phoneAccessToken);

    /**
     * Call when the screen is torn down.
     */
    void unbind();


}
