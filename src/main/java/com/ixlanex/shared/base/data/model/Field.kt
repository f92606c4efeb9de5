/*
 * Names the fields a request or response can refer to, each with the string form used on the wire.
 */
package com.ixlanex.shared.base.data.model

enum class Field {
    color,
    model,
    plateLetters_or_plateNumber,
    session_not_found,
    city,
    nationality,
    email,
    firstName,
    lastName,
    password,
    phone,
    dialCode,
    role;

    val serializedName: String
        get() = when (this) {
            plateLetters_or_plateNumber -> "plateLetters-or-plateNumber"
            session_not_found -> "session-not-found"
            else -> name
        }
}
