/*
 * Error callback for the password step, tagged with the failing request and the status code passed
 * along.
 */
package com.dorvolin.client.ui.fragments.register.personal.password;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onError(ErrorType type, ErrorResponse error , int statusCode);

    enum ErrorType {
        rules, post_client_info
    }

}
