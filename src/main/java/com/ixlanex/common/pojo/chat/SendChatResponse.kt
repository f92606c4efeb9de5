/*
 * Gson-mapped response pairing a status code with a single chat message.
 */
package com.ixlanex.common.pojo.chat

import com.google.gson.annotations.SerializedName

data class SendChatResponse(
    @SerializedName("code")
    val code : Int,
    @SerializedName("data")
    val data: ChatData
)
