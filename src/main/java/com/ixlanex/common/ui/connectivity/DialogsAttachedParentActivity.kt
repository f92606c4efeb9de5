/*
 * Gives activities a set of modal pop-ups built from layouts, with one held in _dialog at a time.
 * Each show method returns early without a base context and dismisses the current pop-up. It then
 * inflates its layout, wires buttons and text, and builds a titleless, non-cancelable Dialog. The
 * dialog is shown only while isAttached is true, and a BadTokenException is logged instead of
 * thrown. isAttached follows the window attach and detach callbacks, and dismiss uses the same
 * gate. One method also loops a raw beep through ringBeep, which onDestroy releases.
 */
package com.ixlanex.common.ui.connectivity

import android.app.Dialog
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlanex.common.R

open class DialogsAttachedParentActivity : AppCompatActivity() {

    /**
     * The current pop-up. Each show method overwrites it, so dismiss can only close the latest
     * one.
     */
    private var _dialog: Dialog? = null

    /**
     * True between onAttachedToWindow and onDetachedFromWindow. Show and dismiss calls are skipped
     * while it is false.
     */
    private var isAttached : Boolean = false

    /**
     * Player for the looping beep of showDriverFarawayErrorMessageDialog. It is null when none
     * exists or after it has been released.
     */
    private var ringBeep: MediaPlayer? = null

