/*
 * Gathers request header values from stored client preferences, build settings and the device, and
 * exposes them through read-only properties. iniRequestHeaders must run on the shared companion
 * instance before any getter is read; until then the lateinit getters throw and accessToken fails
 * its non-null assertion.
 */
package com.dorvolin.client.utilities

import android.content.Context
import android.os.Build
import com.dorvolin.client.BuildConfig
import com.ixlanex.common.config.device.DeviceName
import com.ixlanex.common.config.preferences.PreferenceClient

class RequestHeaders {
    //============ Body =================//
    private var _role: String? = null

    //============ Headers ===============//
    private lateinit var _userId: String
    private var _accessToken: String? = null
    private var _deviceId: String? = null
    private lateinit var _language: String
    private lateinit var _appVersion: String
    private lateinit var _deviceType: String
    private lateinit var _deviceModel: String
    private lateinit var _deviceOS: String
    private var _country: String? = null

    val userId: String
        get() = _userId
    /**
     * After iniRequestHeaders the assertion holds, since a missing token is stored as an empty
     * string.
     */
    val accessToken: String
        get() = _accessToken!!
    val language: String
        get() = _language
    val appVersion: String
        get() = _appVersion
    val deviceType: String
        get() = _deviceType
    val deviceOS: String
        get() = _deviceOS
    val deviceModel: String
        get() = _deviceModel

    /**
     * Each call reads the preferences again, so it refreshes the values after stored entries
     * change; missing entries become empty strings, and a missing language becomes "ar".
     */
    fun iniRequestHeaders(context: Context) {
        val sPrefClient = PreferenceClient.open(context)
        _role = "client"
        _userId = sPrefClient.userId ?: ""
        _accessToken = sPrefClient.accessToken ?: ""
        _deviceId = sPrefClient.deviceId ?: ""
        _language = sPrefClient.defaultLanguage ?: "ar"
        _appVersion = BuildConfig.VERSION_CODE.toString()
        _deviceType = "android"
        _deviceModel = DeviceName.getDeviceName() ?: ""
        _deviceOS = Build.VERSION.SDK_INT.toString()
        _country = sPrefClient.country ?: ""
    }

    companion object {
        val instance = RequestHeaders()
    }
}
