/*
 * Gson-mapped response pairing a status code with an unread message count.
 */
package com.ixlanex.common.pojo.chat

import com.google.gson.annotations.SerializedName

data class UnreadMessagesResponse(
    @SerializedName("code")
    val code : Int,
    @SerializedName("count")
    val count : Int
)
