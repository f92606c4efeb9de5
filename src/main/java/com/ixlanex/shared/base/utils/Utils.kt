/*
 * Checks whether a string parses as a JSON object; any parse exception yields false.
 */
package com.ixlanex.shared.base.utils

import org.json.JSONObject

object Utils {
    fun isJsonObject(input: String): Boolean {
        return try {
            JSONObject(input)
            true
        } catch (e: Exception) {
            false
        }
    }
}