    fun showCashDialog(okButtonListener: View.OnClickListener) {

        if (baseContext == null) return
        // Closing the old pop-up first keeps only one on screen. While the window is detached,
        // dismiss does nothing and the old reference is just replaced below.
        dismiss()

        val contentView =
            LayoutInflater.from(this).inflate(R.layout.dialog_cash, null, false)

        contentView.findViewById<Button>(R.id.ok_button).setOnClickListener(okButtonListener)

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Back presses and outside touches cannot close it, so the pop-up stays until the listener
        // or another dismiss call closes it.
        _dialog?.setCancelable(false)
        try {
            // When the window is detached, the dialog is built but never shown. A
            // BadTokenException from a stale window token is only logged.
            if (isAttached) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    /**
     * Same steps as showCashDialog, using the payment-options layout, with okButtonListener bound
     * to ok_button.
     */
    fun showPaymentOptionsDialog(okButtonListener: View.OnClickListener) {

        if (baseContext == null) return
        dismiss()

        val contentView =
            LayoutInflater.from(this).inflate(R.layout.dialog_payment_options, null, false)

        contentView.findViewById<Button>(R.id.ok_button).setOnClickListener(okButtonListener)

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        _dialog?.setCancelable(false)
        try {
            if (isAttached) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    /**
     * Shows an error with an OK button and loops a beep. OK dismisses the pop-up and releases the
     * player, which ends the loop.
     */
    fun showDriverFarawayErrorMessageDialog(title: String?, message: String?) {

        if (baseContext == null) return
        dismiss()
        // Releases any earlier player and drops its reference before a new one is created below.
        ringBeep?.release()
        ringBeep = null

        val contentView = LayoutInflater.from(this).inflate(
            R.layout.dialog_error_message,
            null,
            false
        )
        // Releasing ringBeep ends playback at once, and clearing it makes the completion
        // listener's this.ringBeep calls do nothing.
        contentView.findViewById<View>(R.id.ok)
            .setOnClickListener { dismiss(); ringBeep?.release(); ringBeep = null }
        // A null or empty title falls back to the default error title string.
        contentView.findViewById<TextView>(R.id.title).text =
            if (TextUtils.isEmpty(title)) getString(R.string.title_error_message) else title
        contentView.findViewById<TextView>(R.id.message).text = message

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        _dialog?.setCancelable(false)

        // Looks up the raw resource beep_1 by name. getIdentifier returns 0 when no such resource
        // exists.
        val beepId: Int =
            baseContext.resources?.getIdentifier("beep_1", "raw", baseContext.packageName)!!
        // MediaPlayer.create returns null when creation fails, which is why every later use goes
        // through safe calls.
        val ringBeep = MediaPlayer.create(baseContext, beepId)
        // Kept in the field so the OK button and onDestroy can release it.
        this.ringBeep = ringBeep

        // A one-element array used as a mutable count shared with the completion listener. It
        // starts at 200 and each completion subtracts one. Completions 1 to 199 replay the sound,
        // and the 200th reaches 0 and stops, so it plays 200 times at most.
        val counter = intArrayOf(200)

        // Replay the beep until the counter runs out or the activity goes away
        ringBeep?.setOnCompletionListener {
            // Once the activity is finishing or destroyed, the next completion stops playback
            // instead of replaying.
            if (!isDestroyed && !isFinishing) {
                counter[0] = counter[0] - 1
                if (counter[0] == 0) {
                    this.ringBeep?.stop()
                } else {
                    this.ringBeep?.seekTo(0)
                    this.ringBeep?.start()
                }
            } else {
                this.ringBeep?.stop()
            }
        }

        try {
            if (isAttached) {
                _dialog?.show()
                // The beep starts only after show returns normally. If show throws or the window
                // is detached, the player exists but stays silent until it is released.
                this.ringBeep?.start()
            }
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    /**
     * The only action is updateListener on the update view. Since the dialog is non-cancelable, it
     * stays up until that listener or another call closes it.
     */
    fun showUpdateRequiredDialog(message: String?, updateListener: View.OnClickListener) {

        if (baseContext == null) return
        dismiss()

        val contentView = LayoutInflater.from(this).inflate(
            R.layout.dialog_require_update,
            null,
            false
        )
        contentView.findViewById<View>(R.id.update).setOnClickListener(updateListener)
        contentView.findViewById<TextView>(R.id.message).text = message

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        _dialog?.setCancelable(false)
        try {
            if (isAttached) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    fun showErrorMessageDialog(title: String?, message: String?, okListener: View.OnClickListener) {
        // Fills in the default OK label and passes null cancel listener and text, so no cancel
        // button is set up.
        showErrorMessageDialog(
            title, message, okListener, baseContext.getString(R.string.ok),
            null, null
        )
    }

    fun showErrorMessageDialog(
        title: String?,
        message: String?,
        okListener: View.OnClickListener,
        okText: String?,
        cancelListener: View.OnClickListener?,
        cancelText: String?
    ) {
        if (baseContext == null) return
        dismiss()

        val contentView = LayoutInflater.from(this).inflate(
            R.layout.dialog_error_message,
            null,
            false
        )
        contentView.findViewById<View>(R.id.ok).setOnClickListener(okListener)
        contentView.findViewById<Button>(R.id.ok).text = okText
        // The marker title "-1" hides the title view. Its text is still set below but is not
        // visible.
        contentView.findViewById<View>(R.id.title).visibility =
            if (("-1" == title)) View.GONE else View.VISIBLE
        contentView.findViewById<TextView>(R.id.title).text =
            if (TextUtils.isEmpty(title)) getString(R.string.title_error_message) else title
        contentView.findViewById<TextView>(R.id.message).text = message

        // The cancel button is configured and made visible only when cancelText is non-null.
        // cancelListener may still be null here.
        if (cancelText != null) {
            val _cancel = contentView.findViewById<Button>(R.id.cancel)
            _cancel.text = cancelText
            _cancel.setOnClickListener(cancelListener)
            _cancel.visibility = View.VISIBLE
        }

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        _dialog?.setCancelable(false)
        try {
            if (isAttached) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    /**
     * Tells that the password was changed, without a title; okListener runs on OK.
     */
    fun showPasswordUpdatesSuccessfullyDialog(okListener: View.OnClickListener) {
        showErrorMessageDialog(
            "-1", getString(R.string.success_update_password), okListener,
            getString(R.string.ok), null, null
        )
    }

    /**
     * Reuses the error layout but hides the message view, so only the title and OK button appear.
     * A null or empty title gives the default error title.
     */
    fun showCancellationFeeMessageDialog(title: String?, okListener: View.OnClickListener) {

        if (baseContext == null) return
        dismiss()

        val contentView = LayoutInflater.from(this).inflate(
            R.layout.dialog_error_message,
            null,
            false
        )
        contentView.findViewById<View>(R.id.ok).setOnClickListener(okListener)
        contentView.findViewById<TextView>(R.id.title).text =
            if (TextUtils.isEmpty(title)) getString(R.string.title_error_message) else title
        contentView.findViewById<View>(R.id.message).visibility = View.GONE

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        _dialog?.setCancelable(false)
        try {
            if (isAttached) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    fun showRideDialog(
        title: String?,
        message: String?,
        okText: String?,
        okListener: View.OnClickListener,
        cancelText: String?,
        cancelListener: View.OnClickListener
    ) {
        if (baseContext == null) return
        dismiss()

        val contentView = LayoutInflater.from(this).inflate(
            R.layout.dialog_ride_message,
            null,
            false
        )
        contentView.findViewById<Button>(R.id.ok).setOnClickListener(okListener)
        // A null or empty text leaves the label the layout already gives each button.
        if (!TextUtils.isEmpty(okText)) contentView.findViewById<Button>(R.id.ok).text = okText
        contentView.findViewById<Button>(R.id.cancel).setOnClickListener(cancelListener)
        if (!TextUtils.isEmpty(cancelText)) contentView.findViewById<Button>(R.id.cancel).text =
            cancelText
        // Unlike the error dialogs, the fallback title here is the attention string.
        contentView.findViewById<TextView>(R.id.title).text =
            if (TextUtils.isEmpty(title)) getString(R.string.attention) else title
        contentView.findViewById<TextView>(R.id.message).text = message

        _dialog = Dialog(this, R.style.CustomDialog)
        _dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _dialog?.setContentView(
            contentView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        _dialog?.setCancelable(false)
        try {
            if (isAttached) _dialog?.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("TAG_ATTACH", "e : ${e.message}")
        }
    }

    /**
     * Closes the current pop-up only when it is showing and the window is attached. _dialog keeps
     * its reference either way.
     */
    fun dismiss() {
        _dialog?.let {
            if (it.isShowing) {
                if (isAttached) _dialog?.dismiss()
            }
        }
    }

    /**
     * The window attach and detach callbacks drive isAttached, which gates each show and dismiss
     * in this class.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttached = false
    }

    /**
     * dismiss runs before super.onDestroy and takes effect only if the window is still attached.
     * The beep player is released in every case.
     */
    override fun onDestroy() {
        dismiss()
        ringBeep?.release()
        ringBeep = null
        super.onDestroy()
    }

}
