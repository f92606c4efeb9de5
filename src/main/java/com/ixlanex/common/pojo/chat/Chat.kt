/*
 * Gson-mapped wrapper holding the list of chat messages under the chat key.
 */
package com.ixlanex.common.pojo.chat

import com.google.gson.annotations.SerializedName

data class Chat(
    @SerializedName("chat")
    val chat: List<ChatData>
)
