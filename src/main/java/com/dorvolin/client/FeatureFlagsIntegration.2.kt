package com.dorvolin.client

/**
 * These keys are private to this file. Each string is the exact flag name, so editing one makes
 * lookups ask for a different flag.
 */
private const val FEATURE_FLAG_KEY_BACKEND_API_BASE_URL = "backend-api-base-url"

private const val FEATURE_FLAG_KEY_ADD_USER_CONTEXT = "add-user-context"

private const val FEATURE_FLAG_KEY_INCLUDE_IP_COUNTRY_IN_USER_CONTEXT = "include-ip-country-in-user-context"


// Webviews URLs
private const val FEATURE_FLAG_KEY_CLIENT_PROFILE_SCREEN_WEBVIEW_URL = "client-profile-screen-webview-url"
/**
 * Same rule for the webview URL keys: the string is the flag name.
 */
private const val FEATURE_FLAG_KEY_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL = "client-settings-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL =
    "client-ride-history-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_HELP_SCREEN_WEBVIEW_URL = "client-help-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_LOGIN_SCREEN_WEBVIEW_URL = "client-login-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_WALLET_SCREEN_WEBVIEW_URL = "client-wallet-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_PROMOS_SCREEN_WEBVIEW_URL = "client-promos-screen-webview-url"
