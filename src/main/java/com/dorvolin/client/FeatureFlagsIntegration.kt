/*
 * Starts a LaunchDarkly client when the observed lifecycle is created, evaluates remote flags, and
 * pushes the resulting backend, screen and host URLs into Constants. setRequirements must supply
 * the Application before onCreate runs, and onCreate must run before wait, because both use
 * lateinit fields. The setup coroutine runs under a mutex; it stops early and closes the client
 * when any required flag is missing. It registers a change listener per flag so later updates keep
 * reaching Constants. wait polls mInitialized to release callers only after every required flag
 * has been applied, and onDestroy closes the client and resets both state flags.
 */
package com.dorvolin.client

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.config.Constants
import com.ixlanex.shared.base.data.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Required flag: if it evaluates to null, setup closes the client and returns, so mInitialized
 * stays false.
 */
private const val FEATURE_FLAG_KEY_BACKEND_API_BASE_URL = "backend-api-base-url"

/**
 * Boolean gate read after init; when true, setup identifies with a multi-context that adds a
 * per-installation user context. The default is false, so a missing flag keeps the app-only
 * context.
 */
private const val FEATURE_FLAG_KEY_ADD_USER_CONTEXT = "add-user-context"

/**
 * Only consulted when the add-user-context flag is true; it decides whether
 * NetworkUtils.fetchIPInfo runs and whether its values are attached to the user context.
 */
private const val FEATURE_FLAG_KEY_INCLUDE_IP_COUNTRY_IN_USER_CONTEXT = "include-ip-country-in-user-context"


// Webviews URLs
private const val FEATURE_FLAG_KEY_CLIENT_PROFILE_SCREEN_WEBVIEW_URL = "client-profile-screen-webview-url"
/**
 * Each of the seven screen webview flags is required in the same way as the backend URL: a null
 * value aborts setup.
 */
private const val FEATURE_FLAG_KEY_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL = "client-settings-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL =
    "client-ride-history-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_HELP_SCREEN_WEBVIEW_URL = "client-help-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_LOGIN_SCREEN_WEBVIEW_URL = "client-login-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_WALLET_SCREEN_WEBVIEW_URL = "client-wallet-screen-webview-url"
private const val FEATURE_FLAG_KEY_CLIENT_PROMOS_SCREEN_WEBVIEW_URL = "client-promos-screen-webview-url"

// Optional hosts: applied when present, not needed for initialization
private const val FEATURE_FLAG_KEY_GOOGLE_MAPS_API_URL = "google-maps-api-url"
private const val FEATURE_FLAG_KEY_PUBNUB_ORIGIN = "pubnub-origin"

/**
 * A single process-wide instance is registered as a lifecycle observer, so all state below is
 * shared by every caller of wait.
 */
object FeatureFlagsIntegration : DefaultLifecycleObserver {

    /**
     * Assigned only by setRequirements; reading it in onCreate before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application
    /**
     * Captured in onCreate and reused by wait for its coroutine scope, so wait needs onCreate to
     * have run first.
     */
    private lateinit var mLifecycleOwner: LifecycleOwner
    @Volatile private var mLdClient: LDClient? = null
    /**
     * Set to true only at the very end of a fully successful setup; wait spins on it, and
     * onDestroy clears it.
     */
    @Volatile private var mInitialized = false
    /**
     * Marks a setup in progress so a second onCreate arriving while one runs does nothing. Every
     * early exit clears it so a later onCreate can retry.
     */
    @Volatile private var mBusy = false
    private val featureFlagsLock = Mutex()

    /**
     * Must be called before the observer receives onCreate.
     */
    fun setRequirements(application: Application) {
        mApplication = application
    }

