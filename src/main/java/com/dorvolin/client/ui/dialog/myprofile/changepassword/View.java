/*
 * Callbacks through which the Model reports a password change's outcome.
 */
package com.dorvolin.client.ui.dialog.myprofile.changepassword;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onSuccess(boolean success);

    void onError(ErrorResponse error, int localErrorCode);

}
