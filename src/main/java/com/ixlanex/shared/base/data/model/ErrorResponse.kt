/*
 * Gson model of an error body, which BaseResponse.Error either parses from JSON text or builds
 * from a code and message. Every property is nullable, so keys missing from the JSON leave null
 * rather than failing.
 */
package com.ixlanex.shared.base.data.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("error")
    var error: ErrorItem? = null,
    @SerializedName("errors")
    var errors: Map<Field, Boolean>? = null,

    @SerializedName("errorsWithMessages")
    var errorsWithMessages: Map<Field, String>? = null,

    @SerializedName("errorsFields")
    var errorsFields: List<ErrorItem>? = null,

    @SerializedName("errCode")
    var errCode: Field? = null,

    @SerializedName("key")
    var key: Field? = null
)
