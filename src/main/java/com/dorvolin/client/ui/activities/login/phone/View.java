/*
 * Callbacks the model uses to report results to the phone login screen. Errors are split into an
 * invalid phone, caught before any request, and a failed server request, where the error body may
 * be null.
 */
package com.dorvolin.client.ui.activities.login.phone;

import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    enum ErrorType {
        error_phone_invalid,
        error_phone_server
    }

    void onOtpResponse(SessionResponseData sessionResponseData);
    void onOtpResponse(PhoneSessionResponseData sessionResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse);
}
