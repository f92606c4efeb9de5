/*
 * Callbacks Model uses to report results on the main thread; a failure of any request arrives
 * through onError.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo;

import com.ixlanex.common.pojo.error.ErrorResponse;

public interface View {

    void onSuccess(boolean state);

    void onError(final ErrorResponse errorResponse, final int code);

    void onPasswordChecked(final boolean state);

    void onNewPhoneNumberChecked(final ChangePhonePtoResponse response);

    void onOtpVerified(VerifyChangePhoneOtoResponse otoResponse);

}
