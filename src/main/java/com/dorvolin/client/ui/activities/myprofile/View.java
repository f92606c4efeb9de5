/*
 * Callbacks the profile model invokes on the main thread with either parsed client data or a
 * request error.
 */
package com.dorvolin.client.ui.activities.myprofile;

import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onFetchClientData(ClientDataResponse response);

    void onRequestError(ErrorResponse error);
}
