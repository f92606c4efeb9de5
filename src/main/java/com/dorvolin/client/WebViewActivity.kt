/*
 * Hosts a single WebViewFragment and passes it the link and title from the launching intent, along
 * with the stored session, language and device details, as fragment arguments. It also handles
 * callbacks from the web content. Sign-out clears the stored preferences and stops the location
 * service. A language change or a login writes the new value to preferences. Each of these three
 * then restarts the app from the splash screen in a fresh task. On a normal close, the caller is
 * told that data changed only when isUserDataUpdated has been set.
 */
package com.dorvolin.client

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorvolin.client.service.location.AppServiceCurrentLocation
import com.dorvolin.client.ui.activities.home.ActivityHome
import com.dorvolin.client.ui.activities.splash.ActivitySplash
import com.ixlanex.common.config.device.DeviceName
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.shared.base.data.model.LoginEvent
import com.ixlanex.shared.base.data.model.Role
import com.ixlanex.shared.base.view.SingleFragmentActivity
import com.ixlanex.shared.base.view.webview.WebViewEventsListener
import com.ixlanex.shared.base.view.webview.WebViewFragment

class WebViewActivity : SingleFragmentActivity(), WebViewEventsListener {

    override var isUserDataUpdated: Boolean = false

    override fun createFragment(): Fragment {

        val link = intent.getStringExtra("TAG_LINK")
        val title = intent.getStringExtra("TAG_TITLE")
        val webViewFragment = WebViewFragment()
        val bundle = Bundle()
        val preferenceClient = PreferenceClient.open(this)

        bundle.putString("TAG_LINK", link)
        bundle.putString("TAG_TITLE", title)
        // A missing token or user id is sent as an empty string, so the fragment always gets a
        // value for these keys.
        bundle.putString("TAG_ACCESS_TOKEN", preferenceClient.accessToken ?: "")
        bundle.putString("TAG_USER_ID", preferenceClient.userId ?: "")
        bundle.putString("TAG_LANGUAGE", preferenceClient.defaultLanguage)
        // The role is always client here, whatever the stored session holds.
        bundle.putSerializable("TAG_ROLE", Role.client)
        bundle.putSerializable("TAG_APP_VERSION", BuildConfig.VERSION_CODE.toString())
        bundle.putSerializable("TAG_DEVICE_MODEL", DeviceName.getDeviceName())
        bundle.putSerializable("TAG_DEVICE_OS_VERSION", Build.VERSION.SDK_INT.toString())

        webViewFragment.arguments = bundle

        return webViewFragment
    }

    override fun onSignout() {
        PreferenceClient.open(this).clearPref()
        AppServiceCurrentLocation.stop(this)
        reloadApp()
    }

    override fun onLanguageChanged(lan: String) {
        PreferenceClient.open(this).defaultLanguage = lan
        reloadApp()
    }

    override fun onUserLogin(data: LoginEvent) {
        PreferenceClient.open(this).accessToken = data.accessToken
        PreferenceClient.open(this).userId = data.userId
        reloadApp()
    }

    override fun finish() {
        // The update result is set only when the flag is true; otherwise the result is left
        // untouched.
        if (isUserDataUpdated) {
            setResult(ActivityHome.TAG_UPDATE_DATA)
        }
        super.finish()
    }

    /**
     * finishAffinity closes this activity and those below it in its task. The new task then starts
     * with the splash screen, so the app reads the changed preferences afresh.
     */
    private fun reloadApp() {
        val intent = Intent(this, ActivitySplash::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        finishAffinity()
        startActivity(intent)
    }
}
