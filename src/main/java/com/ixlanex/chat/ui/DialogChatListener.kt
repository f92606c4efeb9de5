/*
 * Declares the two callbacks an implementer provides: callUser and onDismiss.
 */
package com.ixlanex.chat.ui

interface DialogChatListener {
    fun callUser()
    fun onDismiss()
}
