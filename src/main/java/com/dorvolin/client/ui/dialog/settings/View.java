/*
 * Callbacks through which the settings model reports logout, language-update and error results;
 * ErrorType logout marks logout failures, and other failures pass a null type.
 */
package com.dorvolin.client.ui.dialog.settings;

import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    enum ErrorType {
        logout
    }

    void onLogout(boolean status);

    void onUpdateUserLanguage(ClientDataResponse clientDataResponse);

    void onError(ErrorType errorType, ErrorResponse errorResponse, int code);
}
