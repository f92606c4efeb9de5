/*
 * Callbacks the Model uses to return the parsed validation response, or an error tagged with the
 * request type. The error may be null.
 */
package com.dorvolin.client.ui.fragments.register.personal.info;

import com.ixlanex.common.pojo.client_files.response.ValidatePersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onValidatePersonalInfo(ValidatePersonalInfoResponse response);

    void onError(ErrorType type, ErrorResponse error);

    enum ErrorType {
        validatePersonalInfo, post_client_info
    }

}
