/*
 * Gson-mapped response pairing a status code with the chat list wrapped in Chat.
 */
package com.ixlanex.common.pojo.chat

import com.google.gson.annotations.SerializedName

data class RideChatResponse(
    @SerializedName("code")
    val code : Int,
    @SerializedName("data")
    val data: Chat
)
