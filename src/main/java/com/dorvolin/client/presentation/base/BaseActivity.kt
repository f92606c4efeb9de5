/*
 * Base activity that keeps at most one error dialog on screen, built from the dialog_error_message
 * layout. The two shorter showErrorMessage overloads delegate to the full version. That version
 * maps the two sentinel messages in the companion object to localized strings, replaces any dialog
 * still showing, and wires the buttons. A 401 error code overrides the caller's listener so that
 * OK calls closeActivity, which clears stored data and restarts the app at the splash screen. The
 * stored dialog is shared between calls and onDestroy, which dismisses it.
 */
package com.dorvolin.client.presentation.base

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorvolin.client.R
import com.dorvolin.client.ui.activities.splash.ActivitySplash
import com.ixlanex.common.config.UtilPro
import com.ixlanex.common.config.preferences.PreferenceDriver

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Sentinel messages, posted by BaseViewModel when a request throws, that showErrorMessage
         * replaces with localized text instead of showing verbatim.
         */
        val UNABLE_TO_RESOLVE_HOST = "UNABLE_TO_RESOLVE_HOST"
        val SOMETHING_WRONG_TRY_AGAIN = "SOMETHING_WRONG_TRY_AGAIN"
    }

    /**
     * Dialog currently owned by this activity: replaced on every showErrorMessage call and
     * dismissed in onDestroy.
     */
    private var _dialog: Dialog? = null

    /**
     * Short form with no title and no negative button; the null title falls back to the default
     * error title.
     */
    fun showErrorMessage(
        message: String?,
        errorCode: Int?,
        positiveButton: String? = null,
        positiveButtonListener: View.OnClickListener? = null,
        cancelable: Boolean? = true
    ) = showErrorMessage(
        null,
        message,
        errorCode,
        positiveButton,
        positiveButtonListener,
        null,
        null,
        cancelable = cancelable
    )

    /**
     * Titled form with only a positive button; the negative label and listener are passed as null,
     * so the cancel button is left unconfigured.
     */
    fun showErrorMessage(
        title: String?,
        message: String?,
        errorCode: Int?,
        positiveButton: String? = null,
        positiveButtonListener: View.OnClickListener? = null,
        cancelable: Boolean? = true
    ) = showErrorMessage(
        title,
        message,
        errorCode,
        positiveButton,
        positiveButtonListener,
        null,
        null,
        cancelable = cancelable
    )

    /**
     * Each call dismisses an earlier dialog still showing, then builds a new one and stores it in
     * _dialog.
     */
    fun showErrorMessage(
        title: String?,
        message: String?,
        errorCode: Int?,
        positiveButton: String?,
        positiveButtonListener: View.OnClickListener?,
        negativeButton: String?,
        negativeButtonListener: View.OnClickListener?,
        cancelable: Boolean? = true
    ) {

        var msg = message

        Log.d("BaseActivity", "showErrorMessage: title: $title, message: $msg")

        val dialogView =
            LayoutInflater.from(this)
                .inflate(R.layout.dialog_error_message, null, false)

        val dialogTitle = dialogView.findViewById<TextView>(R.id.title)
        if (dialogTitle != null) {
            // A title of exactly "-1" hides the title view; a null or empty title shows the
            // default error title string.
            dialogTitle.visibility = if (("-1" == title)) View.GONE else View.VISIBLE
            dialogTitle.text =
                if (TextUtils.isEmpty(title)) getString(R.string.title_error_message) else title
        }

        if (msg == UNABLE_TO_RESOLVE_HOST) {
            msg = getString(R.string.network_error)
        } else if (msg == SOMETHING_WRONG_TRY_AGAIN) {
            msg = getString(R.string.something_went_wrong_try_again)
        }
        dialogView.findViewById<TextView>(R.id.message)?.text = msg

        // Dismissing the previous dialog first keeps at most one error dialog visible.
        if (_dialog?.isShowing == true) _dialog?.dismiss()
        _dialog = Dialog(this@BaseActivity, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(dialogView, RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        // Back presses and outside taps cannot close the dialog; only the button listeners set
        // below dismiss it.
        _dialog?.setCancelable(false)

        // Unauthorized: the only action is to log out and restart from the splash screen
        if (errorCode != null && errorCode == 401) {
            val positiveTextView = dialogView.findViewById<Button>(R.id.ok)
            if (positiveTextView != null) {
                positiveTextView.setOnClickListener { closeActivity() }
                positiveTextView.text = positiveButton ?: getString(R.string.ok)
            }
        } else {
            val positiveTextView = dialogView.findViewById<Button>(R.id.ok)
            if (positiveTextView != null) {
                // Without a caller listener the button just dismisses the dialog; a supplied
                // listener replaces that behaviour, so it must dismiss the dialog itself if that
                // is wanted.
                positiveTextView.setOnClickListener(
                    positiveButtonListener ?: View.OnClickListener {
                        _dialog?.dismiss()
                    }
                )
                positiveTextView.text = positiveButton ?: getString(R.string.ok)
            }

            // The cancel button's text and listener are set only when a label is given.
            if (negativeButton != null) {
                val negativeTextView = dialogView.findViewById<Button>(R.id.cancel)
                if (negativeTextView != null) {
                    negativeTextView.setOnClickListener(
                        negativeButtonListener ?: View.OnClickListener {
                            _dialog?.dismiss()
                        }
                    )
                    negativeTextView.text = negativeButton
                }
            }
        }
        // Showing a dialog on a finishing activity, or after its window token is gone, would throw
        // BadTokenException; the check and the catch skip the dialog in those cases.
        try {
            if (!isFinishing)
                _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    /**
     * Logs out by clearing static data and preferences, then opens the splash screen in a fresh
     * task.
     */
    private fun closeActivity() {
        UtilPro.clearStaticData()
        PreferenceDriver.open(this).clearPref()
        val firstTimeLaunch = Intent(this, ActivitySplash::class.java)
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the user cannot
        // navigate back into screens that depended on the cleared data.
        firstTimeLaunch.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                or
                Intent.FLAG_ACTIVITY_NEW_TASK)
        finishAffinity()
        startActivity(firstTimeLaunch)
    }

    /**
     * Dismisses a dialog that is still showing, so it is not leaked with the activity's window.
     */
    override fun onDestroy() {
        if (_dialog?.isShowing == true) _dialog?.dismiss()
        super.onDestroy()
    }
}
