/*
 * Callbacks through which ride chat results reach the screen; Model passes a null response when a
 * request fails or times out.
 */
package com.ixlanex.chat.apis;

import com.ixlanex.common.pojo.chat.RideChatResponse;
import com.ixlanex.common.pojo.chat.SendChatResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

public interface View {
    void onRequestError(ErrorResponse errorResponse);
    void onRideChatResponse(RideChatResponse response);
    void onSendRideChatResponse(String tempTimestamp,SendChatResponse response);
    void onSetReadMessagesRideChatResponse();
}