    /**
     * Reads all flags off the main thread on the owner's lifecycleScope, which the library cancels
     * when that owner is destroyed.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mLifecycleOwner = owner

        owner.lifecycleScope.launch(Dispatchers.IO) {
            featureFlagsLock.withLock {
                // The check runs inside the lock, so two concurrent launches cannot both pass it.
                if (mBusy) return@withLock
                mBusy = true

                val launchDarklyKey = mApplication.getString(R.string.launchdarkly_key)

                // AutoEnvAttributes.Disabled keeps the SDK from adding its own environment
                // context, so only the contexts built here are sent.
                val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled)
                    .mobileKey(launchDarklyKey)
                    .build()
                // Example: with VERSION_CODE 42, this yields an "app" context keyed
                // "client-android" with version "42".
                val commonContext = LDContext
                    .builder(ContextKind.of("app"), "client-android")
                    .set("version", BuildConfig.VERSION_CODE.toString())
                    .build()

                val initFuture = LDClient.init(mApplication, ldConfig, commonContext)
                // get() blocks this IO thread until the SDK finishes or gives up initializing. A
                // null future leaves mLdClient null and takes the first exit below.
                mLdClient = initFuture?.get()

                if (mLdClient == null) {
                    mBusy = false
                    return@launch
                } else if (mLdClient?.isInitialized == true) {
                    if (mLdClient?.boolVariation(FEATURE_FLAG_KEY_ADD_USER_CONTEXT, false) == true) {
                        // The installation id becomes the user context key, so flag targeting
                        // follows one install, not one account.
                        val installationId = PreferenceClient.getInstallationId(mApplication)
                        val userContextBuilder = LDContext
                            .builder(ContextKind.of("user"), installationId)
                        if (mLdClient?.boolVariation(FEATURE_FLAG_KEY_INCLUDE_IP_COUNTRY_IN_USER_CONTEXT, false) == true) {
                            // Either element may be null, and each is set only when present; a
                            // failed lookup still leaves a valid user context with just the key.
                            val (userIpAddress, userCountry) = NetworkUtils.fetchIPInfo()
                            if (userIpAddress != null) {
                                userContextBuilder.set("ip", userIpAddress)
                            }
                            if (userCountry != null) {
                                userContextBuilder.set("country", userCountry)
                            }
                        }
                        val userContext = userContextBuilder
                            .build()

                        // Combining keeps the app context's version attribute alongside the user
                        // context for targeting.
                        val fullContext = LDContext.createMulti(commonContext, userContext)
                        val identifyFuture = mLdClient?.identify(fullContext)
                        // Waits for identify so the flag reads that follow use the new
                        // multi-context.
                        identifyFuture?.get()
                    }
                } else {
                    // Closing here releases the client that failed to initialize; mInitialized
                    // stays false.
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }

                // Required flags are read in a fixed order, and the first null stops setup. Values
                // already written to Constants and listeners already registered by earlier steps
                // stay in place.
                var backendApiBaseUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_BACKEND_API_BASE_URL, null)
                if (backendApiBaseUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setBackendApiBaseUrl(backendApiBaseUrl)
                // On change, a null evaluation falls back to the last value, so Constants keeps
                // the previous URL instead of receiving null.
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_BACKEND_API_BASE_URL) { flagKey ->
                    backendApiBaseUrl = mLdClient?.stringVariation(flagKey, null) ?: backendApiBaseUrl
                    // The variable started non-null past the null check, and the fallback never
                    // replaces it with null, so the non-null assertion holds.
                    Constants.setBackendApiBaseUrl(backendApiBaseUrl!!)
                }

                var clientProfileScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_PROFILE_SCREEN_WEBVIEW_URL, null)
                if (clientProfileScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientProfileScreenWebviewUrl(clientProfileScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_PROFILE_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientProfileScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientProfileScreenWebviewUrl
                    Constants.setClientProfileScreenWebviewUrl(clientProfileScreenWebviewUrl!!)
                }

                var clientHelpScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_HELP_SCREEN_WEBVIEW_URL, null)
                if (clientHelpScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientHelpScreenWebviewUrl(clientHelpScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_HELP_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientHelpScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientHelpScreenWebviewUrl
                    Constants.setClientHelpScreenWebviewUrl(clientHelpScreenWebviewUrl!!)
                }

                var clientRideHistoryScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL, null)
                if (clientRideHistoryScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientRideHistoryScreenWebviewUrl(clientRideHistoryScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientRideHistoryScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientRideHistoryScreenWebviewUrl
                    Constants.setClientRideHistoryScreenWebviewUrl(clientRideHistoryScreenWebviewUrl!!)
                }

                var clientSettingsScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL, null)
                if (clientSettingsScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientSettingsScreenWebviewUrl(clientSettingsScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientSettingsScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientSettingsScreenWebviewUrl
                    Constants.setClientSettingsScreenWebviewUrl(clientSettingsScreenWebviewUrl!!)
                }

                var clientWalletScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_WALLET_SCREEN_WEBVIEW_URL, null)
                if (clientWalletScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientWalletScreenWebviewUrl(clientWalletScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_WALLET_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientWalletScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientWalletScreenWebviewUrl
                    Constants.setClientWalletScreenWebviewUrl(clientWalletScreenWebviewUrl!!)
                }

                var clientPromosScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_PROMOS_SCREEN_WEBVIEW_URL, null)
                if (clientPromosScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientPromosScreenWebviewUrl(clientPromosScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_PROMOS_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientPromosScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientPromosScreenWebviewUrl
                    Constants.setClientPromosScreenWebviewUrl(clientPromosScreenWebviewUrl!!)
                }

                var clientLoginScreenWebviewUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_CLIENT_LOGIN_SCREEN_WEBVIEW_URL, null)
                if (clientLoginScreenWebviewUrl == null) {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setClientLoginScreenWebviewUrl(clientLoginScreenWebviewUrl)
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_CLIENT_LOGIN_SCREEN_WEBVIEW_URL) { flagKey ->
                    clientLoginScreenWebviewUrl = mLdClient?.stringVariation(flagKey, null) ?: clientLoginScreenWebviewUrl
                    Constants.setClientLoginScreenWebviewUrl(clientLoginScreenWebviewUrl!!)
                }

                // The two host flags below are optional: each is applied when present and does
                // not hold back mInitialized.
                var googleMapsApiUrl = mLdClient?.stringVariation(FEATURE_FLAG_KEY_GOOGLE_MAPS_API_URL, null)
                // Optional: a null value skips the setter, but the listener is still registered so
                // a value added later gets applied.
                googleMapsApiUrl?.let { Constants.setGoogleMapsApiUrl(it) }
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_GOOGLE_MAPS_API_URL) { flagKey ->
                    googleMapsApiUrl = mLdClient?.stringVariation(flagKey, null) ?: googleMapsApiUrl
                    googleMapsApiUrl?.let { Constants.setGoogleMapsApiUrl(it) }
                }

                var pubNubOrigin = mLdClient?.stringVariation(FEATURE_FLAG_KEY_PUBNUB_ORIGIN, null)
                pubNubOrigin?.let { Constants.setPubNubOrigin(it) }
                mLdClient?.registerFeatureFlagListener(FEATURE_FLAG_KEY_PUBNUB_ORIGIN) { flagKey ->
                    pubNubOrigin = mLdClient?.stringVariation(flagKey, null) ?: pubNubOrigin
                    pubNubOrigin?.let { Constants.setPubNubOrigin(it) }
                }

                // Cleared before setting mInitialized so a new onCreate after this point is not
                // ignored as busy.
                mBusy = false
                mInitialized = true
            }
        }
    }

    /**
     * Needs onCreate to have set mLifecycleOwner. If setup never succeeds, the loop keeps polling
     * until the lifecycle scope is cancelled, and the callback does not run.
     */
    fun wait(callback: Runnable) {
        mLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Poll until onCreate has loaded all flags, then run the callback on the main thread
            while (!mInitialized) {
                // Example: if setup finishes 350 ms after wait is called, the callback runs after
                // the fourth 100 ms check.
                delay(100)
            }
            // Switching to Main lets callers touch UI from the callback.
            withContext(Dispatchers.Main) {
                callback.run()
            }
        }
    }

    /**
     * Resets both flags so a following onCreate runs setup again, and a new wait blocks until that
     * setup completes.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mLdClient?.close()
        mInitialized = false
        mBusy = false
        super.onDestroy(owner)
    }

}
