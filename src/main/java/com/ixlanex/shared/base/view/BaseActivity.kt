/*
 * Builds and shows a single error dialog for subclasses, from a layout with a title, a message and
 * ok/cancel buttons. The two shorter showErrorMessage overloads forward to the full one with no
 * negative button. The dialog is held in one field, so each call dismisses the previous one first,
 * and onDestroy dismisses it too. Known message keys, such as those BaseViewModel posts, are
 * replaced by string resources, and a 401 code wires the ok button to restartApp, which subclasses
 * override.
 */
package com.ixlanex.shared.base.view

import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlanex.shared.base.R

open class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Message keys that showErrorMessage matches exactly and swaps for string resources;
         * BaseViewModel posts them for network and generic failures.
         */
        val UNABLE_TO_RESOLVE_HOST = "UNABLE_TO_RESOLVE_HOST"
        val SOMETHING_WRONG_TRY_AGAIN = "SOMETHING_WRONG_TRY_AGAIN"
    }

    /**
     * The one dialog this activity currently owns; it is replaced on each showErrorMessage call.
     */
    private var _dialog: Dialog? = null

    /**
     * Just call this function to show any type of error or exception message
     * once user clicks on button it will dismiss the dialog
     * @param message it can either be actual message or type
     * if message is type then need to set proper error message
     * for available type
     * @param errorCode errorCode of any type exception or any type of error response
     * if error code is 401 the button restarts the app
     */
    fun showErrorMessage(message: String?, errorCode: Int?,
                         positiveButton: String? = null,
                         positiveButtonListener: View.OnClickListener? = null, cancelable: Boolean? = true) {
        // Passes a null title, so the dialog falls back to the default error title string.
        showErrorMessage(null, message, errorCode, positiveButton, positiveButtonListener, null, null, cancelable)
    }

    fun showErrorMessage(
        title: String?, message: String?, errorCode: Int?,
        positiveButton: String? = null,
        positiveButtonListener: View.OnClickListener? = null, cancelable: Boolean? = true
    ) {
        showErrorMessage(title, message, errorCode, positiveButton, positiveButtonListener, null, null, cancelable)
    }

    fun showErrorMessage(
        title: String?, message: String?, errorCode: Int?,
        positiveButton: String?,
        positiveButtonListener: View.OnClickListener?,
        negativeButton: String?,
        negativeButtonListener: View.OnClickListener?, cancelable: Boolean? = true
    ) {
        Log.d("BaseActivity", "showErrorMessage: title: $title, message: $message")
        val builder = LayoutInflater.from(this).inflate(R.layout.dialog_error_message, null, false)
        builder.findViewById<TextView>(R.id.title)?.run {
            // A title of exactly "-1" hides the title view; a null title shows the default error
            // title instead.
            visibility = if ("-1" == title) View.GONE else View.VISIBLE
            text = if (TextUtils.isEmpty(title)) getString(R.string.title_error_message) else title
        }


        // The default ok action reads _dialog at click time, so it closes whichever dialog is
        // current then.
        val okListener = positiveButtonListener ?: View.OnClickListener { _dialog?.dismiss() }
        var errorMsg = message
        // Unmatched messages are shown as given, for example a raw server error body.
        if (errorMsg == UNABLE_TO_RESOLVE_HOST) errorMsg = getString(R.string.network_error)
        else if (errorMsg == SOMETHING_WRONG_TRY_AGAIN) errorMsg = getString(R.string.something_went_wrong_try_again)
        builder.findViewById<TextView>(R.id.message).text = errorMsg

        // Closes any dialog still showing before the field is overwritten; otherwise the old one
        // would stay on screen with no reference left to close it.
        dismissErrorMessage()
        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(builder, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        // Back presses and outside touches do not close it; only the buttons do.
        _dialog?.setCancelable(false)
        // For 401 the ok button always calls restartApp instead of positiveButtonListener, and no
        // cancel button is shown even if negativeButton is given.
        if (errorCode == 401) {
            val responseBtn = builder.findViewById<Button>(R.id.ok)
            responseBtn?.setOnClickListener {
                restartApp()
            }
            responseBtn?.text = positiveButton ?: getString(R.string.ok)
        } else {
            val responseBtn = builder.findViewById<Button>(R.id.ok)
            responseBtn?.setOnClickListener(okListener)
            responseBtn?.text = positiveButton?: getString(R.string.ok)

            // The cancel button becomes visible only when negativeButton text is given; without a
            // listener it just dismisses.
            negativeButton?.let {
                builder.findViewById<Button>(R.id.cancel)?.run {
                    setOnClickListener(negativeButtonListener ?: View.OnClickListener { _dialog?.dismiss() })
                    text = it
                    visibility = View.VISIBLE
                }
            }
        }
        try {
            // Does not show the dialog while the activity is finishing; a BadTokenException from a
            // window that is no longer attached is logged, not rethrown.
            if (!this@BaseActivity.isFinishing) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    fun dismissErrorMessage() {
        // Does nothing when there is no dialog or it is already hidden.
        if (_dialog != null && _dialog!!.isShowing) _dialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismisses before super.onDestroy so the dialog window is not left attached to the
        // destroyed activity.
        dismissErrorMessage()
        super.onDestroy()
    }

    open fun logout() {
        restartApp()
    }

    /**
     * The body is empty here, so the 401 button does nothing unless a subclass overrides this.
     */
    open fun restartApp() {

    }
}
