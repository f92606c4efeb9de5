/*
 * Callbacks from the registration model: either the post reply, or an error tagged with its type
 * and response code.
 */
package com.dorvolin.client.ui.activities.register.personal;

import com.ixlanex.common.pojo.client_files.response.PostClientResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
	void onPostClient(PostClientResponse response);

	void onError(ErrorType errorType, ErrorResponse error, int responseCode);


	enum ErrorType {
		post_client_info
	}
}
