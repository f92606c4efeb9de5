package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName

/**
 * Unlike the sibling ride models, this class is not Serializable.
 */
data class ShareRideResponse(
    @field:SerializedName("code") var code: Int?,
    @field:SerializedName("link") var link: String?,
    @field:SerializedName("shareText") var shareText: String?
)
