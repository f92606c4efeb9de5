/*
 * One chat message mapped by Gson from JSON keys of the same names and linked to a ride through
 * rideId.
 */
package com.ixlanex.common.pojo.chat

import com.google.gson.annotations.SerializedName

/**
 * The id and the four flags are var, so the sending state can change after the object is built.
 * The flags start as false.
 */
data class ChatData(
    @SerializedName("id")
    var id: String,
    @SerializedName("updatedAt")
    val updatedAt: Long,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("rideId")
    val rideId: String,
    @SerializedName("isRead")
    var isRead: Boolean = false,
    @SerializedName("isSent")
    var isSent: Boolean = false,
    @SerializedName("sentBy")
    val sentBy: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("onSending")
    var onSending: Boolean = false,
    @SerializedName("onSendFailure")
    var onSendFailure: Boolean = false
)
