package com.dorvolin.client.data.model

import com.google.gson.annotations.SerializedName

/**
 * Body of calls that return only a status, e.g. the call log. Gson leaves a field null when its
 * JSON key is absent.
 */
data class BasicResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("message")
    var message: String?
)
