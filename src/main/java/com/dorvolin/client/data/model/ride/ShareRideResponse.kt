package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable like the sibling ride models, so a screen can keep it in its saved state.
 */
data class ShareRideResponse(
    @field:SerializedName("code") var code: Int?,
    @field:SerializedName("link") var link: String?,
    @field:SerializedName("shareText") var shareText: String?
) : Serializable
