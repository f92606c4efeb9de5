/*
 * Callback through which the model returns the reset response or error to the activity.
 */
package com.dorvolin.client.ui.activities.resetpassword;

import okhttp3.ResponseBody;

import retrofit2.Response;

interface View {

    void onResetPasswordResponse(Response<ResponseBody> response, Throwable t);

}
