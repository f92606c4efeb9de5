/*
 * Pairs an access token with the user id it belongs to.
 */
package com.ixlanex.shared.base.data.model

data class LoginEvent(
    val accessToken: String,
    val userId: String
)
