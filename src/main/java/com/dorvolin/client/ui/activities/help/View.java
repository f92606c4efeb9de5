/*
 * Callbacks the help screen receives from its presenter: loaded help data, or a failure carrying
 * an error type, error response and code.
 */
package com.dorvolin.client.ui.activities.help;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.HelpResponseData;

interface View {
    void onOptionLoaded(HelpResponseData helpResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse, int errorCode);

    /**
     * option is the only error type.
     */
    enum ErrorType {
        option
    }
}
