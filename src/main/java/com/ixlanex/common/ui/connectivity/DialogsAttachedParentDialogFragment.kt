/*
 * Gives dialog fragments a second, non-cancelable error pop-up held in _dialog, apart from the
 * fragment's own dialog. showErrorMessageDialog closes any earlier pop-up, inflates the error
 * layout, and shows the new one only while isAttached. onAttach sets that flag and onDetach clears
 * it. A BadTokenException on show is logged rather than thrown.
 */
package com.ixlanex.common.ui.connectivity

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixlanex.common.R

open class DialogsAttachedParentDialogFragment : DialogFragment() {

    private var _dialog: Dialog? = null

    private var isAttached = false

    fun showErrorMessageDialog(title: String?, message: String?, okListener: View.OnClickListener) {

        // Returns when there is no context, because requireContext below would throw.
        if (context == null) return
        dismissDialog()

        val contentView = LayoutInflater.from(requireContext()).inflate(
            R.layout.dialog_error_message,
            null,
            false
        )
        contentView.findViewById<View>(R.id.ok).setOnClickListener(okListener)
        // A null or empty title falls back to the default error title string.
        contentView.findViewById<TextView>(R.id.title).text =
            if (TextUtils.isEmpty(title)) getString(R.string.title_error_message) else title
        contentView.findViewById<TextView>(R.id.message).text = message

        _dialog = Dialog(requireContext(), R.style.CustomDialog)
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
     * Closes the pop-up only when it is showing and the fragment is attached.
     */
    fun dismissDialog() {
        _dialog?.let {
            if (it.isShowing) {
                if (isAttached) _dialog?.dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
        Log.e("TAG_ATTACH", "isAttached : $isAttached")
    }

    /**
     * Dismisses and drops the pop-up while isAttached is still true, since dismissDialog does
     * nothing once the flag is false.
     */
    override fun onDetach() {
        dismissDialog()
        _dialog = null
        super.onDetach()
        isAttached = false
        Log.e("TAG_ATTACH", "isAttached : $isAttached")
    }

}
