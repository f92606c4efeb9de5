/*
 * Declares read-only user, session and device values, plus an initData hook that takes a Context.
 */
package com.ixlanex.shared.base.data.storage

import android.content.Context

interface GlobalUserVariables {
    val userId: String
    val role: String
    val accessToken: String
    val appVersion: String
    val deviceId: String
    val deviceType: String
    val deviceModel: String
    val deviceOS: String
    val language: String

    fun initData(context: Context)
}
