/*
 * Pairs an event type string with its Gson JsonObject payload.
 */
package com.ixlanex.shared.base.data.model

import com.google.gson.JsonObject

data class WebEvent(
    val type: String,
    val data: JsonObject
)
