/*
 * Declares two callbacks, showDialog with a title and body, and onChildMapReady.
 */
package com.ixlanex.common.ui.connectivity

interface DialogsCallback {
    fun showDialog(title: String?, body: String?)
    fun onChildMapReady()
}
