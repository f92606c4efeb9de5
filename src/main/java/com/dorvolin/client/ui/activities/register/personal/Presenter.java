/*
 * Model operations for registration: post the collected client info, and cancel pending work.
 */
package com.dorvolin.client.ui.activities.register.personal;

import com.ixlanex.common.pojo.client_files.client.post.PostClientInfo;

interface Presenter {
	void postClient(PostClientInfo clientInfo);

	void unbind();
}
