/*
 * Gson model for one error entry: a Field with en and ar strings, each nullable.
 */
package com.ixlanex.shared.base.data.model

import com.google.gson.annotations.SerializedName

data class ErrorItem (
        @SerializedName("field")
        var field: Field?,
        @SerializedName("en")
        var en: String?,
        @SerializedName("ar")
        var ar: String?
)
