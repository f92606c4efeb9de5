/*
 * Declares callbacks for language changes, logins and sign-outs, plus a mutable flag that
 * implementers must hold.
 */
package com.ixlanex.shared.base.view.webview

import com.ixlanex.shared.base.data.model.LoginEvent

interface WebViewEventsListener {
    var isUserDataUpdated: Boolean
    fun onLanguageChanged(lan: String)

    fun onUserLogin(data: LoginEvent)

    fun onSignout()
}
