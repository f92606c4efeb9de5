/*
 * Callbacks the model uses to report back to the password screen: the login result, the
 * reset-password OTP result in either response shape, and errors tagged with the request that
 * failed.
 */
package com.dorvolin.client.ui.activities.login.password;

import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onLogin(SessionResponseData sessionResponseData);

    void onResetPasswordOtpResponse(PhoneSessionResponseData sessionResponseData);

    void onResetPasswordOtpResponse(SessionResponseData sessionResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse);

    /**
     * phone_invalid is raised before any request is made, when the phone is empty.
     */
    enum ErrorType {
        login, reset_password_otp, phone_invalid
    }
}
