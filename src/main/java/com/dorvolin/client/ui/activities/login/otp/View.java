/*
 * Callbacks the presenter delivers to the screen: resend results in two response shapes, the
 * verification result, and errors tagged by request. Model only calls the PhoneSessionResponseData
 * resend overload.
 */
package com.dorvolin.client.ui.activities.login.otp;

import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onOtpResponse(SessionResponseData object);
    void onOtpResponse(PhoneSessionResponseData object);
    void onVerifyOtpResponse(SessionResponseData response);
    void onError(ErrorType errorType, ErrorResponse errorResponse);

    /**
     * phone_invalid is raised before any request is sent; the other two tag a failed request's
     * server error or timeout.
     */
    enum ErrorType {
        resend_otp,
        verify_otp,
        phone_invalid
    }
}
